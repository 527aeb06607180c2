/*
 * Turns every ad stats event into one INFO log line. The three public methods differ only in the
 * extra text they append after the placement ID.
 */
package app.common;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Reports each ad stats event as one log line under the "AdStats" tag, with the scene, the event
 * code (A2 shown, A3 clicked, A4 load failed, A5 loaded, A6 video error), the position, the ad
 * type and the placement ID.
 */
public class AdStatsReporter {

    public static final String TAG = "AdStats";

    public static void reportEvent(Context context, String scene, String event, String position, String adType, String placementId) {
        log(scene, event, position, adType, placementId, "");
    }

    /** Adds the show ID of the ad that was shown or clicked. */
    public static void reportInfoEvent(Context context, String scene, String event, String position, ATAdInfo adInfo, String adType, String placementId) {
        // A null adInfo logs showId=null instead of throwing.
        log(scene, event, position, adType, placementId, " showId=" + (adInfo == null ? null : adInfo.getShowId()));
    }

    /** Adds the error's code and description. */
    public static void reportErrorEvent(Context context, String scene, String event, String position, AdError adError, String adType, String placementId) {
        // For example, an error with code 42 and description x appends " code=42 desc=x". A null
        // error appends " error=null" instead.
        String error = adError == null ? " error=null" : " code=" + adError.getCode() + " desc=" + adError.getDesc();
        log(scene, event, position, adType, placementId, error);
    }

    private static void log(String scene, String event, String position, String adType, String placementId, String extra) {
        // The line always begins "event=CODE ", and AdTestBase.statsEvents finds events by that
        // prefix. The event must therefore stay first and be followed by a space, for example
        // "event=A5 scene=1 position=3 adType=… placementId=…".
        Log.i(TAG, "event=" + event + " scene=" + scene + " position=" + position + " adType=" + adType
                + " placementId=" + placementId + extra);
    }
}
