/*
 * Walks the four ad formats in turn: splash, image interstitial, video interstitial and native.
 * Each one goes through load, settle, show, one click and close. The test prints loading state,
 * readiness, callbacks and points instead of asserting them. The recorder is cleared after each
 * format, so each printout lists only that format's callbacks.
 */
package app.ads.placement;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: a screen of the app loads and shows each ad format through AdFacade,
 * clicks it once, closes it, and prints what came back. Run with: mvn test -Dtest=AdFacadeExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeExample extends AdTestBase {

    @Test
    public void showEachFormat() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);

        AdFacade.loadSplash(activity, 0, recorder);
        settle("kp");
        AdFacade.showSplash(activity, 0, container, recorder);
        // The container starts empty, so the splash view is its only child.
        View splash = container.getChildAt(0);
        clickThenClose(splash, withText(splash, "Skip"), "kp");

        AdFacade.loadImgInterstitial(activity, 1, recorder);
        settle("img");
        AdFacade.showImgInterstitial(activity, 1, recorder);
        // Interstitials are added on top of the activity's content, so the newest child is the ad.
        View image = content.getChildAt(content.getChildCount() - 1);
        clickThenClose(image, withText(image, "Close"), "img");

        AdFacade.loadVideoInterstitial(activity, 1, recorder);
        settle("video");
        AdFacade.showVideoInterstitial(activity, 1, recorder);
        View video = content.getChildAt(content.getChildCount() - 1);
        clickThenClose(video, withText(video, "Close"), "video");

        AdFacade.loadNative(activity, 1, recorder);
        settle("xxl");
        AdFacade.showNative(activity, 1, container, recorder);
        // The ad view holds the rendered column first and the close button last. The title is the
        // column's first child.
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        View title = ((ViewGroup) adView.getChildAt(0)).getChildAt(0);
        clickThenClose(title, adView.getChildAt(adView.getChildCount() - 1), "xxl");
    }

    /** Lets the main looper answer the load, then prints what the app would query. */
    private void settle(String code) {
        System.out.println("== " + code + ": isLoading while loading: " + AdFacade.isLoading(code));
        answerLoads();
        System.out.println(code + ": isReady before show: " + AdFacade.isReady(code));
    }

    private void clickThenClose(View ad, View close, String code) throws Exception {
        ad.performClick();
        // Waits for the click's queued task before closing, so its points and callback are
        // recorded ahead of the close.
        drainExecutor();
        close.performClick();
        System.out.println(code + ": callbacks: " + recorder.calls);
        System.out.println(code + ": isReady after show: " + AdFacade.isReady(code) + ", userintegral: " + points());
        // Cleared so the next format's printout starts empty.
        recorder.calls.clear();
    }
}
