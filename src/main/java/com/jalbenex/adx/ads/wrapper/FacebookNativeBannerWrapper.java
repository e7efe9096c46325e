/*
 * Facebook native ad wrapper whose request starts during construction. The base constructor calls
 * init, which builds a NativeAd, attaches a listener and loads it with all media cached. Load,
 * error and impression results are forwarded to the optional app listener as loaded, error and
 * opened, with no event logging. loadAd and showAd do nothing, and getAdView supplies a fresh
 * AdViewSmall.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.monster.AdViewSmall;
import com.jalbenex.adx.ads.monster.BaseAdView;

public class FacebookNativeBannerWrapper extends NativeWrapper {
    private Context context;
    private BaseAdView adView;
    private NativeAd nativeAd;

    public FacebookNativeBannerWrapper(Context context, String unitId, AdListener listener) {
        super(context, unitId, listener);
    }

    @Override
    public void init() {
        // getContext and getUnitId already return values here, because the base constructor
        // assigns them before calling init.
        nativeAd = new NativeAd(getContext(), getUnitId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (getAdListener() != null) {
                    getAdListener().onAdError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (getAdListener() != null) {
                    getAdListener().onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (getAdListener() != null) {
                    getAdListener().onAdOpened();
                }
            }
        });
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void loadAd(BaseAdView adView) {

    }

    @Override
    public void showAd() {

    }

    /**
     * Overrides the base default and returns a new small view on every call.
     */
    @Override
    public BaseAdView getAdView() {
        return new AdViewSmall(getContext());
    }
}
