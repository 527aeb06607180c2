// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;

/** An interstitial of the stand-in: shown as a plain full-screen view over the activity. */
public class ATInterstitial extends StandInAd {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request(listener::onInterstitialAdLoaded, listener::onInterstitialAdLoadFail);
    }

    public void show(Activity activity) {
        if (!take()) {
            return;
        }
        final ATAdInfo adInfo = new ATAdInfo();
        FrameLayout view = plainAdView(activity, () -> listener.onInterstitialAdClicked(adInfo), "Close", () -> listener.onInterstitialAdClose(adInfo));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
        listener.onInterstitialAdShow(adInfo);
    }
}
