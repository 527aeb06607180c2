/*
 * Declares how the app follows a splash ad from its showing, through the first click, until
 * dismissal.
 */
package app.ads.placement;

import com.anythink.core.api.ATAdInfo;

/**
 * Follows a shown splash ad. onAdShow and onAdClick arrive on the shared executor, onAdClick once
 * per showing; onAdDismiss arrives on the SDK's callback thread.
 */
public interface AdInteractionListener {

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdDismiss(ATAdInfo adInfo);
}
