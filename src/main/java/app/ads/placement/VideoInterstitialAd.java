/*
 * Keeps a single video interstitial in static fields and drives it through load, expiry and show,
 * as the image interstitial class does but with its own state and placement. load builds a fresh
 * SDK interstitial only when the current one is not valid. Its listener, tied to that call's
 * sceneType, adType and load callback, sets the loaded flag and time, sends statistics and passes
 * click and impression work to a shared executor. show stores the show callback in a static field
 * that later SDK events read, so they reach the callback from the latest show call.
 */
package app.ads.placement;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ss.clean.base.BaseApplication;

import app.common.AdStatsReporter;
import app.common.ThreadPoolManager;
import app.report.ErrorReporter;
import app.util.PrefsHelper;

import java.util.concurrent.ExecutorService;

public class VideoInterstitialAd {

    private static ATInterstitial interstitialAd;
    /**
     * Set by each show call, even when nothing is shown, and read by the click, show and close
     * handlers; it is null before the first show.
     */
    private static InterstitialShowCallback listener;
    /**
     * True only between a successful load and the next click, close, show or load failure.
     */
    private static boolean loaded = false;
    private static ExecutorService executor = ThreadPoolManager.getInstance().getExecutor();
    /**
     * Epoch milliseconds of the last successful load. It is 0 until then, which keeps isAdValid
     * false.
     */
    private static long loadTime;

    public static boolean setLoaded(boolean loaded) {
        VideoInterstitialAd.loaded = loaded;
        return loaded;
    }

    public static long setLoadTime(long loadTime) {
        VideoInterstitialAd.loadTime = loadTime;
        return loadTime;
    }

    public static InterstitialShowCallback getListener() {
        return listener;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    // A loaded ad counts as valid for 30 minutes
    public static boolean isAdValid() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: an ad loaded at T and checked at T plus 31 minutes gives 1,860,000 ms, which
        // exceeds 1,800,000, so the ad counts as stale even with loaded still true.
        if (currentTimeMillis - loadTime > 1800000L) {
            return false;
        }
        return loaded;
    }

    public static boolean isLoading() {
        // False while no interstitial has been created; afterwards only the latest instance's SDK
        // status is consulted.
        if (interstitialAd != null && interstitialAd.checkAdStatus() != null) {
            return interstitialAd.checkAdStatus().isLoading();
        }
        return false;
    }

    private static void initInterstitialAd(Activity activity, final int sceneType, final String adId,  final String adType, InterstitialLoadCallback callback) {
        try {
            // A new instance replaces the previous one on every call, and all listener state is
            // static, so only one video interstitial is tracked at a time.
            interstitialAd = new ATInterstitial(activity, adId);
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdClicked(final ATAdInfo adInfo) {
                    // A clicked ad no longer counts as valid, so the next load call requests
                    // another.
                    setLoaded(false);
                    final Runnable clickTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The show ID is written to preferences after the first click, so
                                // repeat clicks on the same impression produce no report, no
                                // callback and no points.
                                if (adInfo != null && !TextUtils.isEmpty(adInfo.getShowId()) && !PrefsHelper.getBoolean(BaseApplication.getContext(), adInfo.getShowId(), false)) {
                                    if (sceneType == 0) {
                                        AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A3", "4", adInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                    } else {
                                        AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A3", "3", adInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                    }
                                    if (getListener() != null) {
                                        getListener().onAdClick(adInfo);
                                    }
                                    PrefsHelper.putBoolean(BaseApplication.getContext(), adInfo.getShowId(), true);
                                    int oldCash = PrefsHelper.getInt(BaseApplication.getContext(), "userintegral", 0);
                                    // A first click adds 15 points, so a stored 30 becomes 45.
                                    PrefsHelper.putInt(BaseApplication.getContext(), "userintegral", oldCash + 15);
                                }
                            } catch (Exception e) {
                                // Unlike the image class, failures here go to the error reporter,
                                // tagged with the callback name, instead of being printed.
                                ErrorReporter.report(e, VideoInterstitialAd.class.getSimpleName() + "-onInterstitialAdClicked");
                            }
                        }
                    };
                    // Without an executor the task is dropped, and the click goes unreported and
                    // unrewarded.
                    if (getExecutor() != null) {
                        getExecutor().execute(clickTask);
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    setLoaded(false);
                    if (getListener() != null) {
                        getListener().onAdClose(atAdInfo);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // Failures reach the load callback given to load, never the show listener.
                    setLoaded(false);
                    if (sceneType == 0) {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A4", "4", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A4", "3", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoadFail(adError);
                    }
                }

                @Override
                public void onInterstitialAdLoaded() {
                    setLoaded(true);
                    // The 30-minute window in isAdValid starts here, when the ad arrives, not when
                    // it was requested.
                    setLoadTime(System.currentTimeMillis());
                    if (sceneType == 0) {
                        AdStatsReporter.reportEvent(BaseApplication.getContext(), sceneType + "", "A5", "4", adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportEvent(BaseApplication.getContext(), sceneType + "", "A5", "3", adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onInterstitialAdShow(final ATAdInfo adInfo) {
                    // Showing consumes the ad, so isAdValid is false at once and a new load can
                    // start.
                    setLoaded(false);
                    final Runnable showTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null adInfo skips the report, the listener and the points.
                                if (adInfo != null) {
                                    if (sceneType == 0) {
                                        AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A2", "4", adInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                    } else {
                                        AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A2", "3", adInfo, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                                    }
                                    if (getListener() != null) {
                                        getListener().onAdShow(adInfo);
                                    }
                                    int oldCash = PrefsHelper.getInt(BaseApplication.getContext(), "userintegral", 0);
                                    // Each impression adds 5 points with no show-ID check, so a
                                    // show plus its first click adds 20 in total.
                                    PrefsHelper.putInt(BaseApplication.getContext(), "userintegral", oldCash + 5);
                                }
                            } catch (Exception e) {
                                ErrorReporter.report(e, VideoInterstitialAd.class.getSimpleName() + "-onInterstitialAdShow");
                            }
                        }
                    };
                    if (getExecutor() != null) {
                        getExecutor().execute(showTask);
                    }
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // Playback errors are only reported; the loaded flag and both callbacks stay
                    // as they are.
                    if (sceneType == 0) {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A6", "4", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A6", "3", adError, adType, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID");
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }
            });
            // The listener is attached before load so the load result is delivered to it.
            interstitialAd.load();
        } catch (Exception e) {
            // The exception is reported and swallowed, and the load callback is not told.
            ErrorReporter.report(e, VideoInterstitialAd.class.getSimpleName() + "-initInterstitialAD");
        }
    }

    public static void load(Activity activity, int sceneType, String adId, String adType, InterstitialLoadCallback callback) {
        // If the current ad is still valid, nothing happens and no callback fires.
        if (!isAdValid()) {
            initInterstitialAd(activity, sceneType, adId, adType, callback);
        }
    }

    public static void show(Activity activity, int sceneType, InterstitialShowCallback callback) {
        if (activity != null) {
            // The callback is stored before the readiness checks, so the previous listener is
            // replaced even when the ad is not ready and nothing is shown.
            listener = callback;
            if (interstitialAd != null) {
                try {
                    if (interstitialAd.isAdReady()) {
                        interstitialAd.show(activity);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, VideoInterstitialAd.class.getSimpleName() + "-showAD");
                }
            }
        }
    }

}
