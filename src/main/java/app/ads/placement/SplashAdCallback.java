/*
 * Declares the three ways a splash load ends, each reported to the app.
 */
package app.ads.placement;

import com.anythink.core.api.AdError;

/** Answers a splash ad load: loaded, failed, or no answer within the load's time limit. */
public interface SplashAdCallback {

    void onAdLoaded();

    void onAdLoadFailed(AdError adError);

    void onAdTimeout();
}
