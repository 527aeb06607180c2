/*
 * A Runnable that reports one native-ad impression for its handler's scene and forwards it to the
 * handler's callback. Unlike ClickTask it neither checks the show ID nor awards points, so every
 * run reports again.
 */
package app.ads.placement;

import com.anythink.core.api.ATAdInfo;

import app.common.AdStatsReporter;

public class ShowTask implements Runnable {

    private final NativeEventHandler handler;
    private final ATAdInfo adInfo;

    public ShowTask(NativeEventHandler handler, ATAdInfo adInfo) {
        this.handler = handler;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            if (handler.sceneType == 0) {
                AdStatsReporter.reportInfoEvent(handler.context, handler.sceneType + "", "A2", "4", adInfo, handler.adType, "YOUR_NATIVE_PLACEMENT_ID");
            } else {
                AdStatsReporter.reportInfoEvent(handler.context, handler.sceneType + "", "A2", "3", adInfo, handler.adType, "YOUR_NATIVE_PLACEMENT_ID");
            }
            if (handler.callback != null) {
                handler.callback.onAdShow(adInfo);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed report does not escape the
            // runnable.
            e.printStackTrace();
        }
    }
}
