/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** A loaded ad shows once; the player closes it after a while. */
public class InterstitialAd {
    private final String posId;
    IInterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.request(posId, () -> {
            loaded = true;
            listener.onAdReady();
        }, (code, msg) -> listener.onAdFailed(code, msg));
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.post(() -> listener.onAdShow());
        StandIn.postDelayed(this::close, StandIn.SHOW_MILLIS);
    }

    void close() {
        listener.onAdClose();
    }
}
