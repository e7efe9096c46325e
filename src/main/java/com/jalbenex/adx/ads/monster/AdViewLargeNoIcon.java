/*
 * Builds a native ad card in code: a 180dp cover image across the top and, below it, a padded
 * strip with an install button on the right and a title, star rating with count and sponsored
 * label stacked to its left. BaseAdView's constructor calls initView to create the widgets. showAd
 * then fills them from a MonsterAd and sends button clicks to goPlayStore. setTextColor re-derives
 * the text colors after a color change.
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

public class AdViewLargeNoIcon extends BaseAdView {

    /**
     * These fields are assigned inside initView, which runs from the BaseAdView constructor before
     * this class's field initializers, so giving any of them an initializer such as = null would
     * wipe the built widget.
     */
    private TextView mAppTitle;
    private TextView mSponsored;
    private TextView mRateCount;
    private Button installButton;
    private ImageView mCover;
    private RatingBar mRatingBar;

    public AdViewLargeNoIcon(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The cover gets its id in getCoverView, and the bottom strip's BELOW rule reads that id;
        // the cover has no rules of its own, so it sits at the top.
        addView(getCoverView());
        RelativeLayout bottomView = new RelativeLayout(getContext());
        int padding = dpToPx(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomView.setLayoutParams(params);
        bottomView.setPadding(padding, padding, padding, padding);

        //install button
        initInstallButton();
        // The button is built first because the title, rating and sponsor rules all read its id
        // through LEFT_OF, and getId before setId would give View.NO_ID.
        bottomView.addView(installButton);

        //title
        initTitle();
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        paramsTitle.rightMargin = dpToPx(8);
        mAppTitle.setLayoutParams(paramsTitle);
        bottomView.addView(mAppTitle);

        // rating
        LinearLayout layoutRating = getRatingLayout();
        // The rating row needs its own id because the sponsor label is placed BELOW it.
        layoutRating.setId(createIdView());
        RelativeLayout.LayoutParams paramsRating = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsRating.addRule(RelativeLayout.BELOW, mAppTitle.getId());
        paramsRating.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        layoutRating.setLayoutParams(paramsRating);
        // The margin is set after setLayoutParams but on the same params object, so it still takes
        // effect at layout.
        paramsRating.rightMargin = dpToPx(8);
        bottomView.addView(layoutRating);

        //sponsor text
        initSponsor();
        // The sponsor label ends the chain and no rule refers to it, so initSponsor gives it no
        // id.
        RelativeLayout.LayoutParams paramsSponsorText = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsSponsorText.addRule(RelativeLayout.BELOW, layoutRating.getId());
        paramsSponsorText.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        paramsSponsorText.rightMargin = dpToPx(8);
        mSponsored.setLayoutParams(paramsSponsorText);
        bottomView.addView(mSponsored);

        RelativeLayout.LayoutParams paramsBottomView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsBottomView.addRule(RelativeLayout.BELOW, mCover.getId());
        bottomView.setLayoutParams(paramsBottomView);

        addView(bottomView);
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
        // showAd overwrites this rating and the count text below with the ad's values.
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

    private ImageView getCoverView() {
        mCover = new ImageView(getContext());
        mCover.setId(createIdView());
        // A fixed 180dp height with CENTER_CROP fills the box and trims whatever overflows,
        // whatever the banner's aspect ratio.
        mCover.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(180)));
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mCover;
    }

    private void initTitle() {
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        mAppTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAppTitle.setTypeface(null, Typeface.BOLD);
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setMaxLines(1);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initSponsor() {
        mSponsored = new TextView(getContext());
        mSponsored.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSponsored.setText("Sponsored");
        mSponsored.setTextColor(getSponsorColor());
        mSponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    private void initInstallButton() {
        installButton = new Button(getContext());
        installButton.setId(createIdView());

        // This is the RelativeLayout LayoutParams reached through BaseAdView, so the parent-right
        // and vertical-center rules apply inside the bottom strip; the width follows the text.
        LayoutParams paramsInstall = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(36));
        paramsInstall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsInstall.addRule(RelativeLayout.CENTER_VERTICAL);
        installButton.setLayoutParams(paramsInstall);
        installButton.setPadding(0, 0, 0, 0);
        installButton.setText("Install App");
        installButton.setTypeface(null, Typeface.BOLD);
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        installButton.setTextColor(Color.WHITE);

        // setBackground exists from Jelly Bean on; older devices get the same rounded green
        // drawable through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installButton.setBackground(createBgActionButton(Color.parseColor("#659c38")));
        } else {
            installButton.setBackgroundDrawable(createBgActionButton(Color.parseColor("#659c38")));
        }
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {
        // A null MonsterAd throws at this first getter.
        mAppTitle.setText(monsterAd.getTitle());
        installButton.setText(monsterAd.getCallAction());
        mRatingBar.setRating(monsterAd.getRating());
        // The count goes inside spaced parentheses, so a count of 1200 shows as "( 1200 )".
        mRateCount.setText(String.format("( %s )", monsterAd.getRateCount()));
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), mCover);
        // Each call replaces the previous listener, so a click opens only the most recently shown
        // ad.
        installButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goPlayStore(getContext());
            }
        });

    }

    @Override
    public void setTextColor(int textColor) {
        // super stores the base color first so the getters below derive from it; black with alpha
        // 200 gives the title 0xC8000000.
        super.setTextColor(textColor);
        mAppTitle.setTextColor(getTitleColor());
        mSponsored.setTextColor(getSponsorColor());
        mRateCount.setTextColor(getRateColor());
    }

    /**
     * These accessors return what BaseAdView returns, which in the shown base class is null for
     * each.
     */
    @Override
    public ImageView getAdIconView() {
        return super.getAdIconView();
    }

    @Override
    public TextView getAdTitleView() {
        return super.getAdTitleView();
    }

    @Override
    public TextView getAdDescriptionView() {
        return super.getAdDescriptionView();
    }

    @Override
    public Button getAdActionView() {
        return super.getAdActionView();
    }

    @Override
    public ImageView getAdCoverView() {
        return super.getAdCoverView();
    }
}
