/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Fetched and shown as it is made; dismissed after a while, unless destroyed first. */
public class SplashAd {
    private boolean destroyed = false;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        StandIn.request(posId, () -> {
            if (destroyed) {
                return;
            }
            listener.onAdShow();
            StandIn.postDelayed(() -> {
                if (!destroyed) {
                    listener.onAdDismissed();
                }
            }, StandIn.SHOW_MILLIS);
        }, listener::onAdFailed);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
