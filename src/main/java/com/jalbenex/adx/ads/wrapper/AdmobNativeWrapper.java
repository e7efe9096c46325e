/*
 * Loads a Google unified native ad and renders it into a caller-supplied BaseAdView. loadAd keeps
 * the target view and sends an AdLoader request. When an ad arrives, the loader callback stores it
 * and calls showAd. showAd takes the target view out of its parent, swaps its cover view for a
 * media view and wraps it in a UnifiedNativeAdView placed back in that parent. It then fills the
 * text, icon and rating views and binds the ad. Failures, clicks and impressions go to a
 * LogAdsEvent, and failures also go to the optional app listener.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdmobMediaView1x2;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.LogAdsEvent;
import com.jalbenex.adx.ads.monster.BaseAdView;

public class AdmobNativeWrapper extends NativeWrapper {
    private final String TAG = getClass().getSimpleName();
    private LogAdsEvent logAdsEvent;
    /**
     * Target view given to loadAd and read by showAd, so showAd relies on loadAd having run first.
     */
    private BaseAdView adView;
    private UnifiedNativeAd unifiedNativeAd;

    public AdmobNativeWrapper(Context context, String unitId, AdListener listener) {
        super(context, unitId, listener);

        logAdsEvent = new LogAdsEvent(context, AdNetwork.ADX, AdsType.NATIVE);
    }

    /**
     * Left empty: the base constructor calls init before this class's constructor body runs, so
     * logAdsEvent is still unset at that point.
     */
    @Override
    public void init() {

    }

    @Override
    public void loadAd(BaseAdView adView) {
        this.adView = adView;
        AdLoader adLoader = new AdLoader.Builder(getContext(), getUnitId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.wtf(TAG, "onUnifiedNativeAdLoaded");
                        // Stored before showAd runs, because showAd reads this field rather than
                        // taking a parameter.
                        AdmobNativeWrapper.this.unifiedNativeAd = unifiedNativeAd;
                        showAd();
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (getAdListener() != null) {
                            getAdListener().onAdError();
                        }
                        logAdsEvent.logError();

                        Log.wtf(TAG, "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdClicked() {
                        logAdsEvent.logClick();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // An impression is logged as an open; the load event itself is logged in
                        // showAd, not when the request is sent.
                        logAdsEvent.logOpen();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd() {
        logAdsEvent.logLoad();

        adView.setVisibility(View.VISIBLE);
        ViewGroup adParentView = (ViewGroup) adView.getParent();
        // The view is detached so it can become a child of the UnifiedNativeAdView; the wrapper is
        // then appended to the end of the parent, not put back at the old index.
        adParentView.removeView(adView);

        // replace AdCoverView with MediaView
        MediaView mediaView = replaceWithMediaView(adView.getAdCoverView());

        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(getContext());
        unifiedNativeAdView.addView(adView);
        unifiedNativeAdView.setMediaView(mediaView);
        adParentView.addView(unifiedNativeAdView);

        // Set views
        TextView adTitle = adView.getAdTitleView();
        adTitle.setText(unifiedNativeAd.getHeadline());
        unifiedNativeAdView.setHeadlineView(adTitle);

        adView.getAdDescriptionView().setText(unifiedNativeAd.getBody());
        unifiedNativeAdView.setBodyView(adView.getAdDescriptionView());
        // The network may serve an ad without an icon.
        if (unifiedNativeAd.getIcon() != null) {
            adView.getAdIconView().setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        }
        // The icon view is registered even when no icon image was set.
        unifiedNativeAdView.setIconView(adView.getAdIconView());
        adView.getAdActionView().setText(unifiedNativeAd.getCallToAction());
        unifiedNativeAdView.setCallToActionView(adView.getAdActionView());

        Double rate = unifiedNativeAd.getStarRating();
        // With no rating from the network the rating bar is hidden; it is never registered with
        // the UnifiedNativeAdView.
        if (rate == null) {
            adView.getAdRating().setVisibility(View.GONE);
        } else {
            adView.getAdRating().setRating(rate.floatValue());
        }

        // Bound last, after the headline, body, icon, action and media views are set, so the SDK
        // sees the filled views.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Swaps oldView for an AdmobMediaView1x2 with the same id, layout params and child index, so
     * the layout stays the same; oldView must already have a ViewGroup parent.
     */
    private MediaView replaceWithMediaView(View oldView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        int index = parent.indexOfChild(oldView);

        // Create new MediaView and add it to parent
        MediaView newView = new AdmobMediaView1x2(getContext());
        newView.setId(oldView.getId());
        newView.setLayoutParams(oldView.getLayoutParams());
        parent.removeView(oldView);
        parent.addView(newView, index);

        return newView;
    }
}
