/*
 * Banner contract: start a request and expose the view to place.
 */
package com.jalbenex.adx.ads.wrapper;

import android.view.View;

public interface BannerAdWrapper {
    void loadAd();

    View getAdView();
}
