/*
 * Connects the SDK's native-ad events to the app. Each impression or click first marks the cached
 * native ad as used on the SDK's thread. It then moves the reporting and app callback onto the
 * shared executor.
 */
package app.ads.placement;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

/**
 * The native ad's event listener for one showing. The impression runs a ShowTask and a click a
 * ClickTask on the shared executor; both read this handler's scene, context, ad type and callback.
 * Like the interstitials' show and click, both clear the loaded flag, so the next load requests a
 * new ad.
 */
public class NativeEventHandler implements ATNativeEventListener {

    /**
     * These fields are package-private so that ShowTask and ClickTask in this package can read
     * them.
     */
    final int sceneType;
    final Context context;
    final String adType;
    final NativeShowCallback callback;

    public NativeEventHandler(int sceneType, Context context, String adType, NativeShowCallback callback) {
        this.sceneType = sceneType;
        this.context = context;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
        // Cleared before queueing, so the flag changes even when no executor exists and the task
        // is dropped.
        NativeFeedAd.setLoaded(false);
        execute(new ShowTask(this, adInfo));
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
        NativeFeedAd.setLoaded(false);
        execute(new ClickTask(this, adInfo));
    }

    // If the executor is null, the event is neither reported nor passed on.
    private static void execute(Runnable task) {
        if (NativeFeedAd.getExecutor() != null) {
            NativeFeedAd.getExecutor().execute(task);
        }
    }
}
