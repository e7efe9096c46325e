/*
 * Provides the shared base for the code-built ad views: a RelativeLayout whose constructor runs
 * the subclass's initView and then applies a white background. It keeps a base text color and
 * derives title, description, sponsor and rating colors from it at fixed alphas. Subclasses use
 * its helpers for view ids, rounded button backgrounds and dp-to-pixel sizes, and override showAd
 * and the accessors, which return null by default.
 */
package com.jalbenex.adx.ads.monster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenex.adx.commons.ResourceUtils;
import com.jalbenex.adx.commons.ad.MonsterAd;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAdView extends RelativeLayout {

    // Shared id counter for devices without View.generateViewId()
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Both colors are set before the constructor body runs, so initView already sees black text.
     */
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;

    public BaseAdView(Context context) {
        super(context);
        // initView runs before any subclass field initializer, and the background is applied only
        // after the widgets are built.
        initView();
        setBackgroundColor(backgroundColor);
    }

    public ImageView getAdIconView() {
        return null;
    }

    public TextView getAdTitleView() {
        return null;
    }

    public TextView getAdDescriptionView() {
        return null;
    }

    public Button getAdActionView() {
        return null;
    }

    public ImageView getAdCoverView() {
        return null;
    }

    public RatingBar getAdRating() {
        return null;
    }

    /**
     * The color is stored as well as applied.
     */
    public void setAdBackgroundColor(int color) {
        backgroundColor = color;
        setBackgroundColor(backgroundColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Alpha replaces the base color's own alpha: 0xFF336699 becomes 0xC8336699 for titles and
     * 0x96336699 for sponsor and rating text.
     */
    protected int getTitleColor() {
        return getTextColorWithAlpha(200);
    }

    protected int getDescriptionColor() {
        return getTextColorWithAlpha(200);
    }

    protected int getSponsorColor() {
        return getTextColorWithAlpha(150);
    }

    protected int getRateColor() {
        return getTextColorWithAlpha(150);
    }

    private int getTextColorWithAlpha(int alpha) {
        return Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
    }

    protected abstract void initView();

    public abstract void showAd(MonsterAd monsterAd);

    protected int createIdView() {
        // The ids are needed for RelativeLayout rules; for example a counter at 0x00FFFFFF returns
        // that value and stores 1 for the next call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int result, newValue;
            do {
                result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            } while (!sNextGeneratedId.compareAndSet(result, newValue));
            // Don't return 0!
            return result;
        }
        // On API 17 and up the platform generator is used and the local counter is left untouched.
        return View.generateViewId();
    }

    protected Drawable createBgActionButton(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(color);
        bg.setCornerRadius(ResourceUtils.dpToPx(getContext(), 5));
        return bg;
    }

    protected int dpToPx(final int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: at density 1.5, 5dp gives 7.5 + 0.5 = 8
        // pixels.
        return (int) (dp * scale + 0.5f);
    }
}
