/*
 * Loads one native feed ad and places it into a container supplied by the caller. The loader,
 * current ad, renderer, a reusable ad view and a close button are kept in static fields. load
 * rebuilds the close button, renderer and loader only when no valid ad is held, and sends the
 * request size to the SDK. The network listener sets the loaded flag and time and forwards the
 * result to the load callback. showNativeAd takes the ad from the loader, moves the shared ad view
 * into the new container, destroys the previously shown ad, attaches event and close listeners and
 * renders.
 */
package app.ads.placement;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.ss.clean.R;

import app.common.AdStatsReporter;
import app.common.ThreadPoolManager;
import app.report.ErrorReporter;
import app.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class NativeFeedAd {

    private static ATNative nativeLoader;
    private static NativeAd nativeAd;
    private static NativeAdRenderer adRenderer;
    private static ATNativeAdView adView;
    private static ImageView closeView;
    /**
     * Set by a successful load and cleared in this class only by a load failure. After a show,
     * isAdValid therefore stays true until 30 minutes have passed since loading.
     */
    private static boolean loaded = false;
    private static ExecutorService executor = ThreadPoolManager.getInstance().getExecutor();

    /**
     * adWidth is 360 dp in pixels and serves as the requested ad height and as the height of the
     * view added to the container.
     */
    private static int adWidth;
    private static int adHeight;
    /**
     * The display width at load time, sent with the request as key_width.
     */
    private static int screenWidth;
    private static long loadTime;

    public static boolean setLoaded(boolean loaded) {
        NativeFeedAd.loaded = loaded;
        return loaded;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static long setLoadTime(long loadTime) {
        NativeFeedAd.loadTime = loadTime;
        return loadTime;
    }

    // A loaded ad counts as valid for 30 minutes
    public static boolean isAdValid() {
        long currentTimeMillis = System.currentTimeMillis();
        // While loadTime is still 0, before any load, the difference is far above the limit, so
        // this is false until the first success.
        if (currentTimeMillis - loadTime > 1800000L) {
            return false;
        }
        return loaded;
    }

    public static boolean isLoading() {
        // False until a loader exists; afterwards it reflects only the SDK status of the latest
        // loader.
        if (nativeLoader != null && nativeLoader.checkAdStatus() != null) {
            return nativeLoader.checkAdStatus().isLoading();
        }
        return false;
    }

    private static void initCloseView(Context context) {
        try {
            // Rebuilt on every load, replacing the previous button; it is attached to the ad view
            // only in showNativeAd.
            closeView = new ImageView(context.getApplicationContext());
            closeView.setImageResource(R.drawable.ad_close);
            int closePadding = DensityUtil.dpToPx(context, 5f);
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            // The button is 30 dp square with 5 dp padding, held 2 dp from the top and right edges
            // of its parent.
            int width = DensityUtil.dpToPx(context, 30f);
            int margin = DensityUtil.dpToPx(context, 2f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            closeView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            ErrorReporter.report(e, NativeFeedAd.class.getSimpleName() + "-initCloseView");
        }
    }

    private static void initNativeAd(Context context, final int sceneType, final String adId, final String adType, final NativeLoadCallback callback) {
        // The close view is built first because the renderer receives it right after.
        initCloseView(context);
        try {
            adRenderer = new NativeAdRenderer(context.getApplicationContext());
            adRenderer.setCloseView(closeView);
            // The listener captures this call's sceneType, adType and callback, so this request's
            // results go to this caller. Reports use the same "4"/"3" split on sceneType as the
            // interstitial classes.
            nativeLoader = new ATNative(context, adId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    setLoaded(false);
                    if (sceneType == 0) {
                        AdStatsReporter.reportErrorEvent(context, sceneType + "", "A4", "4", adError, adType, "YOUR_NATIVE_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportErrorEvent(context, sceneType + "", "A4", "3", adError, adType, "YOUR_NATIVE_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoadFail(adError);
                    }
                }

                @Override
                public void onNativeAdLoaded() {
                    setLoaded(true);
                    // Records the success time from which isAdValid measures its 30-minute window.
                    setLoadTime(System.currentTimeMillis());
                    if (sceneType == 0) {
                        AdStatsReporter.reportEvent(context, sceneType + "", "A5", "4", adType, "YOUR_NATIVE_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportEvent(context, sceneType + "", "A5", "3", adType, "YOUR_NATIVE_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }
            });

            // The ad view is created once and reused by later loads; like the close view and the
            // renderer it takes the application context, so no closed screen is kept with it.
            if (adView == null) {
                adView = new ATNativeAdView(context.getApplicationContext());
            }
            // Example: if dpToPx turns 360 dp into 1080 px and the display is 1080 px wide, the
            // request extras are key_width 1080 and key_height 1080.
            adWidth = DensityUtil.dpToPx(context, 360f);
            try {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                // If the display metrics cannot be read, 1080 dp converted to pixels is used as
                // the width.
                screenWidth = DensityUtil.dpToPx(context, 1080f);
            }
            adHeight = adWidth;
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", screenWidth);
            localExtra.put("key_height", adHeight);
            // The size extras are set before makeAdRequest so the request carries them.
            nativeLoader.setLocalExtra(localExtra);
            nativeLoader.makeAdRequest();
        } catch (Exception e) {
            ErrorReporter.report(e, NativeFeedAd.class.getSimpleName() + "-initNativeAd");
        }
    }

    public static void load(Context context, int sceneType, String adId, String adType, NativeLoadCallback callback) {
        // While a valid ad is held, no new request is made and the callback is not called.
        if (!isAdValid()) {
            initNativeAd(context, sceneType, adId, adType, callback);
        }
    }

    public static void showNativeAd(final Context context, int sceneType, FrameLayout adContainer, final String adType, final NativeShowCallback callback) {
        try {
            if (nativeLoader != null) {
                // If the loader has no ad, the method returns without touching the container or
                // the current ad.
                NativeAd loadedAd = nativeLoader.getNativeAd();
                if (loadedAd != null) {
                    if (adView != null) {
                        // Clearing removes the old rendered content and the close button, which
                        // must have no parent when it is added again below. The ad view is
                        // likewise detached from any earlier container, because a view can have
                        // only one parent.
                        adView.removeAllViews();
                        if (adView.getParent() == null) {
                            try {
                                // The view spans the full display width and is adWidth high,
                                // matching the height sent with the request. If the metrics call
                                // throws, the width falls back to 1080 dp.
                                adContainer.addView(adView, new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, adWidth));
                            } catch (Exception e) {
                                adContainer.addView(adView, new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 1080f), adWidth));
                            }
                        } else {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                            adView.removeAllViews();
                            try {
                                adContainer.addView(adView, new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, adWidth));
                            } catch (Exception e) {
                                adContainer.addView(adView, new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 1080f), adWidth));
                            }
                        }
                    }
                    if (nativeAd != null) {
                        // The previously shown ad is destroyed before the new one takes its place,
                        // so only one shown ad is held.
                        nativeAd.destory();
                    }
                    nativeAd = loadedAd;
                    // Impression and click events go to a NativeEventHandler. Its sceneType,
                    // context, adType and callback fields are what ShowTask and ClickTask read.
                    nativeAd.setNativeEventListener(new NativeEventHandler(sceneType, context, adType, callback));
                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            // The close button detaches the ad view from its container and clears
                            // it. The ad itself is not destroyed here but on the next showNativeAd
                            // call.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                                view.removeAllViews();
                            }
                            if (callback != null) {
                                callback.onAdClose(entity);
                            }
                        }
                    });
                    if (adView != null) {
                        try {
                            // A rendering failure is only printed; the close button is still added
                            // and the ad is still prepared on the ad view.
                            nativeAd.renderAdView(adView, adRenderer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Added after rendering, so it is the last child and is drawn above the
                        // rendered content.
                        adView.addView(closeView);
                        adView.setVisibility(View.VISIBLE);
                        // Passes the renderer's click views for this ad view to the SDK, with no
                        // layout parameters.
                        nativeAd.prepare(adView, adRenderer.getClickViews(), null);
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception, such as a null container, is reported and leaves the ad view in
            // whatever state it had reached.
            ErrorReporter.report(e, NativeFeedAd.class.getSimpleName() + "-showAD");
        }
    }
}
