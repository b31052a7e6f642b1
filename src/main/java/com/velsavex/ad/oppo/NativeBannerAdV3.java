/*
 * Loads, renders and shows one native template banner for OppoAd's banner chain, and reports each
 * step to the game as a BANNER event through JNIHelper. Each load builds a new NativeTempletAd
 * sized from the last showAd. onAdSuccess renders the first view, and onRenderSuccess puts it in
 * the container. isPreload, which preLoadAd sets and showAd clears, decides whether that view is
 * shown or kept hidden and ready. A failed show passes control to OppoAd.showBannerByConfigs with
 * the next index.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import java.util.List;

/**
 * One native banner id at position _index in the fallback chain, the native twin of
 * DefaultBannerAd. The SDK renders the ad view; it sits in _bannerContainer, hidden until a load
 * meant for display succeeds.
 */
public class NativeBannerAdV3 implements INativeTempletAdListener {

    private int _index = 0;

    private OppoAd _oppoad = null;

    private Activity _actity = null;

    private String _adId = "";

    private RelativeLayout _bannerContainer = null;

    /**
     * Set only when a preload's render finishes, and cleared by onAdShow and onAdFailed. While it
     * is true, mAdView holds the rendered view that showAd reveals without a new load.
     */
    private boolean isReady = false;

    /**
     * Decides two things: whether onRenderSuccess shows the view or only keeps it, and whether
     * onAdFailed falls through to the next id.
     */
    private boolean isPreload = false;

    // The size, in dp, of the last showAd; 0 until then.
    private int _height = 0;

    private int _width = 0;

    private NativeTempletAd mNativeTempletAd = null;

    private INativeTempletAdView mAdView = null;

    public NativeBannerAdV3(Activity actity, OppoAd ad, RelativeLayout bannerContainer, String ad_id, int index) {
        _index = index;
        _actity = actity;
        _oppoad = ad;
        _adId = ad_id;
        _bannerContainer = bannerContainer;
        // Hidden from the start, so a view rendered during a preload stays off screen until
        // showAd.
        _bannerContainer.setVisibility(View.INVISIBLE);
        LogUtil.debug(JNIHelper.getSdkConfig().adName,_index + "创建原生Banner广告 >>>> banner_pos_id " + _adId);
    }

    /**
     * Setting isPreload makes a rendered ad wait hidden and ready, and makes a failure stay at
     * this id.
     */
    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner preLoadAd  #index= " + _index + "  #id=" + _adId);
        isPreload = true;
        loadAd();
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner loadAd  #index= " + _index + "  #id=" + _adId);
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.REQUEST,new AdEventParameter(_adId));
        // Until the first showAd both sizes are 0, so a load started before then asks for a 0 by 0
        // dp size.
        NativeAdSize size = new NativeAdSize.Builder().setWidthInDp(_width).setHeightInDp(_height).build();
        mNativeTempletAd = new NativeTempletAd(_actity, _adId, size, this);
        mNativeTempletAd.loadAd();
    }

    public void showAd(int height, int width) {
        // As in DefaultBannerAd, the load started here, or one already running, shows when ready.
        isPreload = false;
        _height = height;
        _width = width;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  showAd #index= " + _index + "  #id=" + _adId + " #isReady" + isReady);
        if (isReady) {
            // The kept view was laid out with the sizes held at preload time, so it is given the
            // size just passed before the container is shown.
            mAdView.getAdView().setLayoutParams(adLayoutParams());
            _bannerContainer.setVisibility(View.VISIBLE);
        } else {
            // isPreload was cleared above, so the render of this load is shown as soon as it
            // finishes.
            loadAd();
        }
    }

    public void hideNativeAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  hideNativeAd #index= " + _index + "  #id=" + _adId);
        _bannerContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Converts dp to pixels by screen density, for example width 360 at density 3.0 gives 1080 px.
     * A size of 0 falls back to full width or wrap-content height. The view is pinned to the
     * bottom of its container and centered.
     */
    private RelativeLayout.LayoutParams adLayoutParams() {
        float density = _actity.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                _width > 0 ? (int) (_width * density) : RelativeLayout.LayoutParams.MATCH_PARENT,
                _height > 0 ? (int) (_height * density) : RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    @Override
    public void onAdSuccess(List<INativeTempletAdView> views) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  onAdSuccess #index=" + _index + " #id=" + _adId);
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(_adId));
        // Only the first returned view is kept, and rendering it leads on to onRenderSuccess.
        mAdView = views.get(0);
        mAdView.render();
    }

    @Override
    public void onAdFailed(NativeAdError error) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  onAdFailed #index=" + _index + " #id=" + _adId + " #isPreload" + isPreload + " #code=" + error.code + " #msg=" + error.msg);
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_adId,error.code,error.msg));
        // A failed load leaves nothing to reveal, so the next showAd loads again.
        isReady = false;
        // Only a failure during a show request moves on to the next id.
        if (!isPreload) {
            // For example, a failure at index 0 asks OppoAd for index 1. Once the index passes the
            // end of the chain, OppoAd only logs.
            _oppoad.showBannerByConfigs(_index + 1);
        }
    }

    /**
     * The rendered view replaces any earlier one. When showing it is made visible; when
     * preloading it waits hidden and ready.
     */
    @Override
    public void onRenderSuccess(INativeTempletAdView view) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  onRenderSuccess #index=" + _index + " #id=" + _adId);
        _bannerContainer.removeAllViews();
        _bannerContainer.addView(view.getAdView(), adLayoutParams());
        if (!isPreload) {
            _bannerContainer.setVisibility(View.VISIBLE);
        } else {
            // Only the preload path marks the ad ready; onAdShow then counts a shown ad as used.
            isReady = true;
        }
    }

    @Override
    public void onAdShow(INativeTempletAdView view) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  onAdShow #index=" + _index + " #id=" + _adId);
        // A banner that has been shown counts as used.
        isReady = false;
        _oppoad.isShowBanner = true;
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(_adId));
        JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
    }

    @Override
    public void onAdClick(INativeTempletAdView view) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  onAdClick #index=" + _index + " #id=" + _adId);
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER,YouzhiAdStatus.CLICK,new AdEventParameter(_adId));
    }

    @Override
    public void onAdClose(INativeTempletAdView view) {
        // isBannerClose makes OppoAd.showBanner skip timed refreshes until a call without
        // isTimeRefresh clears it.
        _oppoad.isShowBanner = false;
        _oppoad.isBannerClose = true;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  onAdClose #index=" + _index + " #id=" + _adId);
    }
}
