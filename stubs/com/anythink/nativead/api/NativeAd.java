// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

/** One loaded native ad of the stand-in, with plain placeholder material. */
public class NativeAd {

    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View closeView;

    public String getTitle() {
        return "Stand-in native ad";
    }

    public String getDescription() {
        return "Placeholder material from the stand-in ad SDK.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        renderer.renderAdView(view, this);
        closeView = renderer.getCloseView();
    }

    /** Starts one showing: each click view reports a click, the close view a close; the impression is reported now. */
    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        final ATAdInfo adInfo = new ATAdInfo();
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, adInfo);
                    }
                });
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, adInfo);
                }
            });
        }
        // The stub reports the impression at once, whereas the real SDK waits until the ad view is
        // actually shown on screen.
        if (eventListener != null) {
            eventListener.onAdImpressed(view, adInfo);
        }
    }

    /** Releases the ad: it reports nothing more. */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
