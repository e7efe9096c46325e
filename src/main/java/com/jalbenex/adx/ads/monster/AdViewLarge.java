/*
 * Builds the large native-ad card in code. It has a header row with app icon, bold title, small
 * star rating with a count and a Sponsored line, a cover image below that, and a footer with a
 * two-line description to the left of an install button. initView stacks the three parts with
 * RelativeLayout BELOW rules, the helper methods create the view fields, and showAd fills them
 * from a MonsterAd and points the install button at the store listing. Text colours come from the
 * base class getters, so setTextColor refreshes every text view except the button.
 */
package com.jalbenex.adx.ads.monster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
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

import com.jalbenex.adx.ads.ImageView9x16;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.lazylist.ImageLoader;

/**
 * Provides a simple Native Ad view.
 */
public class AdViewLarge extends BaseAdView {

    /**
     * These view fields stay null until initView has run; showAd, setTextColor and the getters all
     * depend on them.
     */
    private ImageView mAppIcon;
    private ImageView mCover;
    private Button installButton;
    private TextView mAppTitle;
    private TextView mDescription;
    private TextView mSponsored;

    private TextView mRateCount;
    private RatingBar mRatingBar;

    public AdViewLarge(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        View topView = getTopView();

        View centerView = getCoverView();
        View bottomView = getBottomView();
        // Ids are set before any rule reads getId(). Without them getId() returns View.NO_ID, and
        // the BELOW rules would point at no view.
        topView.setId(createIdView());
        // This replaces the id the cover got in getCoverView, and the rule below uses the newer
        // one.
        centerView.setId(createIdView());
        bottomView.setId(createIdView());
        addView(topView);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.BELOW, topView.getId());
        centerView.setLayoutParams(centerParams);
        addView(centerView);
        RelativeLayout.LayoutParams paramsBottomView = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsBottomView.addRule(RelativeLayout.BELOW, centerView.getId());
        bottomView.setLayoutParams(paramsBottomView);
        addView(bottomView);
    }

    /**
     * getRate holds a decimal number such as "4.5"; any other text shows no stars.
     */
    @Override
    public void showAd(final MonsterAd monsterAd) {
        // Each call overwrites the values set at construction, such as the 4.5 rating and the
        // count text. A rate count of 1200 shows as "(1200)" because the count is formatted with
        // %s inside parentheses.
        mAppTitle.setText(monsterAd.getTitle());
        installButton.setText(monsterAd.getCallAction());
        mDescription.setText(monsterAd.getDescription());
        mRatingBar.setRating(monsterAd.getRating());
        mRateCount.setText(String.format("(%s)", monsterAd.getRateCount()));
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), mAppIcon);
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), mCover);

        // The listener is set per ad, so the button opens the store for the ad shown last.
        installButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goPlayStore(getContext());
            }
        });
    }

    /**
     * Header row: the 50dp icon, then a column holding title, rating row and the Sponsored line.
     * initAppIcon, initTitle and initSponsor must run before their fields are added.
     */
    private LinearLayout getTopView() {
        LinearLayout topView = new LinearLayout(getContext());
        int padding = dpToPx(8);
        topView.setOrientation(LinearLayout.HORIZONTAL);
        topView.setPadding(padding, padding, padding, padding);
        topView.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initAppIcon();
        topView.addView(mAppIcon);
        LinearLayout rightTop = new LinearLayout(getContext());
        rightTop.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rightTop.setOrientation(LinearLayout.VERTICAL);
        initTitle();
        rightTop.addView(mAppTitle);
        rightTop.addView(getRatingLayout());
        initSponsor();
        rightTop.addView(mSponsored);
        topView.addView(rightTop);
        return topView;
    }

    /**
     * The small rating-bar style is given five stars. The count text sits 5dp to their right,
     * moved down 2dp and centred vertically to line up with the stars.
     */
    private LinearLayout getRatingLayout() {
        LinearLayout layoutRating = new LinearLayout(getContext());
        layoutRating.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutRating.setOrientation(LinearLayout.HORIZONTAL);
        mRatingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = dpToPx(5);
        mRatingBar.setLayoutParams(params);
        mRatingBar.setNumStars(5);
        mRatingBar.setRating(4.5f);
        layoutRating.addView(mRatingBar);
        mRateCount = new TextView(getContext());
        LinearLayout.LayoutParams paramsRateCount = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsRateCount.topMargin = dpToPx(2);
        paramsRateCount.gravity = Gravity.CENTER_VERTICAL;
        mRateCount.setLayoutParams(paramsRateCount);
        mRateCount.setTextColor(getRateColor());
        mRateCount.setText("(123,333)");
        mRateCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        layoutRating.addView(mRateCount);
        return layoutRating;
    }

    /**
     * CENTER_CROP scales the banner to cover the whole view and crops whatever overflows.
     */
    private ImageView getCoverView() {
        mCover = new ImageView9x16(getContext());
        mCover.setId(createIdView());
        mCover.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mCover;
    }

    /**
     * The button is created before the description because the description's LEFT_OF rule reads
     * the button's id; swapping the two calls would leave that rule without a valid anchor.
     */
    private RelativeLayout getBottomView() {
        RelativeLayout bottomView = new RelativeLayout(getContext());
        int padding = dpToPx(8);
        bottomView.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomView.setPadding(padding, padding, padding, padding);
        initInstallButton();
        bottomView.addView(installButton);
        initDescription();
        bottomView.addView(mDescription);
        return bottomView;
    }

    private void initAppIcon() {
        mAppIcon = new ImageView(getContext());
        mAppIcon.setId(createIdView());
        // Fixed 50dp square with an 8dp gap before the text column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        params.rightMargin = dpToPx(8);
        mAppIcon.setLayoutParams(params);
    }

    private void initTitle() {
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        mAppTitle.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAppTitle.setTypeface(null, Typeface.BOLD);
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setMaxLines(1);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initSponsor() {
        mSponsored = new TextView(getContext());
        mSponsored.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSponsored.setText("Sponsored");
        mSponsored.setTextColor(getSponsorColor());
        mSponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    private void initInstallButton() {
        installButton = new Button(getContext());
        installButton.setId(createIdView());
        // Width wraps the text but height is fixed at 36dp, and the padding is cleared so the
        // label fits that height. The button hugs the parent's right edge and is centred
        // vertically.
        RelativeLayout.LayoutParams paramsInstall = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dpToPx(36));
        paramsInstall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsInstall.addRule(RelativeLayout.CENTER_VERTICAL);
        installButton.setLayoutParams(paramsInstall);
        installButton.setPadding(0, 0, 0, 0);
        installButton.setText("Install App");
        installButton.setTypeface(null, Typeface.BOLD);
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        installButton.setTextColor(Color.WHITE);
        // setBackground exists from Jelly Bean on. Older versions use setBackgroundDrawable with
        // the same drawable from createBgActionButton.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installButton.setBackground(createBgActionButton(Color.parseColor("#659c38")));
        } else {
            installButton.setBackgroundDrawable(
                    createBgActionButton(Color.parseColor("#659c38")));
        }
    }

    private void initDescription() {
        mDescription = new TextView(getContext());
        mDescription.setId(createIdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The description fills the space left of the button, keeping 8dp clear of it.
        params.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dpToPx(8);
        mDescription.setLayoutParams(params);
        // Two lines are always reserved, and the length filter cuts text passed to setText to 150
        // characters, so a 200-character description keeps only its first 150.
        mDescription.setLines(2);
        int maxLength = 150;
        InputFilter[] fArray = { new InputFilter.LengthFilter(maxLength) };
        mDescription.setFilters(fArray);
        mDescription.setTextColor(getDescriptionColor());
    }

    @Override
    public void setTextColor(int color) {
        // The base class stores the colour first, then each text view re-reads its derived colour;
        // the install button keeps its white text.
        super.setTextColor(color);
        mAppTitle.setTextColor(getTitleColor());
        mSponsored.setTextColor(getSponsorColor());
        mDescription.setTextColor(getDescriptionColor());
        mRateCount.setTextColor(getRateColor());
    }

    /**
     * Each of these getters returns a field set once during initView, so the same instance comes
     * back for the life of the card.
     */
    @Override
    public ImageView getAdIconView() {
        return mAppIcon;
    }

    @Override
    public TextView getAdTitleView() {
        return mAppTitle;
    }

    @Override
    public TextView getAdDescriptionView() {
        return mDescription;
    }

    @Override
    public Button getAdActionView() {
        return installButton;
    }

    @Override
    public ImageView getAdCoverView() {
        return mCover;
    }

    @Override
    public RatingBar getAdRating() {
        return mRatingBar;
    }
}
