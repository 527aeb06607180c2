/*
 * A Runnable that records one native-ad click for the handler it was built with. It reports the
 * click, forwards it to the handler's callback and credits points, at most once per show ID.
 */
package app.ads.placement;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;

import app.common.AdStatsReporter;
import app.util.PrefsHelper;

public class ClickTask implements Runnable {

    private final NativeEventHandler handler;
    private final ATAdInfo adInfo;

    public ClickTask(NativeEventHandler handler, ATAdInfo adInfo) {
        this.handler = handler;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            // The show ID doubles as a preferences key. Once it is stored as true, later clicks on
            // the same impression skip everything below, so neither the report nor the points
            // repeat.
            if (handler.context != null && adInfo != null && !TextUtils.isEmpty(adInfo.getShowId()) && !PrefsHelper.getBoolean(handler.context, adInfo.getShowId(), false)) {
                if (handler.sceneType == 0) {
                    AdStatsReporter.reportInfoEvent(handler.context, handler.sceneType + "", "A3", "4", adInfo, handler.adType, "YOUR_NATIVE_PLACEMENT_ID");
                } else {
                    AdStatsReporter.reportInfoEvent(handler.context, handler.sceneType + "", "A3", "3", adInfo, handler.adType, "YOUR_NATIVE_PLACEMENT_ID");
                }
                if (handler.callback != null) {
                    handler.callback.onAdClick(adInfo);
                }
                PrefsHelper.putBoolean(handler.context, adInfo.getShowId(), true);
                int oldCash = PrefsHelper.getInt(handler.context, "userintegral", 0);
                // Each first click adds 10 points, so a stored 40 becomes 50. The interstitial
                // classes add 15 per click to the same key.
                PrefsHelper.putInt(handler.context, "userintegral", oldCash + 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
