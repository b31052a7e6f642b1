package com.velsavex.ad;

/**
 * What the game hands to OppoAd: the results of its rewarded videos, and every ad event.
 */
public interface IAdListeners {

    void doComplete(String type);

    void doFail(String type, String msg);

    void sendEvent(String key, String value);
}
