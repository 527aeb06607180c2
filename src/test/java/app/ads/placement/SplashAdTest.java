/*
 * Checks the splash ad. A valid ad is loaded only once. The ad view is sized to the screen's pixel
 * width and height. Showing plus two clicks gives ten points and a single A3. Skip removes the
 * view and fires dismiss. The test also checks that a blank placement fails, and that showing with
 * nothing loaded adds no view and fires no show callback.
 */
package app.ads.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdTestBase {

    @Test
    public void splashLoadsOnceShowsFullScreenRewardsOneClickAndIsSkipped() throws Exception {
        AdFacade.loadSplash(activity, 0, recorder);
        assertTrue(AdFacade.isLoading("kp"));
        answerLoads();
        assertTrue(AdFacade.isReady("kp"));
        assertEquals(1, statsEvents("A5").size());
        // A second load while an ad is ready must not start a request.
        AdFacade.loadSplash(activity, 0, recorder);
        assertFalse("a valid splash starts no new load", AdFacade.isLoading("kp"));

        AdFacade.showSplash(activity, 0, container, recorder);
        View ad = container.getChildAt(0);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The width and height equal the screen's pixel sizes, not MATCH_PARENT.
        assertEquals(screen.widthPixels, ad.getLayoutParams().width);
        assertEquals(screen.heightPixels, ad.getLayoutParams().height);
        assertFalse(AdFacade.isReady("kp"));
        ad.performClick();
        ad.performClick();
        drainExecutor();
        assertEquals(10, points());
        withText(ad, "Skip").performClick();

        assertNull(ad.getParent());
        assertEquals(List.of("loaded", "show", "click", "dismiss"), recorder.calls);
        assertEquals(1, statsEvents("A2").size());
        assertEquals(1, statsEvents("A3").size());
    }

    @Test
    public void blankPlacementFailsAndShowingNothingLoadedShowsNothing() throws Exception {
        // Calls the manager directly to pass a blank placement.
        SplashAdManager.loadSplashAd(activity, 0, "", AdFacade.splashKey, recorder);
        assertTrue(statsEvents("A4").get(0).contains(" code="));

        AdFacade.showSplash(activity, 0, container, recorder);
        drainExecutor();
        assertEquals(0, container.getChildCount());
        // Only the load failure is recorded, since a show with nothing loaded calls nothing back.
        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.calls.get(0).startsWith("loadFail"));
    }
}
