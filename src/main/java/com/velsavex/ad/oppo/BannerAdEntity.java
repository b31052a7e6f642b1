/*
 * Holds one banner slot for OppoAd that is backed by either a default SDK banner or a native
 * banner. Each call forwards to defaultBannerAd when it is set, otherwise to nativeBannerAd, and
 * does nothing when both are null.
 */
package com.velsavex.ad.oppo;

public class BannerAdEntity {

    private OppoAd oppoAd = null;

    public DefaultBannerAd defaultBannerAd = null;

    public NativeBannerAdV3 nativeBannerAd = null;

    /**
     * Starts as "default"; nothing in this class reads it.
     */
    public String type = "default";

    public BannerAdEntity(OppoAd ad) {
        oppoAd = ad;
    }

    public void preLoad() {
        if (defaultBannerAd != null) {
            defaultBannerAd.preLoadAd();
        } else {
            if (nativeBannerAd != null) {
                nativeBannerAd.preLoadAd();
            }
        }
    }

    public void loadAd() {
        if (defaultBannerAd != null) {
            defaultBannerAd.loadAd();
        } else {
            if (nativeBannerAd != null) {
                nativeBannerAd.loadAd();
            }
        }
    }

    public void showAd() {
        if (defaultBannerAd != null) {
            defaultBannerAd.showAd();
        } else {
            if (nativeBannerAd != null) {
                // The native banner is sized from the owner's location fields at show time.
                nativeBannerAd.showAd(oppoAd.location_banner_height,oppoAd.location_st_banner_width);
            }
        }
    }

    /**
     * Picks one kind like the other methods; the two hide methods below can also be called
     * directly to hide a specific kind.
     */
    public void hideAd() {
        if (defaultBannerAd != null) {
            hideDefaultAd();
        } else {
            if (nativeBannerAd != null) {
                hideNativeAd();
            }
        }
    }

    public void hideDefaultAd() {
        if (defaultBannerAd != null) {
            defaultBannerAd.hideAd();
        }
    }

    public void hideNativeAd() {
        if (nativeBannerAd != null) {
            nativeBannerAd.hideNativeAd();
        }
    }
}
