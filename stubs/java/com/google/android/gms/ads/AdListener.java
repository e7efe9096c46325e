// Stand-in for AdMob (Google Mobile Ads) AdListener: the callbacks the SDK's wrappers override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLeftApplication() {}

    public void onAdClosed() {}

    public void onAdOpened() {}

    public void onAdClicked() {}

    public void onAdImpression() {}
}
