// Stand-in for the AnyThink ad SDK, not the SDK itself: only what this project calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;

import java.util.Map;

/**
 * A splash ad of the stand-in: shown as a plain view in the container, sized by the local extra's
 * "key_width" and "key_height", with a skip control that dismisses it. The stand-in answers every
 * load at once, so it never times out.
 */
public class ATSplashAd extends StandInAd {

    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;

    /**
     * The stub ignores fetchAdTimeout and defaultAdSourceConfig; the real SDK uses the timeout to
     * end a slow load with onAdLoadTimeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        super(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        request(() -> listener.onAdLoaded(false), listener::onNoAdError);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!take()) {
            return;
        }
        final ATAdInfo adInfo = new ATAdInfo();
        FrameLayout view = plainAdView(activity, () -> listener.onAdClick(adInfo), "Skip", () -> listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo()));
        container.addView(view, new FrameLayout.LayoutParams(size("key_width"), size("key_height")));
        listener.onAdShow(adInfo);
    }

    private int size(String key) {
        Object value = localExtra == null ? null : localExtra.get(key);
        return value instanceof Integer ? (Integer) value : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
