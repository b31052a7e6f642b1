/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Ready from a fill until shown; the player watches to the end or closes early (StandIn.watchToEnd),
 * and may visit the landing page while it plays (StandIn.visitLandingPage).
 */
public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready = false;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.request(posId, () -> {
            ready = true;
            listener.onAdSuccess();
        }, listener::onAdFailed);
    }

    public void loadAd(RewardVideoAdParams params) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.post(listener::onVideoPlayStart);
        if (StandIn.visitLandingPage) {
            StandIn.post(() -> {
                listener.onAdClick(0L);
                listener.onLandingPageOpen();
                listener.onLandingPageClose();
            });
        }
        long played = StandIn.watchToEnd ? StandIn.SHOW_MILLIS : StandIn.SHOW_MILLIS / 2;
        StandIn.postDelayed(() -> {
            if (played == StandIn.SHOW_MILLIS) {
                listener.onVideoPlayComplete();
                listener.onReward();
            }
            listener.onVideoPlayClose(played);
        }, played);
    }
}
