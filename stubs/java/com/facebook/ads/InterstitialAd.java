// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): never loads, answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        NoFill.answer(this, adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing loaded, nothing to show. */
    public boolean show() {
        return false;
    }
}
