/*
 * Builds the whole ad layout in code as a vertical stack on white: a close mark at the top right,
 * a 16:9 banner, a row with a 64 dp icon beside the title and rating, a description that takes the
 * remaining height, and a green 48 dp install button. showAdWithMonsterAd fills these views from
 * one ad and hands the icon and banner to the ImageLoader. The view attaches no click handlers
 * itself; callers reach the two buttons through getCancelButton and getInstallButton.
 */
package com.jalbenex.adx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalbenex.adx.commons.ResourceUtils;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.lazylist.ImageLoader;

/**
 * The in-house full-screen ad: a close button, the banner, the icon with title and rating, the
 * description and the install button.
 */
public class MonsterFullscreenAdView extends LinearLayout {
    private final TextView cancelButton;
    private final ImageView banner;
    private final ImageView icon;
    private final TextView title;
    private final RatingBar ratingBar;
    private final TextView rateCount;
    private final TextView description;
    private final Button installButton;

    public MonsterFullscreenAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Base spacing of 16 dp in pixels; the close mark uses half of it for its vertical
        // padding.
        int padding = ResourceUtils.dpToPx(context, 16);

        cancelButton = new TextView(context);
        // A multiplication-X glyph drawn as text serves as the close mark.
        cancelButton.setText("\u2715");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        cancelButton.setTextColor(Color.DKGRAY);
        cancelButton.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In a vertical LinearLayout this gravity pushes the close mark to the right edge.
        cancelParams.gravity = Gravity.RIGHT;
        addView(cancelButton, cancelParams);

        // ImageView9x16 sets its height from its width whatever the height spec, so the
        // WRAP_CONTENT below still gives 202 px of height for a width of 360 px (360 × 9 / 16,
        // truncated).
        banner = new ImageView9x16(context);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The grey fill shows until the banner image arrives.
        banner.setBackgroundColor(Color.LTGRAY);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        header.setPadding(padding, padding, padding, padding);
        header.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        int iconSize = ResourceUtils.dpToPx(context, 64);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        header.addView(icon, iconParams);
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.BLACK);
        titleLayout.addView(title);
        LinearLayout ratingLayout = new LinearLayout(context);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The small rating style, sized to sit beside the count text.
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingLayout.addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rateCount = new TextView(context);
        rateCount.setTextColor(Color.GRAY);
        rateCount.setPadding(ResourceUtils.dpToPx(context, 4), 0, 0, 0);
        ratingLayout.addView(rateCount);
        titleLayout.addView(ratingLayout);
        // Zero width with weight 1 lets the title column take all the width left after the icon
        // and its margin.
        header.addView(titleLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        description = new TextView(context);
        description.setTextColor(Color.DKGRAY);
        description.setPadding(padding, 0, padding, padding);
        // Zero height with weight 1 makes the description absorb leftover height, which keeps the
        // install button at the bottom.
        addView(description, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        installButton = new Button(context);
        installButton.setTextColor(Color.WHITE);
        installButton.setTypeface(null, Typeface.BOLD);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#659c38"));
        background.setCornerRadius(ResourceUtils.dpToPx(context, 5));
        installButton.setBackground(background);
        // A fixed 48 dp height, with the 16 dp spacing as margin on all sides.
        LayoutParams installParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(context, 48));
        installParams.setMargins(padding, padding, padding, padding);
        addView(installButton, installParams);
    }

    public void showAdWithMonsterAd(MonsterAd monsterAd) {
        title.setText(monsterAd.getTitle());
        description.setText(monsterAd.getDescription());
        installButton.setText(monsterAd.getCallAction());
        ratingBar.setRating(monsterAd.getRating());
        // The count is shown in parentheses, so 1234 appears as "(1234)".
        rateCount.setText(String.format("(%s)", monsterAd.getRateCount()));
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), icon);
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), banner);
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public Button getInstallButton() {
        return installButton;
    }
}
