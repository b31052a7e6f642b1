/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api;

import android.content.Context;

/** The SDK's init: it records the app id, and no ad loads before it. */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    String appId = null;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
