/*
 * Converts density-independent sizes to pixels for views that are built in code.
 */
package app.util;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to pixels at the screen's density, rounded, e.g. 30 dp is 90 px at 3.0. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
