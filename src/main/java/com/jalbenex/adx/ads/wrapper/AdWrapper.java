/*
 * Interstitial contract: request an ad, check that it is ready, then show it.
 */
package com.jalbenex.adx.ads.wrapper;

public interface AdWrapper {
    void loadAd();

    void showAd();

    boolean isAdLoaded();
}
