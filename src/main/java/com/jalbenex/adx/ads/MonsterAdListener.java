/*
 * Callbacks MonsterAdView and MonsterInterstitialAd report to their client.
 */
package com.jalbenex.adx.ads;

public interface MonsterAdListener {
    void onAdLoaded();

    void onAdError();
}
