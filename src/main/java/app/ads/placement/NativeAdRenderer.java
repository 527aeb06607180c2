/*
 * Lays out a native ad in code as a white, padded column holding a bold black title, a dark grey
 * description and a call-to-action button, and the column fills the ad view it is given. The SDK
 * calls renderAdView for each ad. That call empties and refills the click-view list, so
 * getClickViews reflects only the latest render. getCloseView returns whatever setCloseView last
 * stored, which is null until it is called.
 */
package app.ads.placement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the native ad's content in code: its title, description and call-to-action button in a
 * column. Those views are the click views, and the close view set by NativeFeedAd is handed on to
 * the SDK so that a click on it closes the ad.
 */
public class NativeAdRenderer implements ATNativeAdRenderer {

    private final Context context;
    /**
     * This is the live list that getClickViews returns, not a copy. A caller holding it sees each
     * new render's views replace the old ones.
     */
    private final List<View> clickViews = new ArrayList<>();
    private ImageView closeView;

    public NativeAdRenderer(Context context) {
        this.context = context;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    @Override
    public void renderAdView(ATNativeAdView view, NativeAd ad) {
        // Emptied first so a second render does not leave the previous ad's detached views
        // registered for clicks.
        clickViews.clear();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 12 dp becomes, for example, 36 px at density 3.0, applied to all four sides.
        int padding = DensityUtil.dpToPx(context, 12f);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextSize(18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        TextView description = new TextView(context);
        description.setText(ad.getDescription());
        description.setTextColor(Color.DKGRAY);
        Button callToAction = new Button(context);
        callToAction.setText(ad.getCallToAction());

        content.addView(title);
        content.addView(description);
        content.addView(callToAction);
        // Both dimensions match the parent, so the column covers the whole ad view.
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added only after the views are placed, in the order title, description and button.
        clickViews.add(title);
        clickViews.add(description);
        clickViews.add(callToAction);
    }
}
