/*
 * Wraps a Facebook banner. The constructor builds the AdView with a mapped size and attaches a
 * listener, loadAd starts the request, and getAdView returns the view to place. Load success and
 * errors go to the optional app listener. Each of the four callbacks and each request is also
 * recorded in a LogAdsEvent tagged AdNetwork.FB and AdsType.BANNER.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.LogAdsEvent;

public class FacebookBannerWrapper implements BannerAdWrapper {
    private final String TAG = getClass().getSimpleName();

    private AdView adView;
    private LogAdsEvent logAdsEvent;

    public FacebookBannerWrapper(Context context, AdListener adListener, String adUnitId, AdSize adSize, int bgColor) {
        logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.BANNER);

        adView = new AdView(context, adUnitId, getAdSizeFacebook(adSize));
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors reach the app listener as onAdError with no details; the message only
                // goes to the debug log.
                Log.wtf(TAG, "onError " + adError.getErrorMessage());
                if (adListener != null) {
                    adListener.onAdError();
                }

                logAdsEvent.logError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.wtf(TAG, "onAdLoaded");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
                logAdsEvent.logClick();
            }

            // An impression is logged as an open; clicks are logged but not forwarded.
            @Override
            public void onLoggingImpression(Ad ad) {
                logAdsEvent.logOpen();
            }
        });
        adView.setBackgroundColor(bgColor);
    }

    /**
     * SMALL becomes BANNER_HEIGHT_50; LARGER, MEDIUM and null all fall through to
     * RECTANGLE_HEIGHT_250.
     */
    private com.facebook.ads.AdSize getAdSizeFacebook(AdSize adSize) {
        if (adSize == AdSize.SMALL) {
            return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        }
        return com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void loadAd() {
        adView.loadAd();
        logAdsEvent.logLoad();
    }
}
