/*
 * Loads, caches and shows one full-screen splash ad through the AnyThink SDK, with all state held
 * in static fields shared by every caller. loadSplashAd builds a fresh ATSplashAd whose listener
 * records readiness and load time, reports each lifecycle event through AdStatsReporter and
 * forwards it to the per-load SplashAdCallback. preloadSplashAd skips the load while the cached ad
 * is still valid. showSplashAd stores the AdInteractionListener that later receives show, click
 * and dismiss events, so it should be called after a load has succeeded.
 */
package app.ads.placement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ss.clean.base.BaseApplication;

import app.common.AdStatsReporter;
import app.common.ThreadPoolManager;
import app.report.ErrorReporter;
import app.util.PrefsHelper;
import app.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SplashAdManager {

    /**
     * Taken once in the static block; show and click bookkeeping run on it instead of on the SDK
     * callback thread.
     */
    private static ExecutorService executor;
    /**
     * Only the most recent instance is kept, since each loadSplashAd call replaces it.
     */
    private static ATSplashAd splashAd = null;
    private static boolean adReady = false;
    private static AdInteractionListener listener = null;
    /**
     * Milliseconds since the epoch of the last successful load; it stays 0 until then, so
     * isCacheValid returns false before any load.
     */
    private static long loadTime;

    static {
        executor = ThreadPoolManager.getInstance().getExecutor();
    }

    /**
     * Returns its argument so it can be used inline.
     */
    public static boolean setAdReady(boolean adReady) {
        SplashAdManager.adReady = adReady;
        return adReady;
    }

    public static long setLoadTime(long loadTime) {
        SplashAdManager.loadTime = loadTime;
        return loadTime;
    }

    public static AdInteractionListener getListener() {
        return listener;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * The window is 1000 * 60 * 30 = 1,800,000 ms; an ad loaded 31 minutes ago is reported invalid
     * even if adReady is still true.
     */
    public static boolean isCacheValid() {
        if (System.currentTimeMillis() - loadTime > 1000 * 60 * 30) {
            return false;
        }
        return adReady;
    }

    public static boolean isAdLoading() {
        // Both null checks are needed because the ad may not exist yet and the SDK status object
        // may be null.
        return splashAd != null && splashAd.checkAdStatus() != null && splashAd.checkAdStatus().isLoading();
    }

    /**
     * Any exception during setup or loadAd is sent to ErrorReporter only, and the callback is not
     * told.
     */
    public static void loadSplashAd(Context context, final int sceneType, final String adId, final String adType, final SplashAdCallback callback) {
        try {
            splashAd = new ATSplashAd(context, adId, new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // Together with loadTime, this lets preloadSplashAd skip reloading for the
                    // next 30 minutes.
                    adReady = true;
                    setLoadTime(System.currentTimeMillis());
                    AdStatsReporter.reportEvent(BaseApplication.getContext(), sceneType + "", "A5", "4", adType, "YOUR_PLACEMENT_ID"); //加载成功
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    adReady = false;
                    AdStatsReporter.reportErrorEvent(BaseApplication.getContext(), sceneType + "", "A4", "4", adError, adType, "YOUR_PLACEMENT_ID"); //加载失败
                    if (callback != null) {
                        callback.onAdLoadFailed(adError);
                    }
                }

                @Override
                public void onAdShow(final ATAdInfo atAdInfo) {
                    // Showing uses up the cached ad, so the next preload will load again.
                    adReady = false;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), (sceneType + ""), "A2", "4", atAdInfo, adType, "YOUR_PLACEMENT_ID"); //显示
                                if (listener != null) {
                                    listener.onAdShow(atAdInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // With no executor, neither the report nor the listener call happens; the
                    // listener is read when the task runs, so it may already be replaced.
                    if (executor != null) {
                        executor.execute(runnable);
                    }
                }

                @Override
                public void onAdClick(final ATAdInfo atAdInfo) {
                    adReady = false;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Clicks with no context, info or show id are dropped without a
                                // report.
                                if (context != null && atAdInfo != null && !TextUtils.isEmpty(atAdInfo.getShowId())) {
                                    // Each show id counts at most once: a second click on the same
                                    // show returns here.
                                    if (PrefsHelper.getBoolean(context, atAdInfo.getShowId(), false)) {
                                        return;
                                    }
                                    AdStatsReporter.reportInfoEvent(BaseApplication.getContext(), (sceneType + ""), "A3", "4", atAdInfo, adType, "YOUR_PLACEMENT_ID"); //点击
                                    if (listener != null) {
                                        listener.onAdClick(atAdInfo);
                                    }
                                    PrefsHelper.putBoolean(context, atAdInfo.getShowId(), true);
                                    // Each first click adds 10 points, for example 0 becomes 10
                                    // and then 20 on a later show.
                                    int userintegral = PrefsHelper.getInt(context, "userintegral", 0) + 10;
                                    PrefsHelper.putInt(context, "userintegral", userintegral);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    if (executor != null) {
                        executor.execute(runnable);
                    }
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    // Unlike show and click, dismiss reaches the listener directly on the SDK
                    // callback thread.
                    adReady = false;
                    if (listener != null) {
                        listener.onAdDismiss(atAdInfo);
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    adReady = false;
                    // A timeout is reported with the same code as no fill, but without an AdError.
                    AdStatsReporter.reportEvent(BaseApplication.getContext(), sceneType + "", "A4", "4", adType, "YOUR_PLACEMENT_ID"); //超时
                    if (callback != null) {
                        callback.onAdTimeout();
                    }
                }
            }, 10000, "");

            // The container is sized to the full screen in pixels; if the display metrics throw,
            // 1080 by 1920 dp is converted to pixels instead.
            FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            try {
                adContainerParams.width = context.getResources().getDisplayMetrics().widthPixels;
                adContainerParams.height = context.getResources().getDisplayMetrics().heightPixels;
            } catch (Exception e) {
                adContainerParams.width = DensityUtil.dpToPx(context, 1080.0f);
                adContainerParams.height = DensityUtil.dpToPx(context, 1920.0f);
            }
            // These extras are attached before loadAd is called.
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", adContainerParams.width); // 自定义广告View的宽
            localExtra.put("key_height", adContainerParams.height);// 自定义广告View的高
            localExtra.put("ad_click_confirm_status", true);// 是否开启点击弹框

            splashAd.setLocalExtra(localExtra);
            splashAd.loadAd();
        } catch (Exception e) {
            ErrorReporter.report(e, SplashAdManager.class.getSimpleName() + "-" + "initATSplashAd");
        }
    }

    /**
     * If the cache is invalid, a new load begins even when one is already in progress, replacing
     * splashAd.
     */
    public static void preloadSplashAd(Context context, int sceneType, String adId, String adType, SplashAdCallback callback) {
        if (isCacheValid()) {
            return;
        }
        loadSplashAd(context, sceneType, adId, adType, callback);
    }

    public static void showSplashAd(Activity activity, int sceneType, FrameLayout container, AdInteractionListener callback) {
        if (activity == null) {
            return;
        }
        // The listener is replaced before the readiness check, so a call with no ready ad still
        // swaps it.
        listener = callback;
        // This relies on the SDK's own readiness, not isCacheValid, so the 30-minute limit does
        // not apply here; if the ad is not ready, nothing happens and no callback fires.
        if (splashAd != null && splashAd.isAdReady()){
            try {
                splashAd.show(activity, container);
            } catch (Exception e) {
                ErrorReporter.report(e, SplashAdManager.class.getSimpleName() + "-" + "showAD");
            }
        }
    }


}
