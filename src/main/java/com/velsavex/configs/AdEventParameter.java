package com.velsavex.configs;

/**
 * What an ad event carries: the ad id, and the SDK's code and message on a failure.
 */
public class AdEventParameter {
    public final String adId;
    public final Integer code;
    public final String msg;

    public AdEventParameter(String adId) {
        this(adId, null, null);
    }

    public AdEventParameter(String adId, Integer code, String msg) {
        this.adId = adId;
        this.code = code;
        this.msg = msg;
    }
}
