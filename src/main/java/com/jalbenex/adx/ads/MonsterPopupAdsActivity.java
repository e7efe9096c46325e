/*
 * Shows an in-house app ad as a card that slides in from the right edge near the bottom of an
 * otherwise transparent, full-screen activity. launch passes the MonsterAd as a parcelable extra,
 * and onCreate builds a PopupLayout that owns the animated card and its inner AdView, which shows
 * icon, title and description. Tapping the card opens the store listing, logs the package and
 * finishes at once. Tapping elsewhere or pressing back slides the card out, and the activity
 * finishes only when that animation ends. A new intent delivered to a running instance swaps the
 * card's content without animating.
 */
package com.jalbenex.adx.ads;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenex.adx.commons.ResourceUtils;
import com.jalbenex.adx.commons.ScreenUtils;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.lazylist.ImageLoader;
import com.jalbenex.adx.firebase.MonsterLog;

import java.util.HashMap;

public class MonsterPopupAdsActivity extends Activity {

    public static final String EXTRA_MONSTER_AD = "monster_ad";
    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private PopupLayout popupLayout;
    /**
     * The ad on the card, replaced when a different instance arrives through onNewIntent.
     */
    private MonsterAd monsterAd;

    /**
     * NEW_TASK lets this be called from a non-Activity context such as a service. NO_ANIMATION
     * suppresses the window transition, so only the card's own slide-in is seen.
     */
    public static void launch(Context context, MonsterAd monsterAd) {
        Intent intent = new Intent(context, MonsterPopupAdsActivity.class);
        intent.putExtra(EXTRA_MONSTER_AD, monsterAd);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MonsterAd ad = intent.getParcelableExtra(EXTRA_MONSTER_AD);
        // Compares references, not contents, so any other instance replaces the card's content.
        // Animation is off because onCreate has already slid the card in or started to.
        if (ad != monsterAd) {
            monsterAd = ad;
            popupLayout.showAd(monsterAd, false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and both
        // exist from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        monsterAd = getIntent().getParcelableExtra(EXTRA_MONSTER_AD);
        popupLayout = new PopupLayout(this);
        popupLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The full-screen root receives taps that land outside the card. The card has its own
        // click listener, so taps on it open the store instead of dismissing.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAd();
            }
        });
        setContentView(popupLayout);
        showAd();
    }

    /**
     * Runs after setContentView so the card is attached before it slides in, and logs a POPUP
     * event with no segmentation each time.
     */
    private void showAd() {
        popupLayout.showAd(monsterAd, true);
        MonsterLog.getInstance(this).logEvent("POPUP", null);
    }

    private void dismissAd() {
        // finish waits for the slide-out to end. overridePendingTransition(0, 0) after it removes
        // the system exit animation, so the slide is the only visible transition.
        popupLayout.dismissAd(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Back goes through the same slide-out as an outside tap instead of finishing immediately.
     */
    @Override
    public void onBackPressed() {
        dismissAd();
    }

    /**
     * Transparent full-screen frame whose only child is the ad card, pinned to the bottom with a
     * 112dp gap. It drives the card's slide and fade animations.
     */
    static class PopupLayout extends FrameLayout {

        private MonsterPopupAdsActivity.AdView adView;

        public PopupLayout(@NonNull Context context) {
            super(context);
            initial();
        }

        private void initial() {
            setBackgroundColor(Color.TRANSPARENT);
            adView = new MonsterPopupAdsActivity.AdView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ResourceUtils.dpToPx(getContext(), 112);
            params.gravity = Gravity.BOTTOM;
            adView.setLayoutParams(params);
            addView(adView);
            // The card starts one screen width to the right and fully transparent. showAd with
            // animation moves it to translation 0 and alpha 1, while showAd without animation only
            // updates the content and leaves this offset in place.
            adView.setTranslationX(ScreenUtils.getWidthScreen(getContext()));
            adView.setAlpha(0f);
        }

        public void showAd(final MonsterAd monsterAd, boolean animation) {
            adView.showAd(monsterAd);
            // The listener is replaced on every call, so a click acts on the ad passed most
            // recently. The cast holds because the activity creates this layout with itself as
            // context. Finishing here skips the slide-out.
            adView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    monsterAd.goPlayStore(getContext());
                    HashMap<String, String> segmentation = new HashMap<>();
                    segmentation.put("package_name", monsterAd.getPackageName());
                    MonsterLog.getInstance(getContext()).logEvent("INHOUSE",
                            segmentation);
                    ((Activity) getContext()).finish();
                }
            });
            if (animation) adView.animate().translationX(0).alpha(1f).start();
        }


        /**
         * Reverses the entrance by sliding the card one screen width right while fading it to 0.
         * listener reports the end, which the activity uses to finish.
         */
        public void dismissAd(Animator.AnimatorListener listener) {
            adView.animate().translationX(
                    ScreenUtils.getWidthScreen(getContext())).alpha(0f).setListener(listener).start();
        }
    }

    /**
     * Card content: a 56dp icon on the left and, to its right, a column with a bold one-line
     * title, a one-line description and a footer with hashtag text on the left and an install
     * label on the right.
     */
    static class AdView extends LinearLayout {

        private TextView title;
        private TextView description;
        private ImageView icon;

        public AdView(Context context) {
            super(context);
            initial();
        }

        private void initial() {
            // Translucent dark background so the white text stays readable over whatever shows
            // through the transparent activity.
            setBackgroundColor(Color.parseColor("#90000000"));
            setOrientation(HORIZONTAL);
            int padding = ResourceUtils.dpToPx(getContext(), 8);
            setPadding(padding, padding, padding, padding);

            icon = new ImageView(getContext());
            LayoutParams iconParams = new LayoutParams(ResourceUtils.dpToPx(getContext(), 56),
                    ResourceUtils.dpToPx(getContext(), 56));
            iconParams.rightMargin = padding;
            icon.setLayoutParams(iconParams);
            addView(icon);

            LinearLayout rightLayout = new LinearLayout(getContext());
            rightLayout.setOrientation(VERTICAL);
            rightLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(rightLayout);

            title = new TextView(getContext());
            title.setTextColor(Color.WHITE);
            title.setTypeface(null, Typeface.BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rightLayout.addView(title);

            description = new TextView(getContext());
            description.setTextColor(Color.WHITE);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            description.setAlpha(0.8f);
            description.setMaxLines(1);
            description.setEllipsize(TextUtils.TruncateAt.END);
            description.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rightLayout.addView(description);

            FrameLayout bottom = new FrameLayout(getContext());
            bottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rightLayout.addView(bottom);

            TextView hashTag = new TextView(getContext());
            hashTag.setTextColor(Color.WHITE);
            hashTag.setAlpha(0.4f);
            hashTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            hashTag.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            hashTag.setText("#trending #suggest");
            bottom.addView(hashTag);

            // The install label has no listener of its own, so taps on it reach the card's click
            // listener.
            TextView install = new TextView(getContext());
            install.setTextColor(Color.GREEN);
            install.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            install.setGravity(Gravity.RIGHT);
            install.setText("Install on Google Play");
            FrameLayout.LayoutParams paramsInstall = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsInstall.gravity = Gravity.RIGHT;
            install.setLayoutParams(paramsInstall);
            bottom.addView(install);
        }

        /**
         * Only the icon, title and description change per ad; the hashtag and install texts are
         * fixed at construction.
         */
        public void showAd(MonsterAd monsterAd) {
            ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), icon);
            title.setText(monsterAd.getTitle());
            description.setText(monsterAd.getDescription());
        }
    }
}
