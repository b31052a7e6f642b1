/*
 * Wraps one interstitial video ad unit from the ad SDK that sits at position indexcount in the
 * chain of configured ads kept by OppoAd. The expected order is construct, then preLoadAd or
 * loadAd, then wait for onAdReady, then showAd. The load call runs on the UI thread, and each
 * lifecycle step is reported to JNIHelper as an event. If showAd finds no ready ad, it hands the
 * show to OppoAd at indexcount+1. A load failure during a preload loop passes the preload on to
 * the next index, and closing the ad restarts the preload chain at index 0.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultInterstitialVideoAd implements IInterstitialVideoAdListener {
    private Activity _actity = null;
    private String _videoId = null;
    private InterstitialVideoAd mInterstitialVideoAd = null;
    private OppoAd _oppoad = null;
    private boolean videostate = false;
    /**
     * Position of this ad in OppoAd's configured list; every fallback targets indexcount+1, so the
     * ad at index 2 hands over to index 3.
     */
    private int indexcount= 0;

    private boolean isReady=false;

    /**
     * isLoop and isPreload are both true only after preLoadAd, and only then does onAdFailed pass
     * the preload on; showAd's fallback sets isLoop false, so a later failure stops the chain
     * there.
     */
    public boolean isLoop = false;
    public boolean isPreload = false;

    public DefaultInterstitialVideoAd(Activity activity, OppoAd oppoad, String videoId, int index) {
        _actity = activity;
        _videoId = videoId;
        _oppoad = oppoad;
        indexcount = index;
        initInterstitialVideoAd(_videoId);
    }

    public void initInterstitialVideoAd(String videoId){
        try {
            // The SDK object gets this instance as its listener, so all callbacks below arrive
            // here; if construction throws, the field stays null, loadAd skips the load and showAd
            // takes the fallback path.
            mInterstitialVideoAd = new InterstitialVideoAd(_actity, videoId,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频  preLoadAd " + " #index=" + indexcount + " #id=" + _videoId);
        isPreload=true;
        isLoop=true;
        loadAd();
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 loadAd " + " #index=" + indexcount + " #id=" + _videoId);
        //加载视频插屏广告
        _actity.runOnUiThread(new Runnable() {
            public void run() {
                if(mInterstitialVideoAd!=null)
                {
                    mInterstitialVideoAd.loadAd();
                }
            }
        });
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO,YouzhiAdStatus.REQUEST,new AdEventParameter(_videoId));
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 showAd " + " #index=" + indexcount + " #id=" + _videoId+" #isReady="+isReady);
        // isReady is set only by onAdReady and cleared by onAdFailed or by a show, which uses the
        // ad up.
        if(mInterstitialVideoAd!=null&& isReady)
        {
            mInterstitialVideoAd.showAd();
            isReady=false;
        }
        else
        {
            isPreload=true;
            isLoop=false;
            // Example: with the ad at index 1 not ready, OppoAd is asked to show index 2 instead.
            _oppoad.showIntersitialAdByConfigs(indexcount+1);
        }
    }

    public void hideAd() {
    }

    @Override
    public void onVideoPlayComplete() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 onVideoPlayComplete " + " #index=" + indexcount + " #id=" + _videoId);
    }

    @Override
    public void onAdReady() {
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(_videoId));
        isReady=true;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 onAdReady " + " #index=" + indexcount + " #id=" + _videoId);
    }

    @Override
    public void onAdClose() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 onAdClose " + " #index=" + indexcount + " #id=" + _videoId);
        // Each close restarts the preload chain from the first configured ad, at index 0.
        _oppoad.preLoadIntersitialAdByConfigs(0);
    }

    @Override
    public void onAdShow() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 onAdShow " + " #index=" + indexcount + " #id=" + _videoId);
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(_videoId));
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdFailed(int i, String s) {
        isReady=false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 onAdFailed " + " #index=" + indexcount + " #id=" + _videoId+" #code="+i+" #msg="+s);
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_videoId,i,s));
        // A failure after a plain loadAd, or after showAd's fallback cleared isLoop, does not move
        // on to the next index.
        if(isLoop && isPreload)
        {
            _oppoad.preLoadIntersitialAdByConfigs(indexcount+1);
        }
    }

    @Override
    public void onAdClick() {
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO,YouzhiAdStatus.CLICK,new AdEventParameter(_videoId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-插屏视频 onAdClick " + " #index=" + indexcount + " #id=" + _videoId);
    }
}
