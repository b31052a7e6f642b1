/*
 * Builds every ad in the parsed config when it is constructed, then serves the game's banner,
 * interstitial and reward video calls by index into three chains. Each banner gets its own
 * container, added to the activity's content view, and is preloaded at once. The interstitial
 * entries are stored as pairs of preload and show Runnables, and only the head of that chain is
 * preloaded. NativeBannerAdV3 calls showBannerByConfigs with the next index after a failed show.
 * Each by-index method only logs once the index passes the end of its chain, except the reward
 * video one, which also tells the game. NativeBannerAdV3 sets the public banner flags from its
 * callbacks.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.MobAdManager;
import com.velsavex.ad.IAdListeners;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.SdkConfig;
import com.velsavex.jni.JNIHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The class the game calls. It builds every ad of the config, each with its index in its chain:
 * the banners, the interstitial chain and the rewarded videos.
 */
public class OppoAd {

    public IAdListeners _iAdListeners = null;

    public boolean isShowBanner = false;

    // Set when the player closes a banner; a timed refresh does not show it again.
    public boolean isBannerClose = false;

    public boolean isShowInterstitial = false;

    public int interstitialcount = 0;

    /**
     * Only the exact value 'top' puts banners at the top; any other value means bottom. The value
     * persists between showBanner calls, because a json without a location keeps it.
     */
    public String _location = "bottom";

    // In dp, for the native banner; set by showBanner.
    public int location_banner_height = 0;

    public int location_st_banner_width = 0;

    private Activity _activity = null;

    /**
     * Entry i of bannerContainers holds the view of entry i of bannerAdEntities, and both follow
     * the order of the config's banner chain.
     */
    private final List<RelativeLayout> bannerContainers = new ArrayList<>();

    private final List<BannerAdEntity> bannerAdEntities = new ArrayList<>();

    /**
     * addIntersitialAd keeps this list the same length as intersitialShows, so one index names the
     * same ad in both.
     */
    private final List<Runnable> intersitialPreloads = new ArrayList<>();

    private final List<Runnable> intersitialShows = new ArrayList<>();

    private final List<AutoRewardVideoAd> rewardVideoAds = new ArrayList<>();

    public OppoAd(Activity activity, IAdListeners listeners) {
        _activity = activity;
        _iAdListeners = listeners;
        // This must run first. It loads the config that the next line reads, and it throws if the
        // file cannot be read, so no ad gets built.
        JNIHelper.init(activity, listeners);
        SdkConfig config = JNIHelper.getSdkConfig();
        MobAdManager.getInstance().init(activity, config.appId);

        // Each banner has a container of its own, since DefaultBannerAd.createBanner replaces any
        // earlier child of its container.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < config.banner.size(); i++) {
            SdkConfig.AdConfig ad = config.banner.get(i);
            RelativeLayout container = new RelativeLayout(activity);
            // Containers are appended to content in chain order, so the children after any views
            // already there follow the order of the config.
            content.addView(container, bannerLayoutParams());
            bannerContainers.add(container);
            BannerAdEntity entity = new BannerAdEntity(this);
            entity.type = ad.type;
            // Only the exact type 'native' gives a native banner; any other type, including an
            // empty one, gives a default banner.
            if ("native".equals(ad.type)) {
                entity.nativeBannerAd = new NativeBannerAdV3(activity, this, container, ad.id, i);
            } else {
                entity.defaultBannerAd = new DefaultBannerAd(activity, this, container, ad.id, i);
            }
            bannerAdEntities.add(entity);
            entity.preLoad();
        }

