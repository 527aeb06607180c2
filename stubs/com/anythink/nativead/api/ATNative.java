// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.StandInAd;

import java.util.Map;

/** Requests native ads for one placement and hands each loaded ad out once. */
public class ATNative extends StandInAd {

    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.listener = listener;
    }

    /** The stand-in's ads have no size of their own, so the requested size is not used. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        request(listener::onNativeAdLoaded, listener::onNativeAdLoadFail);
    }

    /** The loaded ad, once; null when none is loaded or it was already handed out. */
    public NativeAd getNativeAd() {
        return take() ? new NativeAd() : null;
    }
}
