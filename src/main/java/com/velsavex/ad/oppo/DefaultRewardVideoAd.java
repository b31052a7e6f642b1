/*
 * Wraps one reward video ad unit from the ad SDK at position indexcount in OppoAd's chain of
 * configured ads. Readiness is read from the SDK's own isReady() rather than from a local flag. A
 * successful show and every close store the current time under "splash_time" through LocalTools.
 * onReward sends REWARD_SUCCESS, while each close sends REWARD_FAIL and then restarts the preload
 * chain at index 0. Load failures during a preload loop pass the preload on to indexcount+1, and a
 * show with nothing ready is handed to OppoAd at the same next index.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultRewardVideoAd implements IRewardVideoAdListener {
    private Activity _actity = null;
    private String _videoId = null;
    private RewardVideoAd mRewardVideoAd = null;
    private OppoAd _oppoad = null;
    /**
     * Set together with isLoop by preLoadAd; only while both are true does onAdFailed move the
     * preload to the next configured ad.
     */
    private boolean isPreload = false;
    private int indexcount= 0;
    public boolean isLoop = false;

    public DefaultRewardVideoAd(Activity activity, OppoAd oppoad, String videoId, int index) {
        _actity = activity;
        _videoId = videoId;
        _oppoad = oppoad;
        indexcount = index;
        initDefaultVideo();
    }

    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频  preLoadAd " + " #index=" + indexcount + " #id=" + _videoId);
        isPreload=true;
        // Set false again by showAd's fallback, so a failure after that fallback does not continue
        // the chain.
        isLoop=true;

        loadAd();
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 loadAd " + " #index=" + indexcount + " #id=" + _videoId);
        // The SDK load is posted to the UI thread, while the REQUEST event below is sent at once
        // from the calling thread.
        _actity.runOnUiThread(new Runnable() {
            public void run() {
                if(mRewardVideoAd!=null)
                {
                    mRewardVideoAd.loadAd();
                }
            }
        });
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST,new AdEventParameter(_videoId));
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 showAd " + " #index=" + indexcount + " #id=" + _videoId+" #isReady="+mRewardVideoAd.isReady());
        if(mRewardVideoAd!=null && mRewardVideoAd.isReady())
        {
            mRewardVideoAd.showAd();
            // The same "splash_time" key is also written by the splash ad and on close, so it
            // holds the time of the latest full-screen ad.
            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
        }
        else
        {
            isPreload=true;
            isLoop=false;
            // Example: the reward ad at index 0 is not ready, so OppoAd is asked to show index 1.
            _oppoad.showIntersitialAdByConfigs(indexcount+1);
        }
    }

    public void hideAd() {
    }

    private void initDefaultVideo() {
            // There is no try/catch here, so an exception from the SDK constructor propagates out
            // of the DefaultRewardVideoAd constructor.
            mRewardVideoAd = new RewardVideoAd(_actity, _videoId,this);
    }

    @Override
    public void onAdSuccess() {
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(_videoId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onAdSuccess #id=" + _videoId + " #index" + indexcount);
    }

    @Override
    public void onAdFailed(String s) {
    }

    @Override
    public void onAdFailed(int i, String s) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onAdFailed #id=" + _videoId + " #index" + indexcount + " #code="+i+" #msg="+s);
        // A load failure is reported with status REQUEST_FAIL together with the SDK code and
        // message.
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_videoId,i,s));
        // Example: a preload at index 3 fails, so OppoAd is asked to preload index 4.
        if(isLoop && isPreload)
        {
            _oppoad.preLoadIntersitialAdByConfigs(indexcount+1);
        }
    }

    @Override
    public void onAdClick(long l) {
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.CLICK,new AdEventParameter(_videoId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onAdClick #id=" + _videoId + " #index" + indexcount);
    }

    @Override
    public void onVideoPlayStart() {
        // The start of playback, not a separate show callback, is what reports SHOW_SUCCESS for
        // this ad type.
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(_videoId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onVideoPlayStart #id=" + _videoId + " #index" + indexcount);
    }

    @Override
    public void onVideoPlayComplete() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onVideoPlayComplete #id=" + _videoId + " #index" + indexcount);

    }

    @Override
    public void onVideoPlayError(String s) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onVideoPlayError #id=" + _videoId + " #index" + indexcount+" #errMsg="+s);
    }

    @Override
    public void onVideoPlayClose(long l) {
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
        // REWARD_FAIL is sent on every close, whether or not onReward fired earlier;
        // REWARD_SUCCESS comes only from onReward.
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REWARD_FAIL,new AdEventParameter(_videoId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onVideoPlayClose #id=" + _videoId + " #index" + indexcount);
        // After the close is recorded, preloading starts again from the first configured ad.
        _oppoad.preLoadIntersitialAdByConfigs(0);
    }

    @Override
    public void onLandingPageOpen() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onLandingPageOpen");
    }

    @Override
    public void onLandingPageClose() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onLandingPageClose");
    }

    @Override
    public void onReward(Object... objects) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏-激励视频 onReward #id=" + _videoId + " #index" + indexcount);
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REWARD_SUCCESS,new AdEventParameter(_videoId));
    }
}
