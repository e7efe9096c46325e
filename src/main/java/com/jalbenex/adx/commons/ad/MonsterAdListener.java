package com.jalbenex.adx.commons.ad;

/**
 * Events of an in-house ad view.
 */
public interface MonsterAdListener {
    void onAdClicked();

    void onAdOpened();

    void onAdLoaded();

    void onAdFailedToLoad();
}
