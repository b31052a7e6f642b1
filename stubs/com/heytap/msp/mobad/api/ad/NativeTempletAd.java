/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

/** A native ad that the SDK renders from its own template: one view a load. */
public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.request(posId, () -> listener.onAdSuccess(Collections.singletonList(new TempletAdView())),
                (code, msg) -> listener.onAdFailed(new NativeAdError(code, msg)));
    }

    private class TempletAdView implements INativeTempletAdView {
        private final StandIn.AdView view = new StandIn.AdView(context, "Native " + posId,
                () -> listener.onAdShow(this), () -> listener.onAdClick(this), () -> listener.onAdClose(this));

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            StandIn.post(() -> {
                view.fill();
                listener.onRenderSuccess(this);
            });
        }
    }
}
