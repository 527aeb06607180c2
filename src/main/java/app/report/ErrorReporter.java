/*
 * Logs a caught exception at error level with its stack trace; a null message logs as "null".
 */
package app.report;

import android.util.Log;

/** Logs an exception that the ad code caught, under the tag that names where it happened. */
public class ErrorReporter {

    public static void report(Throwable throwable, String tag) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
