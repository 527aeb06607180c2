/*
 * Checks the image and video interstitials end to end. A load moves from loading to ready and
 * reports A5. A show takes the ready ad and awards points. A second click adds no points and no
 * second A3. Close removes the view. The test also checks that a blank placement fails at once. It
 * checks that an ad loaded more than thirty minutes earlier counts as not ready and lets a new
 * load start.
 */
package app.ads.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdTestBase {

    /** The view that the stand-in put over the activity's content. */
    private View shownAd() {
        // Interstitials are added last to the activity's content, so the last child is the ad.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void imageInterstitialLoadsShowsRewardsOneClickAndCloses() throws Exception {
        AdFacade.loadImgInterstitial(activity, 1, recorder);
        assertTrue(AdFacade.isLoading("img"));
        answerLoads();
        assertFalse(AdFacade.isLoading("img"));
        assertTrue(AdFacade.isReady("img"));
        // List equality compares elements in order, so this holds against the synchronized list.
        assertEquals(List.of("loaded"), recorder.calls);
        assertEquals(1, statsEvents("A5").size());

        AdFacade.showImgInterstitial(activity, 1, recorder);
        // The show's points are written by a task on the executor, so the test waits before
        // reading them.
        drainExecutor();
        View ad = shownAd();
        assertFalse(AdFacade.isReady("img"));
        // 5 points come from the showing alone.
        assertEquals(5, points());
        ad.performClick();
        // The repeated click checks that the click reward counts only once per showing.
        ad.performClick();
        drainExecutor();
        // 5 + 15 is the showing plus a single click, so a second click reward would have given 35.
        assertEquals(5 + 15, points());
        withText(ad, "Close").performClick();

        assertNull(ad.getParent());
        assertEquals(List.of("loaded", "show", "click", "close"), recorder.calls);
        // Scene 1 for the image interstitial reports position 3.
        assertTrue(statsEvents("A2").get(0).contains("position=3"));
        assertEquals(1, statsEvents("A3").size());
    }

    @Test
    public void videoInterstitialAtSceneZeroReportsPositionFour() throws Exception {
        AdFacade.loadVideoInterstitial(activity, 0, recorder);
        assertTrue(AdFacade.isLoading("video"));
        answerLoads();
        assertTrue(AdFacade.isReady("video"));

        AdFacade.showVideoInterstitial(activity, 0, recorder);
        View ad = shownAd();
        ad.performClick();
        ad.performClick();
        drainExecutor();
        withText(ad, "Close").performClick();

        assertFalse(AdFacade.isReady("video"));
        assertEquals(List.of("loaded", "show", "click", "close"), recorder.calls);
        assertEquals(5 + 15, points());
        for (String event : new String[] {"A5", "A2", "A3"}) {
            assertEquals(1, statsEvents(event).size());
            // Scene 0 for the video interstitial reports position 4, in all three events.
            assertTrue(statsEvents(event).get(0).contains("scene=0 position=4"));
        }
    }

    @Test
    public void blankPlacementFailsTheLoadWithAnA4Event() {
        // Calls the manager directly to pass a blank placement. The failure arrives synchronously,
        // with no answerLoads needed.
        ImgInterstitialAd.load(activity, 1, "", AdFacade.interstitialKey, recorder);

        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.calls.get(0).startsWith("loadFail"));
        // " code=" shows that the error reached reportErrorEvent as non-null.
        assertTrue(statsEvents("A4").get(0).contains(" code="));
        assertFalse(AdFacade.isReady("img"));
        assertFalse(AdFacade.isLoading("img"));
    }

    @Test
    public void aLoadedAdServesThirtyMinutesThenANewLoadAsksAgain() {
        AdFacade.loadImgInterstitial(activity, 1, recorder);
        answerLoads();
        AdFacade.loadImgInterstitial(activity, 1, recorder);
        assertFalse("a valid ad starts no new request", AdFacade.isLoading("img"));

        // Backdating the load time by 31 minutes puts it past the thirty-minute limit named in the
        // test.
        ImgInterstitialAd.setLoadTime(System.currentTimeMillis() - 31 * 60 * 1000L);
        assertFalse(AdFacade.isReady("img"));
        AdFacade.loadImgInterstitial(activity, 1, recorder);
        assertTrue(AdFacade.isLoading("img"));
    }
}
