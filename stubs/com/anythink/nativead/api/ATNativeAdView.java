// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that a native ad is rendered into. */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
