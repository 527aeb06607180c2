// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told of a native ad's impression and of each click on one of its click views. */
public interface ATNativeEventListener {

    void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);
}
