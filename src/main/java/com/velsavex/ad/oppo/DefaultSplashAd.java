/*
 * Drives a splash ad from the ad SDK at position indexcount in OppoAd's configured chain. Nothing
 * is fetched ahead of time: loadAd only passes a preload loop on to the next index. showAd builds
 * the request parameters on the UI thread and constructs a portrait SplashAd or a LandSplashAd,
 * and constructing that object is what issues the request. Dismissal and failure both destroy
 * whichever splash object exists, clear it, and restart OppoAd's preload chain at index 0. The
 * time of each show request and of each dismissal is stored under "splash_time" through
 * LocalTools.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultSplashAd implements ISplashAdListener {
    private Activity _actity = null;
    private String _adId = null;
    private InterstitialVideoAd mInterstitialVideoAd = null;
    private OppoAd _oppoad = null;
    private boolean videostate = false;
    private int indexcount= 0;

    private boolean isReady=false;

    public boolean isLoop = false;
    public boolean isPreload = false;

    /**
     * At most one of these two is created per show, chosen by the screen orientation; the other
     * stays null.
     */
    private LandSplashAd landscapeSplashAd=null;
    private SplashAd splashAd=null;

    public DefaultSplashAd(Activity activity, OppoAd oppoad, String adId, int index) {
        _actity = activity;
        _adId = adId;
        _oppoad = oppoad;
        indexcount = index;
    }

    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏  preLoadAd " + " #index=" + indexcount + " #id=" + _adId);
        isPreload=true;
        isLoop=true;

        loadAd();
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏  loadAd " + " #index=" + indexcount + " #id=" + _adId);
        // Because a splash cannot be loaded ahead, a preload at index 1 immediately asks OppoAd to
        // preload index 2; a plain loadAd call does nothing beyond logging.
        if(isPreload && isLoop)
        {
            _oppoad.preLoadIntersitialAdByConfigs(indexcount+1);
        }
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏 showAd " + " #index=" + indexcount + " #id=" + _adId);

        _actity.runOnUiThread(new Runnable() {
            public void run() {
                // The app label from getAppName is the title; if the label cannot be resolved, the
                // title is an empty string.
                SplashAdParams splashAdParams = new SplashAdParams.Builder()
                        .setFetchTimeout(3000)
                        .setShowPreLoadPage(false)
                        .setTitle(getAppName(_actity))
                        .setDesc("最好玩的超休闲游戏")
                        .build();
                // A portrait screen selects SplashAd; any other orientation selects LandSplashAd.
                int direction = JNIHelper.getScreenOrientation(_actity);
                // A portrait screen selects SplashAd and any other orientation selects LandSplashAd.
                if (direction == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏开屏
                    if (splashAd == null) {
                        splashAd = new SplashAd(_actity, _adId,DefaultSplashAd.this, splashAdParams);
                    }
                } else {
                    // 横屏开屏
                    if (landscapeSplashAd == null) {
                        landscapeSplashAd = new LandSplashAd(_actity, _adId,DefaultSplashAd.this, splashAdParams);
                    }
                }
                // The timestamp and the REQUEST event are written even when no new splash object
                // was created.
                LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.REQUEST,new AdEventParameter(_adId));
            }
        });
    }

    @Override
    public void onAdDismissed() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏 onAdDismissed " + " #index=" + indexcount + " #id=" + _adId);
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
        _actity.runOnUiThread(new Runnable() {
            public void run() {
                // 开屏消失的时候销毁开屏广告
                if (landscapeSplashAd != null) {
                    landscapeSplashAd.destroyAd();
                    landscapeSplashAd = null;
                } else if (splashAd != null) {
                    splashAd.destroyAd();
                    splashAd = null;
                }
                 _oppoad.preLoadIntersitialAdByConfigs(0);
            }
        });
    }

    /**
     * Resolves the label resource id from the package info; a null context or any Throwable, such
     * as a label that is not a resource, returns an empty string.
     */
    public String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int stringId = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdFailed(int i, String s) {
        // The failure path reports the SDK code and message, then cleans up exactly as dismissal
        // does.
        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_adId,i,s));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏 onAdFailed " + " #index=" + indexcount + " #id=" + _adId+" #code="+i+" #msg="+s);
        _actity.runOnUiThread(new Runnable() {
            public void run() {
                if (landscapeSplashAd != null) {
                    landscapeSplashAd.destroyAd();
                    landscapeSplashAd = null;
                } else if (splashAd != null) {
                    splashAd.destroyAd();
                    splashAd = null;
                }
                _oppoad.preLoadIntersitialAdByConfigs(0);
            }
        });
    }

    @Override
    public void onAdClick() {
        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.CLICK,new AdEventParameter(_adId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏 onAdClick " + " #index=" + indexcount + " #id=" + _adId);
    }

    @Override
    public void onAdShow(String s) {

    }

    @Override
    public void onAdShow() {
        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(_adId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-开屏 onAdShow " + " #index=" + indexcount + " #id=" + _adId);
    }
}
