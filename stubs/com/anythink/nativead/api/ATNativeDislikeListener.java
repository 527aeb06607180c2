// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told when the renderer's close view is clicked. */
public interface ATNativeDislikeListener {

    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
