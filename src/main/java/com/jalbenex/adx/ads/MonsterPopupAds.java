/*
 * Popup ad holder that fetches one in-house ad through MonsterAdLoader and shows it in
 * MonsterPopupAdsActivity. loadAd stores the loaded ad and reports load or failure to the optional
 * AdListener. isAdLoaded and showAd depend only on whether an ad has been stored.
 */
package com.jalbenex.adx.ads;

import android.content.Context;
import android.util.Log;

import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.ad.MonsterAdLoader;

public class MonsterPopupAds {

    private final String TAG = MonsterPopupAds.class.getSimpleName();
    private Context context;
    private MonsterAd monsterAd;
    private AdListener adListener;
    private String placementId;

    public MonsterPopupAds(Context context) {
        this.context = context;
    }

    public void setListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // A new loader is built on each call with the placement id set at that moment, so
        // setPlacementId has to come first.
        MonsterAdLoader monsterAdLoader = new MonsterAdLoader.Builder(this.context)
                .setOnLoadMonsterAdListener(new MonsterAdLoader.OnLoadMonsterAdListener() {
                    @Override
                    public void onLoadMonsterAdSuccess(MonsterAd monsterAd) {
                        MonsterPopupAds.this.monsterAd = monsterAd;
                        Log.wtf(TAG, "onLoadMonsterAdSuccess: " + monsterAd.getTitle());
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onLoadMonsterAdFail() {
                        // A failure keeps any ad stored by an earlier load, so isAdLoaded can
                        // still be true.
                        if (adListener != null) {
                            adListener.onAdError();
                        }
                        Log.wtf(TAG, "onLoadMonsterAdFail");
                    }
                }).setPlacementId(placementId).build();
        monsterAdLoader.loadMonsterAd();
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdLoaded() {
        return monsterAd != null;
    }

    public void showAd() {
        if (isAdLoaded()) {
            // The stored ad is not cleared after launching, so the same ad can be shown again.
            MonsterPopupAdsActivity.launch(context, monsterAd);
        }
    }
}
