/*
 * Checks the native feed ad. A load moves from loading to ready with A5. A show renders three
 * non-empty views with a close button that has an image. Two clicks on different views give one A3
 * and ten points. Close empties the container. The test also checks that a load after a show
 * fetches a fresh ad, which replaces the first in the container. It checks that a blank placement
 * fails at once.
 */
package app.ads.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeFeedAdTest extends AdTestBase {

    private void loadNative() {
        AdFacade.loadNative(activity, 1, recorder);
        assertTrue(AdFacade.isLoading("xxl"));
        answerLoads();
        assertTrue(AdFacade.isReady("xxl"));
    }

    @Test
    public void nativeAdShowsContentUnderCloseButtonRewardsOneClickAndCloses() throws Exception {
        loadNative();
        assertEquals(1, statsEvents("A5").size());

        AdFacade.showNative(activity, 1, container, recorder);
        drainExecutor();
        // The ad view is the container's first child.
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        ViewGroup content = (ViewGroup) adView.getChildAt(0);
        assertEquals(3, content.getChildCount());
        for (int i = 0; i < 3; i++) {
            // The button casts to TextView as well, since Button extends TextView.
            assertFalse(((TextView) content.getChildAt(i)).getText().toString().isEmpty());
        }
        // The close button is the ad view's last child, after the rendered column.
        ImageView close = (ImageView) adView.getChildAt(adView.getChildCount() - 1);
        assertNotNull(close.getDrawable());
        assertFalse(AdFacade.isReady("xxl"));
        assertEquals(1, statsEvents("A2").size());

        content.getChildAt(0).performClick();
        // Clicks the title and the button, which are two different click views, yet only one A3
        // follows.
        content.getChildAt(2).performClick();
        drainExecutor();
        assertEquals(10, points());
        assertEquals(1, statsEvents("A3").size());
        close.performClick();

        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded", "show", "click", "close"), recorder.calls);
    }

    @Test
    public void afterAShowTheNextLoadAsksAgainAndShowsTheNewAd() throws Exception {
        loadNative();
        AdFacade.showNative(activity, 1, container, recorder);
        loadNative();
        AdFacade.showNative(activity, 1, container, recorder);
        drainExecutor();

        // A single child shows that the second show replaced the first ad instead of adding
        // another.
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "show", "loaded", "show"), recorder.calls);
        // An unknown code reports neither ready nor loading.
        assertFalse(AdFacade.isReady("zzz"));
        assertFalse(AdFacade.isLoading("zzz"));
    }

    @Test
    public void blankPlacementFailsTheLoadWithAnA4Event() {
        // Calls the manager directly to pass a blank placement, and the failure arrives
        // synchronously.
        NativeFeedAd.load(activity, 1, "", AdFacade.nativeKey, recorder);

        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.calls.get(0).startsWith("loadFail"));
        assertTrue(statsEvents("A4").get(0).contains(" code="));
        assertFalse(AdFacade.isReady("xxl"));
    }
}
