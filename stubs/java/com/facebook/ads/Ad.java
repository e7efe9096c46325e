// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): the ad object handed to listeners.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
