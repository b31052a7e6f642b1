/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final StandIn.AdView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new StandIn.AdView(activity, "Banner " + posId,
                () -> listener.onAdShow(), () -> listener.onAdClick(), () -> listener.onAdClose());
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        StandIn.request(posId, () -> {
            adView.fill();
            listener.onAdReady();
        }, (code, msg) -> listener.onAdFailed(code, msg));
    }
}
