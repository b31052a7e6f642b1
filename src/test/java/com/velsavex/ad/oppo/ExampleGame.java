/*
 * Runs one scripted session against OppoAd and prints every listener call, so the output reads as
 * the game's side of each step. After building OppoAd it shows and hides a banner and shows the
 * first interstitial. It then plays a reward video twice, the second time with StandIn.watchToEnd
 * set to false.
 */
package com.velsavex.ad.oppo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.StandIn;
import com.velsavex.ad.IAdListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: plays the game's part under Robolectric, with the stand-in SDK of stubs/, and prints
 * what the game gets. Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("start:");
        OppoAd oppoAd = new OppoAd(activity, new IAdListeners() {
            public void doComplete(String type) {
                System.out.println("  doComplete " + type);
            }

            public void doFail(String type, String msg) {
                System.out.println("  doFail " + type + " " + msg);
            }

            public void sendEvent(String key, String value) {
                System.out.println("  sendEvent " + key + " " + value);
            }
        });
        // Lets the callbacks queued by the constructor's preloads run before the first show.
        idle();

        System.out.println("showBanner at the bottom:");
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        System.out.println("  a banner container is on screen: " + bannerOnScreen(activity));
        oppoAd.hideBanner("");
        System.out.println("hideBanner; a banner container is on screen: " + bannerOnScreen(activity));

        System.out.println("showIntersitialAdByConfigs(0), shown and closed:");
        oppoAd.showIntersitialAdByConfigs(0);
        idle();

        System.out.println("showRewardVideoAd(0), watched to the end, then reloaded:");
        oppoAd.showRewardVideoAd(0);
        idle();

        System.out.println("showRewardVideoAd(0), closed early, then reloaded:");
        // StandIn.watchToEnd is static and is not reset here, so it stays false for the rest of
        // the run.
        StandIn.watchToEnd = false;
        oppoAd.showRewardVideoAd(0);
        idle();
    }

    /** Lets the main looper run long enough for an ad to show and close, and a video to reload. */
    private static void idle() {
        // The extra 2000 ms covers the two-second wait after a close before a reward video loads
        // again, which OppoAdTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandIn.SHOW_MILLIS + 2000));
    }

    private static boolean bannerOnScreen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // isShown is true only if the child and every one of its ancestors are visible. Any
            // child of content counts here, not only the banner containers.
            if (content.getChildAt(i).isShown()) {
                return true;
            }
        }
        return false;
    }
}
