/*
 * Wraps a Google Mobile Ads banner. The constructor builds and configures the AdView and attaches
 * a listener, loadAd sends a request, and getAdView returns the view for the caller to place. Load
 * and failure callbacks go to the optional app listener. Each callback and each request is also
 * recorded in a LogAdsEvent tagged with AdNetwork.ADX and AdsType.BANNER.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.LogAdsEvent;

public class AdmobBannerWrapper implements BannerAdWrapper {
    private final String TAG = getClass().getSimpleName();

    private AdView adView;
    private LogAdsEvent logAdsEvent;

    public AdmobBannerWrapper(Context context, String adUnitId, AdListener adListener, AdSize adSize, int bgColor) {
        logAdsEvent = new LogAdsEvent(context, AdNetwork.ADX, AdsType.BANNER);

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(getAdmobAdSize(adSize));
        adView.setBackgroundColor(bgColor);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.wtf(TAG, "onAdLoaded");

                // The app listener is optional; a null listener only skips forwarding, and logging
                // still happens.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.wtf(TAG, "onAdFailedToLoad " + errorCode);

                if (adListener != null) {
                    adListener.onAdError();
                }
                logAdsEvent.logError();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.wtf(TAG, "onAdLeftApplication");

                // Leaving the app is counted as a click, and nothing is forwarded to the app
                // listener.
                logAdsEvent.logClick();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.wtf(TAG, "onAdClosed");

                logAdsEvent.logClose();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.wtf(TAG, "onAdOpened");

                logAdsEvent.logOpen();
            }
        });
    }

    /**
     * Only SMALL is special: it becomes SMART_BANNER, while LARGER, MEDIUM and null all become
     * MEDIUM_RECTANGLE.
     */
    private com.google.android.gms.ads.AdSize getAdmobAdSize(AdSize adSize) {
        if (adSize == AdSize.SMALL) {
            return com.google.android.gms.ads.AdSize.SMART_BANNER;
        }
        return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void loadAd() {
        adView.loadAd(new AdRequest.Builder().build());
        // The load event is logged when the request is sent, before its outcome is known.
        logAdsEvent.logLoad();
    }
}
