/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends InterstitialAd {

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        setAdListener(listener);
    }

    @Override
    void close() {
        ((IInterstitialVideoAdListener) listener).onVideoPlayComplete();
        super.close();
    }
}
