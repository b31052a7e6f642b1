/*
 * Wraps one SDK banner unit at a given position in the owner's fallback list. The constructor
 * creates the banner, places its view in the container while hidden, and records a request.
 * preLoadAd loads quietly and sets isReady on success. showAd either reveals a ready banner or
 * loads with isPreload off, so onAdReady reveals it at once. A failed visible load asks the owner
 * for the next index, which chains through the list.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultBannerAd {

    private int _index = 0;

    private OppoAd _oppoad = null;

    private Activity _actity = null;

    private String _adId = "";

    private RelativeLayout _bannerContainer = null;

    /**
     * True only after a preload succeeds; a show or a failure clears it.
     */
    private boolean isReady = false;

    /**
     * Set by preLoadAd and cleared by showAd; it decides whether a ready ad is revealed and
     * whether a failure falls through to the next id.
     */
    private boolean isPreload = false;

    BannerAd mBannerAd = null;

    public DefaultBannerAd(Activity actity,OppoAd ad,RelativeLayout bannerContainer,String ad_id,int index) {
        _index = index;
        _actity = actity;
        _oppoad = ad;
        _adId = ad_id;
        _bannerContainer = bannerContainer;
        createBanner();
    }

    public void createBanner() {
        mBannerAd = new BannerAd(_actity, _adId);

        LogUtil.debug(JNIHelper.getSdkConfig().adName,_index + "创建默认Banner广告 >>>> banner_pos_id " + _adId);

        mBannerAd.setAdListener(new IBannerAdListener() {

            @Override
            public void onAdShow() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  onAdShow #index=" + _index + " #id=" + _adId);
                // Cleared on show so the next showAd loads again instead of reusing a banner
                // already shown.
                isReady = false;
                _oppoad.isShowBanner = true;
                JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(_adId));
                JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdFailed(int i, String s) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  onAdFailed #index=" + _index + " #id=" + _adId + " #isPreload" + isPreload + " #code=" + i + " #msg=" + s);
                JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_adId,i,s));
                isReady = false;
                // Preload failures stay silent; only a visible request moves on, e.g. index 2
                // failing asks the owner for index 3.
                if (!isPreload) {
                    _oppoad.showBannerByConfigs(_index + 1);
                }
            }

            @Override
            public void onAdReady() {
                if (!isPreload) {
                    _bannerContainer.setVisibility(View.VISIBLE);
                    // The native banner is hidden so only this banner shows.
                    _oppoad.hideNativeBanner();
                } else {
                    isReady = true;
                }
                JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(_adId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  onAdReady #index=" + _index + " #id=" + _adId);
            }

            @Override
            public void onAdClose() {
                _oppoad.isShowBanner = false;
                // Records for the owner that the user closed the banner.
                _oppoad.isBannerClose = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  onAdClose #index=" + _index + " #id=" + _adId);
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  onAdClick #index=" + _index + " #id=" + _adId);
                JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.CLICK,new AdEventParameter(_adId));
            }
        });
        // The view is attached once, at creation; the container is emptied first so it holds only
        // this banner, and stays INVISIBLE until ready or shown.
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (_bannerContainer.getChildCount() > 0) {
                _bannerContainer.removeAllViews();
            }
            _bannerContainer.setVisibility(View.INVISIBLE);
            _bannerContainer.addView(adView, params);
        }
        // The REQUEST event is recorded here, although the load itself starts later in loadAd.
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.REQUEST,new AdEventParameter(_adId));
    }

    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner preLoadAd  #index= " + _index + "  #id=" + _adId);
        isPreload = true;
        loadAd();
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner loadAd  #index= " + _index + "  #id=" + _adId);
        mBannerAd.loadAd();
    }

    public void showAd() {
        // Cleared before checking isReady, so a load started here reveals on ready and cascades on
        // failure.
        isPreload = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  showAd #index= " + _index + "  #id=" + _adId + " #isReady" + isReady);
        if (isReady) {
            _bannerContainer.setVisibility(View.VISIBLE);
        } else {
            loadAd();
        }
    }

    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认banner  hideAd #index= " + _index + "  #id=" + _adId);
        _bannerContainer.setVisibility(View.INVISIBLE);
    }
}
