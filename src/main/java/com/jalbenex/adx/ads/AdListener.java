/*
 * Callbacks each ad wrapper sends to the waterfall that owns it.
 */
package com.jalbenex.adx.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdError();

    void onAdOpened();

    void onAdClosed();
}
