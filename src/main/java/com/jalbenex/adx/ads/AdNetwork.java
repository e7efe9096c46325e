/*
 * Maps a network name from the remote config to a network, and builds the matching wrapper for
 * each ad format. getAdNetwork matches against toString, which is "facebook" for FB, "admob" for
 * ADX and the default enum name "MY" for MY. The three create methods choose by identity. FB and
 * ADX get their own wrappers, and anything else, including MY and null, falls to the in-house
 * classes.
 */
package com.jalbenex.adx.ads;

import android.content.Context;

import com.jalbenex.adx.ads.monster.InterstitialAd;
import com.jalbenex.adx.ads.wrapper.AdSize;
import com.jalbenex.adx.ads.wrapper.AdWrapper;
import com.jalbenex.adx.ads.wrapper.AdmobBannerWrapper;
import com.jalbenex.adx.ads.wrapper.AdmobInterstitialWrapper;
import com.jalbenex.adx.ads.wrapper.AdmobNativeWrapper;
import com.jalbenex.adx.ads.wrapper.BannerAdWrapper;
import com.jalbenex.adx.ads.wrapper.FacebookBannerWrapper;
import com.jalbenex.adx.ads.wrapper.FacebookInterstitialWrapper;
import com.jalbenex.adx.ads.wrapper.FacebookNativeWrapper;
import com.jalbenex.adx.ads.wrapper.NativeWrapper;

public enum AdNetwork {
    FB {
        public String toString() {
            return "facebook";
        }
    },
    ADX {
        public String toString() {
            return "admob";
        }
    },
    MY;

    public static AdNetwork getAdNetwork(String adNetworkName) {
        AdNetwork[] adNetworks = AdNetwork.values();
        for (int i = 0, size = adNetworks.length; i < size; i++) {
            // A null name throws NullPointerException here; the callers in this package parse
            // config inside a catch-all.
            if (adNetworkName.equals(adNetworks[i].toString())) {
                return adNetworks[i];
            }
        }
        // An unmatched name gives null. MonsterAdView and MonsterInterstitialAd skip such entries,
        // while MonsterNativeAdView passes the null on to the in-house branch of
        // createNativeWrapper.
        return null;
    }

    public static AdWrapper createInterstitialWrapper(Context context, AdNetwork adNetwork, String adUnitId,
                                               AdListener adListener, From from) {
        if (adNetwork == FB) {
            return new FacebookInterstitialWrapper(context, adListener, adUnitId, from);
        } else if (adNetwork == ADX) {
            return new AdmobInterstitialWrapper(context, adListener, adUnitId, from);
        } else {
            // The unit id is passed in the position where MonsterInterstitialAd passes its
            // placement id.
            return new InterstitialAd(context, adUnitId, adListener, from);
        }
    }

    public static BannerAdWrapper createBannerWrapper(Context context, AdNetwork adNetwork, String adUnitId,
                                                      AdListener adListener, AdSize adSize, int backgroundColor) {
        if (adNetwork == FB) {
            return new FacebookBannerWrapper(context, adListener, adUnitId, adSize, backgroundColor);
        } else if (adNetwork == ADX) {
            return new AdmobBannerWrapper(context, adUnitId, adListener, adSize, backgroundColor);
        } else {
            // The in-house banner here gets no unit id, listener, size or colour, and is always
            // the LARGE type.
            return new com.jalbenex.adx.ads.monster.AdView(context, com.jalbenex.adx.ads.monster.AdView.AdType.LARGE);
        }
    }

    public static NativeWrapper createNativeWrapper(Context context, AdNetwork adNetwork, String adUnitId,
                                             AdListener adListener) {

        if (adNetwork == FB) {
            return new FacebookNativeWrapper(context, adUnitId, adListener);
        } else if (adNetwork == ADX) {
            return new AdmobNativeWrapper(context, adUnitId, adListener);
        } else {
            return new com.jalbenex.adx.ads.monster.NativeAd(context, adUnitId, adListener);
        }
    }

}
