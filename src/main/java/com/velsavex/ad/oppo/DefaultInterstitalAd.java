/*
 * Wraps one SDK interstitial unit and acts as its own listener. preLoadAd loads with isPreload and
 * isLoop on, so a success only sets isReady and a failure makes the owner preload the next index.
 * showAd shows a ready ad or hands the request to the owner's next index. When closed, it restores
 * the nav bar, can re-show the banner, counts the close and restarts preloading from index 0.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import java.util.HashMap;
import java.util.Map;

public class DefaultInterstitalAd implements IInterstitialAdListener {

    private int _index = 0;

    private OppoAd _oppoad = null;

    private Activity _actity = null;

    private String adId = "";

    private InterstitialAd mInterstitialAd = null;

    private  boolean isReady = false;

    private boolean isPreload = false;

    /**
     * Together with isPreload, lets preload failures walk on to the next id.
     */
    public boolean isLoop = false;

    public DefaultInterstitalAd(Activity actity,OppoAd ad,String adId,int index) {
        _index = index;
        _actity = actity;
        _oppoad = ad;
        this.adId = adId;
        initInterstitialAd();
    }

    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  preLoadAd  #index=" + _index + " #id=" + adId);
        isPreload = true;
        isLoop = true;
        loadAd();
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  loadAd  #index=" + _index + " #id=" + adId);
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL,YouzhiAdStatus.REQUEST,new AdEventParameter(adId));
        if (mInterstitialAd != null)
            mInterstitialAd.loadAd();
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  showAd  #index=" + _index + " #id=" + adId + " #isReady=" + isReady);
        if (isReady) {
            mInterstitialAd.showAd();
        } else {
            // Marks this unit as preload-only and stops its looping, so its later failures don't
            // restart the chain; the owner then tries the next index, e.g. 1 goes to 2.
            isPreload = true;
            isLoop = false;
            _oppoad.showIntersitialAdByConfigs(_index + 1);
        }
    }

    public void hideAd() {}

    private void initInterstitialAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"初始化默认插屏  #index=" + _index + " #id=" + adId);
        mInterstitialAd = new InterstitialAd(_actity, adId);
        mInterstitialAd.setAdListener(this);
    }

    @Override
    public void onAdReady() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  onAdReady  #index=" + _index + " #id=" + adId);
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(adId));
        // A load started without preload shows as soon as it is ready.
        if (!isPreload) {
            mInterstitialAd.showAd();
            _oppoad.isShowInterstitial = true;
        } else {
            isReady = true;
        }
    }

    @Override
    public void onAdClose() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  onAdClose  #index=" + _index + " #id=" + adId);
        _oppoad.isShowInterstitial = false;
        JNIHelper.hideNavbar(_actity);
        // The banner is re-shown after a close only when the local config is_Over_Ban is above 0,
        // at the owner's current location, without timed refresh.
        if (JNIHelper.getLocalConfigInt("is_Over_Ban") >0) {
            _oppoad.showBanner("{'location':'"+_oppoad._location+"','isTimeRefresh':false}");
        }
        JNIHelper.intersitialAdCloseCount++;
        // Restarts the preload chain from the first id so the next show has an ad ready.
        _oppoad.preLoadIntersitialAdByConfigs(0);
    }

    @Override
    public void onAdShow() {
        isReady = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  onAdShow  #index=" + _index + " #id=" + adId);
        _oppoad.isShowInterstitial = true;
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(adId));
        JNIHelper.eventAd(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
        // The banner is hidden while the interstitial is on screen.
        _oppoad.hideBanner("");
        // The user_active event is sent only when the key exists and is true.
        if (JNIHelper.isLocalConfigKey("insert_ad_first_show_active") && JNIHelper.getLocalConfigBool("insert_ad_first_show_active")) {
            Map map=new HashMap();
            map.put("event_type", "insert_ad_first_show");
            JNIHelper.doOnEventObject("user_active",map);
        }
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdFailed(int what, String msg) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  onAdFailed  #index=" + _index + " #id=" + adId + " #code=" + what + " #msg=" + msg);
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(adId,what,msg));
        isReady = false;
        if (isLoop && isPreload) {//循环至最后一个id
            _oppoad.preLoadIntersitialAdByConfigs(_index + 1);
        }
    }

    @Override
    public void onAdClick() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认插屏  onAdClick  #index=" + _index + " #id=" + adId);
        // A click clears the showing flag and increments both the owner's click counter and the
        // global one.
        _oppoad.isShowInterstitial = false;
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL,YouzhiAdStatus.CLICK,new AdEventParameter(adId));
        _oppoad.interstitialcount++;
        JNIHelper.intersitialAdClickCount++;
    }
}
