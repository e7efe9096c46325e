/*
 * Wraps a Facebook interstitial behind AdWrapper and registers itself as the SDK listener, so
 * load, error, display, dismiss, click and impression callbacks arrive in the methods below.
 * Display and dismiss reach the optional app listener as open and close. Load results arrive as
 * loaded or error. Each of these is also recorded in a LogAdsEvent tagged with the caller's From
 * value.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.From;
import com.jalbenex.adx.ads.LogAdsEvent;
import com.jalbenex.adx.commons.LogUtils;

public class FacebookInterstitialWrapper implements AdWrapper, InterstitialAdListener {
    private final String TAG = getClass().getSimpleName();
    private InterstitialAd interstitialAd;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;

    public FacebookInterstitialWrapper(Context context, AdListener adListener, String adUnitId, From from) {
        this.adListener = adListener;

        interstitialAd = new InterstitialAd(context, adUnitId);
        interstitialAd.setAdListener(this);

        logAdsEvent = new LogAdsEvent(context, AdNetwork.FB, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
        // The load event is counted when the request is sent, before its outcome is known.
        logAdsEvent.logLoad();

        LogUtils.log("Fb - LoadAds");
    }

    @Override
    public void showAd() {
        interstitialAd.show();
        LogUtils.log("Fb - LoadAds");
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    /**
     * Opens are counted here on display; onLoggingImpression below does nothing, so an open is not
     * logged twice.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (adListener != null) {
            adListener.onAdOpened();
        }
        logAdsEvent.logOpen();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        logAdsEvent.logClose();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (adListener != null) {
            adListener.onAdError();
        }
        LogUtils.log("Fb " + adError.getErrorMessage() + " " + adError.getErrorMessage());
        logAdsEvent.logError();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        logAdsEvent.logRequestSuccess();
    }

    /**
     * Clicks are logged but not forwarded to the app listener.
     */
    @Override
    public void onAdClicked(Ad ad) {
        logAdsEvent.logClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
