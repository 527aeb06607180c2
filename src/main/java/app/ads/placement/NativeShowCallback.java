/*
 * Declares how a native ad's showing is reported to the app: impression, first click and close.
 */
package app.ads.placement;

import com.anythink.core.api.ATAdInfo;

/**
 * Follows a shown native feed ad. onAdShow and onAdClick arrive on the shared executor, onAdClick
 * once per showing; onAdClose arrives when the close button is clicked.
 */
public interface NativeShowCallback {

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdClose(ATAdInfo adInfo);
}
