/*
 * Declares how an interstitial's showing is reported to the app: its impression, its first click
 * and its close.
 */
package app.ads.placement;

import com.anythink.core.api.ATAdInfo;

/**
 * Follows a shown interstitial. onAdShow and onAdClick arrive on the shared executor, onAdClick
 * once per showing; onAdClose arrives on the SDK's callback thread.
 */
public interface InterstitialShowCallback {

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdClose(ATAdInfo adInfo);
}
