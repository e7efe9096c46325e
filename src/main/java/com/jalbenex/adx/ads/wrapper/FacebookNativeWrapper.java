/*
 * Loads a Facebook native ad and renders it into a caller-supplied BaseAdView. The base
 * constructor calls init, which only builds the NativeAd and its listener. loadAd then keeps the
 * target view and starts the request. The loaded callback forwards to the optional app listener,
 * logs success and calls showAd. showAd fills the text views, swaps the icon and cover
 * placeholders for SDK views and registers the ad for clicks. Requests and every callback except
 * media download are recorded in a LogAdsEvent.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.LogAdsEvent;
import com.jalbenex.adx.ads.MediaView1x2;
import com.jalbenex.adx.ads.monster.BaseAdView;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeWrapper extends NativeWrapper {
    private final String TAG = getClass().getSimpleName();
    private LogAdsEvent logAdsEvent;
    private NativeAd nativeAd;
    private BaseAdView adView;

    public FacebookNativeWrapper(Context context, String unitId, AdListener listener) {
        super(context, unitId, listener);

        // Assigned after super returns, so the listener built in init must not fire before this
        // point; the request only starts in loadAd.
        logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.NATIVE);
    }

    @Override
    public void init() {
        nativeAd = new NativeAd(getContext(), getUnitId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.wtf(TAG, "onError");
                if (getAdListener() != null) {
                    getAdListener().onAdError();
                }
                logAdsEvent.logError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.wtf(TAG, "onAdLoaded");
                if (getAdListener() != null) {
                    getAdListener().onAdLoaded();
                }
                logAdsEvent.logRequestSuccess();
                showAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                logAdsEvent.logClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.wtf(TAG, "onLoggingImpression");
                if (getAdListener() != null) {
                    getAdListener().onAdOpened();
                }
                logAdsEvent.logOpen();
            }
        });
    }

    @Override
    public void loadAd(BaseAdView adView) {
        // Kept for showAd, which the loaded callback calls, so loadAd must run before any ad can
        // display.
        this.adView = adView;

        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        logAdsEvent.logLoad();
    }

    @Override
    public void showAd() {
        adView.setVisibility(View.VISIBLE);

        // The placeholder icon is replaced first so the new AdIconView can join the clickable list
        // and the registration.
        AdIconView adIconView = replaceWithAdIconView(adView.getAdIconView());
        adView.getAdTitleView().setText(nativeAd.getAdHeadline());
        adView.getAdActionView().setText(nativeAd.getAdCallToAction());
        adView.getAdDescriptionView().setText(nativeAd.getAdBodyText());

        View adCoverView = adView.getAdCoverView();

        // Action, icon, title, description and rating become clickable; the cover media view is
        // passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView.getAdActionView());
        clickableViews.add(adIconView);
        clickableViews.add(adView.getAdTitleView());
        clickableViews.add(adView.getAdDescriptionView());
        clickableViews.add(adView.getAdRating());

        // Without a cover view the texts are filled, but the ad is not registered and no
        // AdChoicesView is added.
        if (adCoverView != null) {
            MediaView mediaView = replaceWithMediaView(adCoverView);
            // Drops any views registered by an earlier show before binding the current ones.
            nativeAd.unregisterView();
            nativeAd.registerViewForInteraction(adView, mediaView, adIconView, clickableViews);

            // The AdChoicesView is appended to adView's parent, so it sits after adView there
            // rather than inside it.
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
            ((ViewGroup)adView.getParent()).addView(adChoicesView);
        }
    }

    /**
     * Swaps oldView for an AdIconView with the same id, layout params and child index; oldView
     * must have a ViewGroup parent.
     */
    private AdIconView replaceWithAdIconView(View oldView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        int index = parent.indexOfChild(oldView);

        AdIconView newView = new AdIconView(getContext());
        newView.setId(oldView.getId());
        newView.setLayoutParams(oldView.getLayoutParams());
        parent.removeView(oldView);

        parent.addView(newView, index);

        return newView;
    }

    /**
     * Same swap, using a MediaView1x2 for the cover placeholder.
     */
    private MediaView replaceWithMediaView(View oldView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        int index = parent.indexOfChild(oldView);

        MediaView newView = new MediaView1x2(getContext());
        newView.setId(oldView.getId());
        newView.setLayoutParams(oldView.getLayoutParams());
        parent.removeView(oldView);

        parent.addView(newView, index);

        return newView;
    }
}
