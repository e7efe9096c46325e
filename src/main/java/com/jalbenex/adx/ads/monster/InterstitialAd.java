/*
 * Wraps a MonsterAd as a fullscreen ad behind AdWrapper. loadAd builds a MonsterAdLoader for the
 * placement id, stores the ad on success and reports success or failure to an optional listener
 * and to LogAdsEvent. showAd hands the listener to MonsterFullscreenAdActivity through a static
 * field and launches it with the stored ad.
 */
package com.jalbenex.adx.ads.monster;

import android.content.Context;

import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.From;
import com.jalbenex.adx.ads.LogAdsEvent;
import com.jalbenex.adx.ads.MonsterFullscreenAdActivity;
import com.jalbenex.adx.ads.wrapper.AdWrapper;
import com.jalbenex.adx.commons.LogUtils;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.ad.MonsterAdLoader;

public class InterstitialAd implements AdWrapper {

    private final String TAG = getClass().getSimpleName();

    /**
     * Stays null with the second constructor until setAdListener is called, hence the null checks.
     */
    private AdListener adListener;

    private String adUnitId;
    private Context context;
    private MonsterAd monsterAd;
    private From from;
    private LogAdsEvent logAdsEvent;

    public InterstitialAd(Context context, String adUnitId, AdListener adListener, From from) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.from = from;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.MY, AdsType.FULL, from);
    }

    public InterstitialAd(Context context, String adUnitId, From from) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.from = from;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.MY, AdsType.FULL, from);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        MonsterAdLoader.Builder builder = new MonsterAdLoader.Builder(context)
                .setOnLoadMonsterAdListener(new MonsterAdLoader.OnLoadMonsterAdListener() {
                    @Override
                    public void onLoadMonsterAdSuccess(MonsterAd monsterAd) {
                        // A later success replaces the stored ad; a later failure leaves the
                        // earlier ad in place.
                        InterstitialAd.this.monsterAd = monsterAd;
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        logAdsEvent.logRequestSuccess();
                    }

                    @Override
                    public void onLoadMonsterAdFail() {
                        if (adListener != null) {
                            adListener.onAdError();
                        }
                        LogUtils.log("ad fail");
                        logAdsEvent.logError();
                    }
                });

        builder = builder.setPlacementId(adUnitId);
        MonsterAdLoader loader = builder.build();
        loader.loadMonsterAd();
        // The load event is logged after the request has been started.
        logAdsEvent.logLoad();
    }

    @Override
    public void showAd() {
        if (isAdLoaded()) {
            // The listener must be stored before launch so the activity can find it; this static
            // field holds one listener at a time, so a second launch replaces the first one's
            // listener.
            MonsterFullscreenAdActivity.sAdListener = adListener;
            MonsterFullscreenAdActivity.launch(context, monsterAd, from);
        }
    }

    @Override
    public boolean isAdLoaded() {
        // Nothing in this class clears monsterAd, so once a load succeeds this stays true.
        return monsterAd != null;
    }
}
