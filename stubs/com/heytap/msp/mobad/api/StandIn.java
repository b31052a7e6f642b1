/* Stand-in for OPPO's mobile ad SDK, which no registry serves; a game's build uses the real SDK instead. */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * What the stand-in's ads share, and its switches, which only tests and the example set: the
 * position ids that get no ad, whether the player watches a video to its end, and whether the
 * player visits a video's landing page.
 */
public class StandIn {
    public static final Set<String> noFill = new HashSet<>();

    public static boolean watchToEnd = true;

    /** Whether the player clicks a playing video, opening its landing page, and comes back to it. */
    public static boolean visitLandingPage = false;

    /** How long an ad stays on screen before the player closes it. */
    public static final long SHOW_MILLIS = 3000L;

    public static final int NOT_INITIALISED = 40000;

    public static final int NO_FILL = 40100;

    public interface Failure {
        void onFailed(int code, String msg);
    }

    /** Callbacks come on the main looper, as the SDK calls them on the UI thread. */
    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Asks for an ad at posId: onFill when one is had, else onFail with a code and message. */
    public static void request(String posId, Runnable onFill, Failure onFail) {
        post(() -> {
            if (MobAdManager.getInstance().appId == null) {
                onFail.onFailed(NOT_INITIALISED, "sdk not initialised");
            } else if (noFill.contains(posId)) {
                onFail.onFailed(NO_FILL, "no ad for " + posId);
            } else {
                onFill.run();
            }
        });
    }

    /**
     * The view of a banner or native ad: its text, which the player clicks, and a close button.
     * An ad that fills it counts as shown once the view is drawn on screen.
     */
    public static class AdView extends LinearLayout {
        private final Runnable onShow;
        private boolean filled = false;

        public AdView(Context context, String text, Runnable onShow, Runnable onClick, Runnable onClose) {
            super(context);
            this.onShow = onShow;
            setBackgroundColor(Color.rgb(255, 240, 200));
            TextView ad = new TextView(context);
            ad.setText(text);
            ad.setTextColor(Color.BLACK);
            ad.setOnClickListener(v -> post(onClick));
            addView(ad, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(v -> {
                setVisibility(GONE);
                post(onClose);
            });
            addView(close);
            getViewTreeObserver().addOnPreDrawListener(() -> {
                post(this::showIfOnScreen);
                return true;
            });
        }

        public void fill() {
            filled = true;
            setVisibility(VISIBLE);
            post(this::showIfOnScreen);
        }

        private void showIfOnScreen() {
            if (filled && isShown()) {
                filled = false;
                onShow.run();
            }
        }
    }
}
