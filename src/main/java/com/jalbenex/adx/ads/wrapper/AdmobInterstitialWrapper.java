/*
 * Wraps a Google Mobile Ads interstitial behind AdWrapper and acts as its own SDK listener, so
 * load, failure, open, close and leave-app callbacks arrive in the methods below. Where a callback
 * applies, it is forwarded to the optional app listener. Each callback also records a matching
 * event in a LogAdsEvent tagged with the caller's From value. isAdLoaded reports the SDK's ready
 * state so callers can decide when to call showAd.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.From;
import com.jalbenex.adx.ads.LogAdsEvent;
import com.jalbenex.adx.commons.LogUtils;

public class AdmobInterstitialWrapper extends AdListener implements AdWrapper {
    private final String TAG = getClass().getSimpleName();
    private com.jalbenex.adx.ads.AdListener adListener;
    private InterstitialAd interstitialAd;
    private LogAdsEvent logAdsEvent;

    public AdmobInterstitialWrapper(Context context, com.jalbenex.adx.ads.AdListener adListener, String adUnitId, From from) {
        this.adListener = adListener;

        interstitialAd = new InterstitialAd(context);
        LogUtils.log(adUnitId);
        interstitialAd.setAdUnitId(adUnitId);
        // Registering this object routes the SDK's events to the overridden callbacks below.
        interstitialAd.setAdListener(this);

        logAdsEvent = new LogAdsEvent(context, AdNetwork.ADX, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Counted once per request sent, before the outcome is known.
        logAdsEvent.logLoad();

        LogUtils.log("G - LoadAds");
    }

    @Override
    public void showAd() {
        interstitialAd.show();
        LogUtils.log("G - ShowAds");
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    /**
     * The raw errorCode goes only to the debug log; the app listener gets no code.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        LogUtils.log("G " + errorCode);
        if (adListener != null) {
            adListener.onAdError();
        }
        logAdsEvent.logError();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if (adListener != null) {
            adListener.onAdLoaded();
        }
        logAdsEvent.logRequestSuccess();

        LogUtils.log("G - onAdLoaded");
    }

    /**
     * Leaving the app is logged as a click and is not forwarded.
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        logAdsEvent.logClick();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        logAdsEvent.logClose();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (adListener != null) {
            adListener.onAdOpened();
        }
        logAdsEvent.logOpen();
    }
}
