/*
 * Gives each Robolectric ad test a fresh activity whose content is an empty FrameLayout. It also
 * provides a Recorder that implements every app callback, and helpers to run the main looper, wait
 * for the shared executor, and read stats lines and points. Loads answer on the main looper, while
 * show and click work runs on the executor. Tests therefore call answerLoads after a load and
 * drainExecutor after a show or click before asserting.
 */
package app.ads.placement;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.AdStatsReporter;
import app.common.ThreadPoolManager;
import app.util.PrefsHelper;

/** What the ad tests share: an activity with a container, the app's callbacks, and the stats log. */
public abstract class AdTestBase {

    protected Activity activity;
    protected FrameLayout container;
    /**
     * JUnit makes a new test instance per test, so each test gets an empty recorder.
     */
    protected final Recorder recorder = new Recorder();

    @Before
    public void setUpActivity() {
        // The managers keep their ad in static fields; each test starts with none loaded.
        ImgInterstitialAd.setLoaded(false);
        VideoInterstitialAd.setLoaded(false);
        NativeFeedAd.setLoaded(false);
        SplashAdManager.setAdReady(false);
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes the child of android.R.id.content. Interstitials added later sit
        // after it.
        activity.setContentView(container);
    }

    /** Runs the stand-in's pending answers on the main looper. */
    protected static void answerLoads() {
        // Runs every task already due on the main looper, such as the posted load answers.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the shared executor has run every task handed to it so far. */
    protected static void drainExecutor() throws Exception {
        // On a single-thread executor this empty task can only run after every earlier one. get()
        // blocks until it has run.
        ThreadPoolManager.getInstance().getExecutor().submit(() -> { }).get();
    }

    /** The stats lines logged for one event code, e.g. "A3". */
    protected static List<String> statsEvents(String event) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdStatsReporter.TAG)) {
            // The trailing space keeps a code such as A2 from also matching a longer code that
            // starts with it.
            if (item.type == Log.INFO && item.msg.startsWith("event=" + event + " ")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** The view under the given one whose text is the given word. */
    protected static View withText(View view, String text) {
        // contentEquals compares only the characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first in child order and returns the first match. It returns null when
        // nothing matches, and then the caller's performClick throws.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected int points() {
        // Reads 0 when no point has ever been written.
        return PrefsHelper.getInt(activity, "userintegral", 0);
    }

    /** Takes every callback the app can be given and writes down what arrived, in order. */
    protected static class Recorder implements InterstitialLoadCallback, InterstitialShowCallback, NativeLoadCallback,
            NativeShowCallback, SplashAdCallback, AdInteractionListener {

        /**
         * Synchronized because callbacks arrive both on the main thread and on the executor's
         * thread.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override public void onAdLoaded() { calls.add("loaded"); }
        /**
         * The two failure spellings are recorded alike, so assertions need not care which
         * interface reported the failure.
         */
        @Override public void onAdLoadFail(AdError adError) { calls.add("loadFail " + adError.getCode()); }
        @Override public void onAdLoadFailed(AdError adError) { calls.add("loadFail " + adError.getCode()); }
        @Override public void onAdTimeout() { calls.add("timeout"); }
        @Override public void onAdShow(ATAdInfo adInfo) { calls.add("show"); }
        @Override public void onAdClick(ATAdInfo adInfo) { calls.add("click"); }
        @Override public void onAdClose(ATAdInfo adInfo) { calls.add("close"); }
        @Override public void onAdDismiss(ATAdInfo adInfo) { calls.add("dismiss"); }
    }
}
