package com.velsavex.jni;

import android.app.Activity;
import android.view.View;

import com.velsavex.Local.LocalTools;
import com.velsavex.ad.IAdListeners;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The static bridge to the game: the config shipped in assets, and the events that go to the
 * game's listeners.
 */
public class JNIHelper {

    public static final String CONFIG_FILE = "sdk_config.json";

    public static int intersitialAdCloseCount = 0;

    public static int intersitialAdClickCount = 0;

    private static IAdListeners _iAdListeners = null;

    private static JSONObject _localConfig = null;

    private static SdkConfig _sdkConfig = null;

    /**
     * Reads the config from assets. Without it no ad can be built, so a missing or broken file
     * stops the start.
     */
    public static void init(Activity activity, IAdListeners listeners) {
        _iAdListeners = listeners;
        LocalTools.init(activity);
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            _localConfig = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
        _sdkConfig = new SdkConfig(_localConfig);
    }

    public static SdkConfig getSdkConfig() {
        return _sdkConfig;
    }

    public static int getLocalConfigInt(String key) {
        return _localConfig.optInt(key);
    }

    public static boolean getLocalConfigBool(String key) {
        return _localConfig.optBoolean(key);
    }

    public static boolean isLocalConfigKey(String key) {
        return _localConfig.has(key);
    }

    /**
     * Sends "TYPE_STATUS" with the ad id, and the code and message of a failure, as JSON.
     */
    public static void eventAdWithObj(String type, String status, AdEventParameter parameter) {
        Map<String, Object> map = new HashMap<>();
        map.put("adId", parameter.adId);
        if (parameter.code != null) {
            map.put("code", parameter.code);
            map.put("msg", parameter.msg);
        }
        doOnEventObject(type + "_" + status, map);
    }

    public static void eventAd(String type, String status) {
        doOnEventObject(type + "_" + status, new HashMap());
    }

    public static void doOnEventObject(String name, Map map) {
        _iAdListeners.sendEvent(name, new JSONObject(map).toString());
    }

    public static void hideNavbar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as the configuration gives it.
     */
    public static int getScreenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
