/*
 * Wraps one rewarded-video ad unit for its owning OppoAd and reports each stage to the native side
 * through JNIHelper events. The constructor builds the SDK ad and starts a load. playVideo shows
 * it when ready; otherwise it reloads and passes the request to the owner at the next index.
 * Callbacks share isPlay and isReward: play start sets isPlay and clears isReward, onReward sets
 * isReward, and the close paths read both. A close turns them into exactly one doComplete or
 * doFail on the owner's listeners, then schedules a delayed reload.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.os.Handler;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class AutoRewardVideoAd {
    private Activity _actity = null;
    private String _videoId = null;
    private RewardVideoAd mRewardVideoAd = null;

    private OppoAd _oppoad = null;

    /**
     * When true, load failures also fail the owner's pending video request; every shown assignment
     * sets it back to false.
     */
    private boolean videostate = false;

    /**
     * Position of this unit in the owner's list; playVideo hands a not-ready request to indexcount
     * + 1, e.g. 0 falls through to 1.
     */
    private int indexcount = 0;

    /**
     * Id captured when the ad is built, used for request and show events.
     */
    private String cur_ad_id = "";

    /**
     * Set by onReward and reset by whichever close path pays out, so one reward is reported only
     * once.
     */
    private boolean isReward = false;
    /**
     * True from play start until the video closes; it makes a landing-page close defer to the
     * video close.
     */
    private boolean isPlay = false;

    public AutoRewardVideoAd(Activity actity,OppoAd ad, String videoId, int index) {
        this._actity = actity;
        this._videoId = videoId;
        this._oppoad = ad;
        this.indexcount = index;
        loadVideoId();
    }



    /**
     * Binds the SDK ad to this activity and id and starts the first load, then records a REQUEST
     * event; the result is also kept in mRewardVideoAd for playVideo and reloads.
     */
    private RewardVideoAd loadVideoId() {
        cur_ad_id = _videoId;
        mRewardVideoAd = new RewardVideoAd(_actity, _videoId, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(_videoId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"请求视频广告成功.");
            }

            @Override
            public void onAdFailed(String s) {
                if (videostate) {
                    _oppoad._iAdListeners.doFail("Video","暂无视频广告");
                }
                // This overload reports through the owner's sendEvent, with a message built from
                // the id and SDK text, instead of a REQUEST_FAIL event.
                _oppoad._iAdListeners.sendEvent(AdEventConfig.key.video_request_error, AdEventConfig.video_request_error  + "adId=" + _videoId + "msg=" + s);
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onAdFailed  s:" + s);
            }

            @Override
            public void onAdFailed(int i, String s) {
                if (videostate) {
                    _oppoad._iAdListeners.doFail("Video","暂无视频广告");
                }
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_videoId,i,s));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onAdFailed    i:" + i + "    s:" + s);
            }

            @Override
            public void onAdClick(long l) {
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.CLICK,new AdEventParameter(_videoId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onAdClick    l:" + l);
            }

            @Override
            public void onVideoPlayStart() {
                // Show success is counted at play start; onAdSuccess only means the ad loaded.
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(cur_ad_id));
                JNIHelper.eventAd(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
                // Cleared here so a reward left from an earlier play cannot pay out for this one.
                isReward = false;
                isPlay = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onVideoPlayStart");
            }

            @Override
            public void onVideoPlayComplete() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String s) {
                // A playback error fails the request at once and schedules no reload, so the next
                // load comes from playVideo.
                _oppoad._iAdListeners.doFail("Video","暂无视频广告");
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onVideoPlayError   s:" + s);
            }

            @Override
            public void onVideoPlayClose(long l) {
                // REWARD_FAIL is recorded on every video close, even when isReward then leads to
                // doComplete.
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REWARD_FAIL,new AdEventParameter(_videoId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onVideoPlayClose   l:" + l);
                isPlay = false;
                if (isReward) {
                    isReward = false;
                    _oppoad._iAdListeners.doComplete("Video");
                } else {
                    _oppoad._iAdListeners.doFail("Video","视频广告播放完成才能获取奖励！");
                }
                videostate = false;

                // Posted to the UI thread because loadVideo creates a Handler, which binds to the
                // calling thread's looper; the request itself runs 2 s later.
                _actity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        loadVideo();
                    }
                });
            }

            @Override
            public void onLandingPageOpen() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onLandingPageClose");
                // While the video still plays, its close decides the payout and reloads. Otherwise
                // closing the landing page follows the same pay-or-fail rule, and also reloads.
                if (isPlay) {
                    return;
                }
                if (isReward) {
                    isReward = false;
                    _oppoad._iAdListeners.doComplete("Video");
                } else {
                    _oppoad._iAdListeners.doFail("Video","视频广告播放完成才能获取奖励！");
                }
                videostate = false;
                _actity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        loadVideo();
                    }
                });
            }

            @Override
            public void onReward(Object... objects) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"默认视频onReward");
                // Only marks the reward; the payout waits for a close callback, so the owner hears
                // about it once.
                videostate = false;
                isReward = true;
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REWARD_SUCCESS,new AdEventParameter(_videoId));
            }
        });
        mRewardVideoAd.loadAd();
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST,new AdEventParameter(cur_ad_id));
        return mRewardVideoAd;
    }

    /**
     * If not ready, records a REQUEST, restarts this unit's load for a later call, and immediately
     * asks the owner to try the next unit.
     */
    public void playVideo() {
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"播放视频广告");
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"播放视频失败");
            JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST,new AdEventParameter(cur_ad_id));
            mRewardVideoAd.loadAd();
            _oppoad.showRewardVideoAd(this.indexcount + 1);
        }
    }

    /**
     * Waits 2000 ms, then requests a new ad with a 3000 ms fetch timeout; exceptions are printed
     * and swallowed, so a failed reload leaves playVideo to retry.
     */
    private void loadVideo() {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                try {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST,new AdEventParameter(cur_ad_id));
                    RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                            .setFetchTimeout(3000L).build();
                    mRewardVideoAd.loadAd(params);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"请求加载视频广告");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 2000L);

    }

}
