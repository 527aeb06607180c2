/*
 * Declares the success and failure outcomes of a native ad request.
 */
package app.ads.placement;

import com.anythink.core.api.AdError;

/** Answers a native feed ad load. */
public interface NativeLoadCallback {

    void onAdLoaded();

    void onAdLoadFail(AdError adError);
}
