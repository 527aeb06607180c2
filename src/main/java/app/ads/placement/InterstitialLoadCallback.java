/*
 * Declares the success and failure outcomes that an interstitial load reports back.
 */
package app.ads.placement;

import com.anythink.core.api.AdError;

/** Answers an image or video interstitial load; both arrive on the SDK's callback thread. */
public interface InterstitialLoadCallback {

    void onAdLoaded();

    void onAdLoadFail(AdError adError);
}
