/*
 * Keeps a single image interstitial in static fields and drives it through load, expiry and show.
 * load builds a fresh SDK interstitial only when the current one is not valid. Its listener, bound
 * to that call's sceneType, adType and load callback, sets the loaded flag and time, sends
 * statistics and hands click and impression work to a shared executor. show stores the show
 * callback in a static field that the listener reads later, so events reach the callback from the
 * most recent show call.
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

public class ImgInterstitialAd {

    private static ATInterstitial interstitialAd;
    /**
     * Replaced by each show call and read when the SDK reports a show, click or close. It stays
     * null until the first show.
     */
    private static InterstitialShowCallback listener;
    /**
     * Set true only by a successful load, and cleared by a click, close, show or load failure.
     * isAdValid combines it with loadTime.
     */
    private static boolean loaded = false;
    private static ExecutorService executor = ThreadPoolManager.getInstance().getExecutor();
    /**
     * Epoch milliseconds of the last successful load. Because it starts at 0, isAdValid is false
     * before any load.
     */
    private static long loadTime;

    public static boolean setLoaded(boolean loaded) {
        ImgInterstitialAd.loaded = loaded;
        return loaded;
    }

    public static long setLoadTime(long loadTime) {
        ImgInterstitialAd.loadTime = loadTime;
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
        // Example: an ad loaded at T and checked at T plus 1,800,001 ms exceeds the limit and
        // counts as stale even if loaded is still true. At exactly 1,800,000 ms it is still
        // accepted.
        if (currentTimeMillis - loadTime > 1800000L) {
            return false;
        }
        return loaded;
    }

    public static boolean isLoading() {
        // Before the first load interstitialAd is null and this gives false. The status is fetched
        // twice, once for the null check and once for the value.
        if (interstitialAd != null && interstitialAd.checkAdStatus() != null) {
            return interstitialAd.checkAdStatus().isLoading();
        }
        return false;
    }

    private static void initInterstitialAd(Activity activity, final int sceneType, final String adId,  final String adType, InterstitialLoadCallback callback) {
        try {
            // Each call creates a new interstitial and drops the reference to the previous one.
            // All state the listener touches is static, so only one image interstitial is tracked
            // at a time.
            interstitialAd = new ATInterstitial(activity, adId);
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdClicked(final ATAdInfo adInfo) {
                    // Clearing the flag means a clicked ad no longer counts as valid, so the next
                    // load call fetches a new one.
                    setLoaded(false);
                    final Runnable clickTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The show ID is stored in preferences after the first click, so
                                // repeat clicks on the same impression produce no report, no
                                // callback and no points.
                                if (adInfo != null && !TextUtils.isEmpty(adInfo.getShowId()) && !PrefsHelper.getBoolean(BaseApplication.getContext(), adInfo.getShowId(), false)) {
                                    // sceneType 0 is reported with "4" and any other scene with
                                    // "3"; every report in this class follows the same split.
                                    if (sceneType == 0) {
                                        AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A3", "4", adInfo, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                                    } else {
                                        AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A3", "3", adInfo, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                                    }
                                    if (getListener() != null) {
                                        getListener().onAdClick(adInfo);
                                    }
                                    PrefsHelper.putBoolean(BaseApplication.getContext(), adInfo.getShowId(), true);
                                    int oldCash = PrefsHelper.getInt(BaseApplication.getContext(), "userintegral", 0);
                                    // A first click adds 15 points, so a stored 100 becomes 115.
                                    PrefsHelper.putInt(BaseApplication.getContext(), "userintegral", oldCash + 15);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // With no executor the task is dropped, so the click is neither reported nor
                    // passed to the listener.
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
                    // Load failures go to the callback passed to load, not to the show listener.
                    setLoaded(false);
                    if (sceneType == 0) {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A4", "4", adError, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A4", "3", adError, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoadFail(adError);
                    }
                }

                @Override
                public void onInterstitialAdLoaded() {
                    setLoaded(true);
                    // The time is taken when the SDK reports success, so the 30-minute window in
                    // isAdValid counts from when the ad arrived, not from the request.
                    setLoadTime(System.currentTimeMillis());
                    if (sceneType == 0) {
                        AdStatsReporter.reportEvent(BaseApplication.getContext(), sceneType + "", "A5", "4", adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportEvent(BaseApplication.getContext(), sceneType + "", "A5", "3", adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                    }
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onInterstitialAdShow(final ATAdInfo adInfo) {
                    // Showing consumes the ad: isAdValid turns false at once, so the next load
                    // call requests a new one.
                    setLoaded(false);
                    final Runnable showTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (sceneType == 0) {
                                    AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A2", "4", adInfo, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                                } else {
                                    AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), sceneType + "", "A2", "3", adInfo, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                                }
                                if (getListener() != null) {
                                    getListener().onAdShow(adInfo);
                                }
                                // Unlike clicks, impressions are not tracked by show ID, so each
                                // show adds 5 points. A show followed by its first click adds 20
                                // in total.
                                int oldCash = PrefsHelper.getInt(BaseApplication.getContext(), "userintegral", 0);
                                PrefsHelper.putInt(BaseApplication.getContext(), "userintegral", oldCash + 5);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    if (getExecutor() != null) {
                        getExecutor().execute(showTask);
                    }
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // Video errors are only reported; the loaded flag and both callbacks are left
                    // as they are.
                    if (sceneType == 0) {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A6", "4", adError, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                    } else {
                        AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A6", "3", adError, adType, "YOUR_IMG_INTERSTITIAL_PLACEMENT_ID");
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }
            });
            // The listener is set before load is called, so the load result reaches it.
            interstitialAd.load();
        } catch (Exception e) {
            // An exception while building or starting the load is reported and swallowed, and the
            // load callback is not told.
            ErrorReporter.report(e, ImgInterstitialAd.class.getSimpleName() + "-initInterstitialAD");
        }
    }

    public static void load(Activity activity, int sceneType, String adId, String adType, InterstitialLoadCallback callback) {
        // While the current ad is still valid this does nothing, and the callback gets neither
        // onAdLoaded nor onAdLoadFail.
        if (!isAdValid()) {
            initInterstitialAd(activity, sceneType, adId, adType, callback);
        }
    }

    public static void show(Activity activity, int sceneType, InterstitialShowCallback callback) {
        if (activity != null) {
            // The callback is stored before the readiness checks, so it replaces the previous
            // listener even when nothing is shown. When the ad is not ready, no callback method is
            // called.
            listener = callback;
            if (interstitialAd != null) {
                try {
                    if (interstitialAd.isAdReady()) {
                        interstitialAd.show(activity);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, ImgInterstitialAd.class.getSimpleName() + "-showAD");
                }
            }
        }
    }

}
