/*
 * Loads a MonsterAd for a placement and binds it into a caller-supplied BaseAdView. loadAd keeps
 * the view, starts the request and, on success, stores the ad, notifies the listener and shows it
 * at once; failures only notify the listener. showAd makes the view visible, fills it and sends
 * clicks on the whole view to goPlayStore.
 */
package com.jalbenex.adx.ads.monster;

import android.content.Context;
import android.view.View;

import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.wrapper.NativeWrapper;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.ad.MonsterAdLoader;

public class NativeAd extends NativeWrapper {

    private MonsterAd monsterAd;
    private BaseAdView adView;

    public NativeAd(Context context, String unitId, AdListener listener) {
        super(context, unitId, listener);
    }

    @Override
    public void init() {
    }

    @Override
    public void loadAd(BaseAdView adView) {
        // The view is kept so the asynchronous success callback can bind into it later.
        this.adView = adView;
        MonsterAdLoader loader = new MonsterAdLoader.Builder(getContext())
                .setOnLoadMonsterAdListener(new MonsterAdLoader.OnLoadMonsterAdListener() {
                    @Override
                    public void onLoadMonsterAdSuccess(MonsterAd monsterAd) {
                        NativeAd.this.monsterAd = monsterAd;
                        if (getAdListener() != null) {
                            getAdListener().onAdLoaded();
                        }
                        // Showing happens automatically after onAdLoaded, so callers need not call
                        // showAd themselves.
                        showAd();
                    }

                    @Override
                    public void onLoadMonsterAdFail() {
                        if (getAdListener() != null) {
                            getAdListener().onAdError();
                        }
                    }
                })
                .setPlacementId(getUnitId())
                .build();
        loader.loadMonsterAd();
    }

    @Override
    public void showAd() {
        // Expects loadAd to have stored both the view and a loaded ad; called earlier, adView or
        // monsterAd is null.
        adView.setVisibility(View.VISIBLE);
        adView.showAd(monsterAd);
        // This makes the whole card clickable, on top of any button listener the view sets in its
        // own showAd.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goPlayStore(getContext());
            }
        });
    }
}
