package com.velsavex.configs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed sdk config: the log tag, the SDK's app id, and the chains of ad ids in their order.
 */
public class SdkConfig {

    /** One id of a chain, and the kind of ad it is. */
    public static class AdConfig {
        public final String id;
        public final String type;

        AdConfig(JSONObject json) {
            id = json.optString("id");
            type = json.optString("type");
        }
    }

    public final String adName;

    public final String appId;

    public final List<AdConfig> banner = new ArrayList<>();

    public final List<AdConfig> interstitial = new ArrayList<>();

    public final List<String> video = new ArrayList<>();

    public SdkConfig(JSONObject json) {
        adName = json.optString("adName", "OppoAd");
        appId = json.optString("appId");
        JSONArray banners = json.optJSONArray("banner");
        for (int i = 0; banners != null && i < banners.length(); i++) {
            banner.add(new AdConfig(banners.optJSONObject(i)));
        }
        JSONArray interstitials = json.optJSONArray("interstitial");
        for (int i = 0; interstitials != null && i < interstitials.length(); i++) {
            interstitial.add(new AdConfig(interstitials.optJSONObject(i)));
        }
        JSONArray videos = json.optJSONArray("video");
        for (int i = 0; videos != null && i < videos.length(); i++) {
            video.add(videos.optString(i));
        }
    }
}
