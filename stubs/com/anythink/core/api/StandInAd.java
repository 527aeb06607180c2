// Stand-in for the AnyThink ad SDK, not the SDK itself: what its ad objects share here.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * One ad slot of the stand-in: a request for a blank placement ID fails at once, any other is
 * answered "loaded" on the main looper, and the loaded ad is ready until it is shown.
 */
public abstract class StandInAd {

    private final String placementId;
    private final ATAdStatusInfo status = new ATAdStatusInfo();
    private boolean ready;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public ATAdStatusInfo checkAdStatus() {
        return status;
    }

    public boolean isAdReady() {
        return ready;
    }

    protected void request(final Runnable onLoaded, Consumer<AdError> onFail) {
        ready = false;
        if (placementId == null || TextUtils.isEmpty(placementId.trim())) {
            onFail.accept(new AdError("2002", "placement id is blank"));
            return;
        }
        status.loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            status.loading = false;
            ready = true;
            onLoaded.run();
        });
    }

    /** Takes the loaded ad for one showing; false when none is ready. */
    protected boolean take() {
        if (!ready) {
            return false;
        }
        ready = false;
        return true;
    }

    /**
     * A plain ad view: a click on it runs onClick; a control with the given word removes the view
     * from its parent, then runs onControl.
     */
    protected static FrameLayout plainAdView(Context context, Runnable onClick, String controlWord, Runnable onControl) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        view.setOnClickListener(v -> onClick.run());
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button control = new Button(context);
        control.setText(controlWord);
        control.setOnClickListener(v -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            onControl.run();
        });
        view.addView(control, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }
}
