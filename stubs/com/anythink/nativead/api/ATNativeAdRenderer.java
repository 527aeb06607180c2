// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.nativead.api;

import android.view.View;

/** Builds a native ad's content views; the app supplies it to NativeAd.renderAdView. */
public interface ATNativeAdRenderer {

    /** Adds views showing the ad's material to the ad view. */
    void renderAdView(ATNativeAdView view, NativeAd ad);

    /** The view whose click closes the ad (it reaches the dislike listener), or null. */
    View getCloseView();
}