        for (int i = 0; i < config.interstitial.size(); i++) {
            SdkConfig.AdConfig ad = config.interstitial.get(i);
            // optString gives an empty string for a missing type, and that lands in the default
            // branch as a plain interstitial.
            switch (ad.type) {
                case "interstitial_video":
                    DefaultInterstitialVideoAd interstitialVideoAd = new DefaultInterstitialVideoAd(activity, this, ad.id, i);
                    addIntersitialAd(interstitialVideoAd::preLoadAd, interstitialVideoAd::showAd);
                    break;
                case "reward_video":
                    DefaultRewardVideoAd rewardVideoAd = new DefaultRewardVideoAd(activity, this, ad.id, i);
                    addIntersitialAd(rewardVideoAd::preLoadAd, rewardVideoAd::showAd);
                    break;
                case "splash":
                    DefaultSplashAd splashAd = new DefaultSplashAd(activity, this, ad.id, i);
                    addIntersitialAd(splashAd::preLoadAd, splashAd::showAd);
                    break;
                default:
                    DefaultInterstitalAd interstitalAd = new DefaultInterstitalAd(activity, this, ad.id, i);
                    addIntersitialAd(interstitalAd::preLoadAd, interstitalAd::showAd);
            }
        }
        // Only entry 0 is asked to preload here. A later entry is reached only through a call with
        // a higher index.
        preLoadIntersitialAdByConfigs(0);

        for (int i = 0; i < config.video.size(); i++) {
            rewardVideoAds.add(new AutoRewardVideoAd(activity, this, config.video.get(i), i));
        }
    }

    private void addIntersitialAd(Runnable preload, Runnable show) {
        intersitialPreloads.add(preload);
        intersitialShows.add(show);
    }

    private FrameLayout.LayoutParams bannerLayoutParams() {
        int gravity = "top".equals(_location) ? Gravity.TOP : Gravity.BOTTOM;
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
    }

    /**
     * json: {'location':'top' or 'bottom','isTimeRefresh':true or false}. A timed refresh shows
     * nothing while the player has closed the banner.
     */
    public void showBanner(String json) {
        boolean isTimeRefresh = false;
        try {
            JSONObject obj = new JSONObject(json);
            _location = obj.optString("location", _location);
            isTimeRefresh = obj.optBoolean("isTimeRefresh", false);
        } catch (JSONException e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "showBanner 参数错误 " + json);
        }
        if (isTimeRefresh && isBannerClose) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner已被关闭, 定时刷新不展示");
            return;
        }
        if (!isTimeRefresh) {
            // A show the game asks for directly overrides an earlier close by the player.
            isBannerClose = false;
        }
        DisplayMetrics metrics = _activity.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide at density 3.0 is 360 dp wide. The height is then 360
        // * 100 / 640 = 56 dp after integer division, which keeps a 640 by 100 banner shape.
        location_st_banner_width = (int) (metrics.widthPixels / metrics.density);
        location_banner_height = location_st_banner_width * 100 / 640;
        for (RelativeLayout container : bannerContainers) {
            // Re-applied to every container, so a changed location moves all of them and not only
            // the one that will show.
            container.setLayoutParams(bannerLayoutParams());
        }
        // Each show starts again at the head of the chain.
        showBannerByConfigs(0);
    }

    public void showBannerByConfigs(int index) {
        if (index >= bannerAdEntities.size()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner 全部id展示失败 #index=" + index);
            return;
        }
        bannerAdEntities.get(index).showAd();
    }

    /**
     * Leaves isBannerClose as it is, so a player's close still blocks timed refreshes after a
     * hide.
     */
    public void hideBanner(String json) {
        for (BannerAdEntity entity : bannerAdEntities) {
            entity.hideAd();
        }
        isShowBanner = false;
    }

    public void hideNativeBanner() {
        for (BannerAdEntity entity : bannerAdEntities) {
            entity.hideNativeAd();
        }
    }

    public void preLoadIntersitialAdByConfigs(int index) {
        if (index >= intersitialPreloads.size()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏 全部id预加载失败 #index=" + index);
            return;
        }
        intersitialPreloads.get(index).run();
    }

    public void showIntersitialAdByConfigs(int index) {
        if (index >= intersitialShows.size()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏 全部id展示失败 #index=" + index);
            return;
        }
        intersitialShows.get(index).run();
    }

    public void showRewardVideoAd(int index) {
        if (index >= rewardVideoAds.size()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 全部id展示失败 #index=" + index);
            // Of the three chains, only the reward chain tells the game when it runs out.
            _iAdListeners.doFail("Video","暂无视频广告");
            return;
        }
        rewardVideoAds.get(index).playVideo();
    }
}
