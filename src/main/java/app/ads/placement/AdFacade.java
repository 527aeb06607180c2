/*
 * Gives callers one static entry point to four ad formats. String codes route readiness and
 * loading queries to the splash, image interstitial, native feed and video interstitial classes.
 * The load and show methods forward to those classes with a fixed placement ID and key. No state
 * is kept here; it all lives in the format classes, so a show call only has something to display
 * after the matching load has finished, which isReady reports.
 */
package app.ads.placement;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class AdFacade {

    /**
     * These keys are passed as the adType argument of load calls. Both interstitial formats share
     * interstitialKey, and the native show call reuses nativeKey.
     */
    public static final String splashKey = "Splash";
    public static final String splashLockKey = "SplashLock";
    public static final String nativeKey = "Native";
    public static final String nativeLockKey = "NativeLock";
    public static final String interstitialKey = "Interstitial";
    public static final String interstitialImgKey = "InterstitialImg";


    // "kp" = splash, "img" = image interstitial, "xxl" = native feed, "video" = video interstitial
    public static boolean isReady(String code) {
        // Any code other than the four handled ones falls to default and gives false. A null code
        // throws NullPointerException, because a switch on a String calls hashCode. For "img" the
        // answer comes from ImgInterstitialAd.isAdValid, which turns false 30 minutes after a load
        // or once the ad is shown, clicked or closed.
        boolean isReady = false;
        switch (code) {
            case "kp":
                isReady = SplashAdManager.isCacheValid();
                break;
            case "img":
                isReady = ImgInterstitialAd.isAdValid();
                break;
            case "xxl":
                isReady = NativeFeedAd.isAdValid();
                break;
            case "video":
                isReady = VideoInterstitialAd.isAdValid();
                break;
            default:
                break;
        }
        return isReady;
    }

    /**
     * Uses the same codes as isReady, and unknown codes give false. For "img", "xxl" and "video"
     * the answer comes from the SDK status object rather than the loaded flag, and it is false
     * until a loader exists.
     */
    public static boolean isLoading(String code) {
        boolean isLoading = false;
        switch (code) {
            case "kp":
                isLoading = SplashAdManager.isAdLoading();
                break;
            case "img":
                isLoading = ImgInterstitialAd.isLoading();
                break;
            case "xxl":
                isLoading = NativeFeedAd.isLoading();
                break;
            case "video":
                isLoading = VideoInterstitialAd.isLoading();
                break;
            default:
                break;
        }
        return isLoading;
    }

    /**
     * Both interstitial loaders receive interstitialKey as their adType. Reports from either
     * format therefore carry the same key and differ only in placement ID.
     */
    public static void loadVideoInterstitial(Activity activity, int sceneType, InterstitialLoadCallback callback) {
        VideoInterstitialAd.load(activity, sceneType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID", interstitialKey, callback);
    }

    public static void loadImgInterstitial(Activity activity, int sceneType, InterstitialLoadCallback callback) {
        ImgInterstitialAd.load(activity, sceneType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID", interstitialKey, callback);
    }

    public static void loadNative(Context context, int sceneType, NativeLoadCallback callback) {
        NativeFeedAd.load(context, sceneType, "YOUR_NATIVE_PLACEMENT_ID", nativeKey, callback);
    }

    /**
     * Passes splashKey as the key and needs only a Context, as the native loader does, while both
     * interstitial loaders need an Activity.
     */
    public static void loadSplash(Context context, int sceneType, SplashAdCallback callback) {
        SplashAdManager.preloadSplashAd(context, sceneType, "YOUR_SPLASH_PLACEMENT_ID", splashKey, callback);
    }

    /**
     * Show calls never load. If no ad is ready, the interstitial classes skip the show and the
     * callback receives nothing.
     */
    public static void showVideoInterstitial(Activity activity, int sceneType, InterstitialShowCallback callback) {
        VideoInterstitialAd.show(activity, sceneType, callback);
    }

    public static void showImgInterstitial(Activity activity, int sceneType, InterstitialShowCallback callback) {
        ImgInterstitialAd.show(activity, sceneType, callback);
    }

    /**
     * The shared native ad view is moved into adContainer even if it was attached to another
     * container before.
     */
    public static void showNative(Context context, int sceneType, FrameLayout adContainer, NativeShowCallback callback) {
        NativeFeedAd.showNativeAd(context, sceneType, adContainer, nativeKey, callback);
    }

    public static void showSplash(Activity activity, int sceneType, FrameLayout targetView, AdInteractionListener callback) {
        SplashAdManager.showSplashAd(activity, sceneType, targetView, callback);
    }
}
