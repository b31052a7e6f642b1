/*
 * Drives OppoAd through the game's listener under Robolectric and checks the events and results it
 * sends back. StandIn settings choose which ad ids get no fill, whether a video is watched to the
 * end, and whether a landing page is visited. setUp resets those settings before each test. Most
 * tests then call start, which builds OppoAd, runs the queued work and clears the events, so only
 * the test's own calls are checked. The asserted ids assume banners 100001 and 100002, an
 * interstitial chain of 200001 to 200004, and reward videos 300001 and 300002.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.StandIn;
import com.velsavex.Local.LocalTools;
import com.velsavex.ad.IAdListeners;
import com.velsavex.jni.JNIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the game gets when it calls OppoAd with the shipped config, under the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class OppoAdTest {

    private final List<String> events = new ArrayList<>();

    private final List<String> results = new ArrayList<>();

    private final IAdListeners game = new IAdListeners() {
        public void doComplete(String type) {
            results.add("complete " + type);
        }

        public void doFail(String type, String msg) {
            results.add("fail " + type + " " + msg);
        }

        public void sendEvent(String key, String value) {
            events.add(key + " " + value);
        }
    };

    private Activity activity;

    private OppoAd oppoAd;

    @Before
    public void setUp() {
        // StandIn's settings are static and outlive a test, so each one is reset before every
        // test.
        StandIn.noFill.clear();
        StandIn.watchToEnd = true;
        StandIn.visitLandingPage = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The ids given here go into StandIn.noFill before OppoAd is built, so even the constructor's
     * preloads of them fail. A second call builds another OppoAd on the same activity and appends
     * more containers. banner(0) still returns the first OppoAd's container.
     */
    private void start(String... noFill) {
        StandIn.noFill.addAll(Arrays.asList(noFill));
        oppoAd = new OppoAd(activity, game);
        idle();
        events.clear();
    }

    private static void idle() {
        // Runs everything already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play() {
        // Moves the clock forward by StandIn.SHOW_MILLIS, the time the tests allow for an ad to
        // finish showing and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandIn.SHOW_MILLIS));
    }

    private boolean sent(String key, String adId) {
        // The key must be followed by a space, so sent("INTERSITITIAL_REQUEST", id) does not match
        // an event line such as INTERSITITIAL_REQUEST_SUCCESS {"adId":"200001"}.
        return events.stream().anyMatch(e -> e.startsWith(key + " ") && e.contains("\"adId\":\"" + adId + "\""));
    }

    /** The banner containers, in the order of the config's banner chain. */
    private View banner(int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This index counts every child of content, so it assumes OppoAd's containers are the only
        // children there.
        return content.getChildAt(index);
    }

    @Test
    public void startLoadsEveryConfiguredChain() {
        // start is not called here, because this test needs the events sent by the constructor,
        // which start would clear.
        oppoAd = new OppoAd(activity, game);
        idle();
        for (String id : new String[] {"100001", "100002"}) {
            assertTrue(id, sent("BANNER_REQUEST_SUCCESS", id));
        }
        assertTrue(sent("INTERSITITIAL_REQUEST_SUCCESS", "200001"));
        // Checks that 200002 was never even requested, not merely that it failed.
        assertFalse("the chain preloads from index 0 and stops at the first fill", sent("INTERSITITIAL_VIDEO_REQUEST", "200002"));
        assertTrue(sent("REWARD_VIDEO_REQUEST_SUCCESS", "300001"));
        assertTrue(sent("REWARD_VIDEO_REQUEST_SUCCESS", "300002"));
        assertFalse("preloaded banners wait hidden", banner(0).isShown() || banner(1).isShown());
    }

    @Test
    public void bannerShowsAtTheEdgeAndHides() {
        start();
        oppoAd.showBanner("{'location':'top','isTimeRefresh':false}");
        idle();
        assertTrue(banner(0).isShown());
        // showBanner re-applies the container layout params, so the 'top' location shows up as
        // this gravity.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner(0).getLayoutParams()).gravity);
        assertTrue(sent("BANNER_SHOW_SUCCESS", "100001"));
        assertTrue(oppoAd.isShowBanner);

        ((ViewGroup) ((ViewGroup) banner(0)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertTrue(sent("BANNER_CLICK", "100001"));

        oppoAd.hideBanner("");
        assertFalse(banner(0).isShown());
        assertFalse(oppoAd.isShowBanner);
    }

    @Test
    public void failedBannerHandsOverToTheNativeOneAndADefaultBannerHidesIt() {
        // The preload of 100001 fails while isPreload is set, so it does not fall through to
        // container 1.
        start("100001");
        assertFalse("a failed preload stays at its id", banner(1).isShown());
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        // The show fails at 100001 and falls through to the native banner 100002. The failure
        // event must carry both the StandIn.NO_FILL code and the SDK's message.
        assertTrue("a failure carries the SDK's code and message", sent("BANNER_REQUEST_FAIL", "100001")
                && events.stream().anyMatch(e -> e.contains("\"code\":" + StandIn.NO_FILL) && e.contains("\"msg\":\"no ad for 100001\"")));
        assertFalse(banner(0).isShown());
        assertTrue(banner(1).isShown());
        assertTrue(sent("BANNER_SHOW_SUCCESS", "100002"));

        // With fill restored, the next showBanner starts again at index 0. As the test name says,
        // showing the default banner is expected to hide the native one in container 1.
        StandIn.noFill.clear();
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        assertTrue(banner(0).isShown());
        assertFalse(banner(1).isShown());
    }

    @Test
    public void lastBannerFailingShowsNothing() {
        // Both ids fail, so the fall-through reaches showBannerByConfigs(2), which only logs.
        start("100001", "100002");
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        assertTrue(sent("BANNER_REQUEST_FAIL", "100002"));
        assertFalse(banner(0).isShown() || banner(1).isShown());
    }

    @Test
    public void timedRefreshDoesNotBringBackABannerThePlayerClosed() {
        start();
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        ViewGroup adView = (ViewGroup) ((ViewGroup) banner(0)).getChildAt(0);
        // Child 1 is the close control, and clicking it leads to onAdClose, which sets
        // isBannerClose.
        adView.getChildAt(1).performClick();
        idle();
        assertTrue(oppoAd.isBannerClose);
        assertFalse(adView.isShown());

        // A timed refresh returns early while isBannerClose is set, so nothing is loaded or shown.
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':true}");
        idle();
        assertFalse(adView.isShown());

        // A non-timed call clears isBannerClose and shows the same view again.
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        assertTrue(adView.isShown());
        assertFalse(oppoAd.isBannerClose);
    }

    @Test
    public void interstitialHidesTheBannerWhileItShowsAndPreloadsAgainOnClose() {
        start();
        oppoAd.showBanner("{'location':'bottom','isTimeRefresh':false}");
        idle();
        // setUp does not reset this static count, so the test reads it first and checks the change
        // relative to it.
        int closes = JNIHelper.intersitialAdCloseCount;

        oppoAd.showIntersitialAdByConfigs(0);
        idle();
        assertTrue(sent("INTERSITITIAL_SHOW_SUCCESS", "200001"));
        // This is an exact string match, so the value must be exactly this JSON.
        assertTrue(events.contains("user_active {\"event_type\":\"insert_ad_first_show\"}"));
        assertTrue(oppoAd.isShowInterstitial);
        assertFalse(banner(0).isShown());

        // Cleared so that only what happens after the show is checked, including the preload that
        // follows the close.
        events.clear();
        play();
        assertFalse(oppoAd.isShowInterstitial);
        assertEquals(closes + 1, JNIHelper.intersitialAdCloseCount);
        assertTrue("is_Over_Ban > 0 brings the banner back", banner(0).isShown());
        assertTrue(sent("INTERSITITIAL_REQUEST_SUCCESS", "200001"));
    }

    @Test
    public void interstitialChainPassesOverAdsThatAreNotReady() {
        start("200001");
        // start has already cleared the constructor's events, so this only checks that nothing was
        // sent since then.
        assertFalse(sent("INTERSITITIAL_REQUEST", "200001"));
        oppoAd.showIntersitialAdByConfigs(0);
        idle();
        assertFalse(sent("INTERSITITIAL_SHOW_SUCCESS", "200001"));
        assertTrue(sent("INTERSITITIAL_VIDEO_SHOW_SUCCESS", "200002"));
        oppoAd.showIntersitialAdByConfigs(0);
        idle();
        assertTrue("a shown video is used up, so the next request passes on", sent("SPLASH_SHOW_SUCCESS", "200004"));
        events.clear();
        play();
        // After the close the chain preloads from index 0 again. 200001 still has no fill and
        // fails there, and 200002 loads.
        assertTrue("a close preloads from index 0", sent("INTERSITITIAL_REQUEST_FAIL", "200001"));
        assertTrue(sent("INTERSITITIAL_VIDEO_REQUEST_SUCCESS", "200002"));
    }

    @Test
    public void rewardVideoAndSplashInTheInterstitialChainStoreSplashTime() {
        start("200001", "200002");
        oppoAd.showIntersitialAdByConfigs(0);
        idle();
        assertTrue(sent("REWARD_VIDEO_SHOW_SUCCESS", "200003"));
        assertTrue(splashTime() > 0);

        // Each start builds a fresh OppoAd with a longer no-fill list and clears the events, so
        // each sub-case checks the next entry in the chain on its own.
        start("200001", "200002", "200003");
        oppoAd.showIntersitialAdByConfigs(0);
        idle();
        assertTrue(sent("SPLASH_SHOW_SUCCESS", "200004"));

        start("200001", "200002", "200003", "200004");
        oppoAd.showIntersitialAdByConfigs(0);
        idle();
        assertTrue("a failure carries the SDK's code", sent("SPLASH_REQUEST_FAIL", "200004")
                && events.stream().anyMatch(e -> e.startsWith("SPLASH_REQUEST_FAIL") && e.contains("\"code\":" + StandIn.NO_FILL)));
    }

    private long splashTime() {
        // The default of 0 stands for a missing key, so a positive value shows that splash_time
        // was stored.
        return activity.getSharedPreferences(LocalTools.PREFS_NAME, Context.MODE_PRIVATE).getLong("splash_time", 0);
    }

    @Test
    public void rewardVideoCompletesWhenWatchedAndLoadsAgainTwoSecondsAfterClose() {
        start();
        oppoAd.showRewardVideoAd(0);
        idle();
        assertTrue(sent("REWARD_VIDEO_SHOW_SUCCESS", "300001"));
        assertTrue(results.isEmpty());
        play();
        // The game gets its result only after play lets the video run to its close, not at the
        // show.
        assertEquals(Arrays.asList("complete Video"), results);
        assertTrue(sent("REWARD_VIDEO_REWARD_SUCCESS", "300001"));

        start();
        // visitLandingPage is set after start, so the constructor's preload runs without it.
        // results is cleared of the first case's entry.
        StandIn.visitLandingPage = true;
        results.clear();
        oppoAd.showRewardVideoAd(0);
        play();
        assertTrue(sent("REWARD_VIDEO_CLICK", "300001"));
        assertEquals("a landing page visit leaves the outcome to the close", Arrays.asList("complete Video"), results);

        events.clear();
        // The reload is expected exactly 2000 ms after the close: nothing at 1999 ms, then a
        // request at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(sent("REWARD_VIDEO_REQUEST", "300001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        idle();
        assertTrue(sent("REWARD_VIDEO_REQUEST_SUCCESS", "300001"));
    }

    @Test
    public void rewardVideoClosedEarlyFails() {
        start();
        StandIn.watchToEnd = false;
        oppoAd.showRewardVideoAd(0);
        play();
        // The exact fail message for an early close is the one the game shows.
        assertEquals(Arrays.asList("fail Video 视频广告播放完成才能获取奖励！"), results);
        assertFalse(sent("REWARD_VIDEO_REWARD_SUCCESS", "300001"));
    }

    @Test
    public void rewardVideoChainFallsThroughAndFailsWhenNoneIsReady() {
        // 300001 has no fill, so the first show falls through to 300002.
        start("300001");
        assertTrue(events.isEmpty());
        oppoAd.showRewardVideoAd(0);
        play();
        assertTrue(sent("REWARD_VIDEO_SHOW_SUCCESS", "300002"));
        assertEquals(Arrays.asList("complete Video"), results);

        results.clear();
        // 300002 has been used and 300001 has no fill, so the chain passes its end and doFail
        // arrives within the call, without any idle.
        oppoAd.showRewardVideoAd(0);
        assertEquals(Arrays.asList("fail Video 暂无视频广告"), results);
    }
}
