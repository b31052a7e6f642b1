/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api.params;

import android.view.View;

/** One native ad as the SDK renders it. */
public interface INativeTempletAdView {
    View getAdView();

    void render();
}
