/*
 * Builds a compact native ad row in code: a 50dp app icon on the left, an install button pinned
 * right, and a title, star rating with count and sponsored label stacked between them.
 * BaseAdView's constructor calls initView to build and place the widgets. showAd fills them from a
 * MonsterAd, loads the icon and sends button clicks to goPlayStore. The accessors hand the icon,
 * title and button to callers, and setTextColor re-derives the text colors.
 */
package com.jalbenex.adx.ads.monster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.lazylist.ImageLoader;

public class AdViewSmall extends BaseAdView {

    /**
     * Like the other layouts, these are set from initView during the base constructor, so an
     * initializer here would reset them afterwards.
     */
    private TextView mAppTitle;
    private TextView mSponsored;
    private TextView mRateCount;
    private Button mActionButton;
    private ImageView mAppIcon;
    private RatingBar mRatingBar;

    public AdViewSmall(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        int padding = dpToPx(8);
        // Padding goes on this RelativeLayout itself, so every child sits 8dp inside its edges.
        setPadding(padding, padding, padding, padding);
        mAppIcon = new ImageView(getContext());
        mAppIcon.setId(createIdView());
        // These LinearLayout params carry no rules, so the icon stays at the top left; its id
        // anchors the RIGHT_OF rules below.
        LinearLayout.LayoutParams paramsAppIcon = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        paramsAppIcon.rightMargin = dpToPx(8);
        mAppIcon.setLayoutParams(paramsAppIcon);
        addView(mAppIcon);
        //action button
        mActionButton = new Button(getContext());
        mActionButton.setId(createIdView());
        // The 8dp left margin keeps a gap between the button and the title or rating ending at its
        // left edge.
        LayoutParams paramsInstall = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(36));
        paramsInstall.leftMargin = dpToPx(8);
        paramsInstall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsInstall.addRule(RelativeLayout.CENTER_VERTICAL);
        mActionButton.setLayoutParams(paramsInstall);
        mActionButton.setPadding(0, 0, 0, 0);
        mActionButton.setText("Install App");
        mActionButton.setTypeface(null, Typeface.BOLD);
        mActionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mActionButton.setTextColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mActionButton.setBackground(createBgActionButton(Color.parseColor("#659c38")));
        } else {
            mActionButton.setBackgroundDrawable(createBgActionButton(Color.parseColor("#659c38")));
        }
        addView(mActionButton);

        //app title
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Bounded on both sides by RIGHT_OF the icon and LEFT_OF the button, the title takes the
        // space between them and is ellipsized to one line.
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, mAppIcon.getId());
        paramsTitle.addRule(RelativeLayout.LEFT_OF, mActionButton.getId());
        mAppTitle.setLayoutParams(paramsTitle);
        mAppTitle.setTypeface(null, Typeface.BOLD);
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setMaxLines(1);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(mAppTitle);

        //rating
        LinearLayout layoutRating = getRatingLayout();
        // An id is needed because the sponsor label is placed BELOW this row.
        layoutRating.setId(createIdView());
        RelativeLayout.LayoutParams paramsRating = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsRating.addRule(RelativeLayout.BELOW, mAppTitle.getId());
        paramsRating.addRule(RelativeLayout.LEFT_OF, mActionButton.getId());
        paramsRating.addRule(RelativeLayout.RIGHT_OF, mAppIcon.getId());
        layoutRating.setLayoutParams(paramsRating);
        // Set after setLayoutParams on the same object, so it still applies.
        paramsRating.rightMargin = dpToPx(8);
        addView(layoutRating);

        //sponsor text
        mSponsored = new TextView(getContext());
        mSponsored.setText("Sponsored");
        mSponsored.setTextColor(getSponsorColor());
        mSponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        RelativeLayout.LayoutParams paramsSponsorText = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsSponsorText.addRule(RelativeLayout.BELOW, layoutRating.getId());
        paramsSponsorText.addRule(RelativeLayout.LEFT_OF, mActionButton.getId());
        paramsSponsorText.addRule(RelativeLayout.RIGHT_OF, mAppIcon.getId());
        paramsSponsorText.rightMargin = dpToPx(8);
        mSponsored.setLayoutParams(paramsSponsorText);
        addView(mSponsored);
    }

    private LinearLayout getRatingLayout() {
        LinearLayout layoutRating = new LinearLayout(getContext());
        layoutRating.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutRating.setOrientation(LinearLayout.HORIZONTAL);
        mRatingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = dpToPx(5);
        mRatingBar.setLayoutParams(params);
        mRatingBar.setNumStars(5);
        mRatingBar.setRating(4.5f);
        layoutRating.addView(mRatingBar);

        //rate count
        mRateCount = new TextView(getContext());
        LinearLayout.LayoutParams paramsRateCount = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsRateCount.topMargin = dpToPx(2);
        paramsRateCount.gravity = Gravity.CENTER_VERTICAL;
        mRateCount.setLayoutParams(paramsRateCount);
        mRateCount.setTextColor(getRateColor());
        mRateCount.setText("(123,333)");
        mRateCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        layoutRating.addView(mRateCount);
        return layoutRating;
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {
        mAppTitle.setText(monsterAd.getTitle());
        mActionButton.setText(monsterAd.getCallAction());
        mRatingBar.setRating(monsterAd.getRating());
        // Unlike the large layout there are no inner spaces, so 1200 shows as "(1200)".
        mRateCount.setText(String.format("(%s)", monsterAd.getRateCount()));
        // This layout shows the ad's icon rather than its banner.
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), mAppIcon);
        mActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goPlayStore(getContext());
            }
        });
    }

    @Override
    public void setTextColor(int textColor) {
        // super runs first so getTitleColor, getSponsorColor and getRateColor read the new base
        // color.
        super.setTextColor(textColor);
        mAppTitle.setTextColor(getTitleColor());
        mSponsored.setTextColor(getSponsorColor());
        mRateCount.setTextColor(getRateColor());
    }

    /**
     * These three overrides expose the widgets built in initView; the other base accessors still
     * return null here.
     */
    @Override
    public Button getAdActionView() {
        return mActionButton;
    }

    @Override
    public TextView getAdTitleView() {
        return mAppTitle;
    }

    @Override
    public ImageView getAdIconView() {
        return mAppIcon;
    }
}
