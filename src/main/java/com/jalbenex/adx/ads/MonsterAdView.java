/*
 * Banner view that runs a waterfall over banner wrappers built from the banner config, with an
 * in-house banner appended last. loadAd shows the current wrapper's view and starts its load. Each
 * wrapper calls this view back as its AdListener, and onAdError moves on to the next wrapper. When
 * the list runs out, the view empties itself and reports onAdError to the client listener, while a
 * successful load is passed on as onAdLoaded. setAdSize rebuilds the whole list, so it belongs
 * before loadAd.
 */
package com.jalbenex.adx.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalbenex.adx.ads.wrapper.AdSize;
import com.jalbenex.adx.ads.wrapper.BannerAdWrapper;
import com.jalbenex.adx.commons.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonsterAdView extends RelativeLayout implements AdListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Read only while wrappers are built, so a colour from setBackgroundColor reaches them only on
     * the next rebuild by setAdSize.
     */
    private int backgroundColor = 0;
    private AdWrapperManager<BannerAdWrapper> adWrapperManager = new AdWrapperManager<>();
    private AdSize adSize = AdSize.SMALL;
    private MonsterAdListener monsterAdListener;

    public MonsterAdView(Context context) {
        super(context);
        this.initFromConfig();
    }

    public MonsterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initFromConfig();
    }


    /**
     * Called from both constructors after the field initialisers have run, so the first build
     * always uses SMALL and no colour. Entries with unknown network names are skipped. A parse
     * failure stops at the failing entry but keeps the earlier wrappers, and the in-house banner
     * is still appended, so the list is never empty afterwards.
     */
    private void initFromConfig() {
        AppConfig appConfig = AppConfig.getInstance(getContext());
        try {
            JSONArray jsonArray = new JSONArray(appConfig.getConfigBannerAd());
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String network = jsonObject.getString("network");
                String adUnitId = jsonObject.getString("id");
                AdNetwork adNetwork = AdNetwork.getAdNetwork(network);
                if (adNetwork != null)
                    adWrapperManager.add(AdNetwork.createBannerWrapper(getContext(), adNetwork, adUnitId, this, adSize, backgroundColor));
            }
        } catch (Exception e) {
        }

        com.jalbenex.adx.ads.monster.AdView monsterAdView = new com.jalbenex.adx.ads.monster.AdView(getContext());
        // 0, the default, means no colour was set; opaque colours are negative ints.
        if (backgroundColor != 0) {
            monsterAdView.setAdBackgroundColor(backgroundColor);
        }
        // SMALL maps to SMALL and MEDIUM to LARGE_NO_ICON; every other size gets LARGE.
        if (adSize == AdSize.SMALL) {
            monsterAdView.setAdType(com.jalbenex.adx.ads.monster.AdView.AdType.SMALL);
        } else if (adSize == AdSize.MEDIUM) {
            monsterAdView.setAdType(com.jalbenex.adx.ads.monster.AdView.AdType.LARGE_NO_ICON);
        } else {
            monsterAdView.setAdType(com.jalbenex.adx.ads.monster.AdView.AdType.LARGE);
        }

        // The in-house banner reports through its own listener type: its load and failure go on
        // through this view's waterfall like the other networks'.
        monsterAdView.setMonsterAdListener(new com.jalbenex.adx.commons.ad.MonsterAdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                MonsterAdView.this.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad() {
                onAdError();
            }
        });
        adWrapperManager.add(monsterAdView);
    }

    /**
     * clear also resets the waterfall position to the first wrapper. The old wrapper's view stays
     * attached until the next addAds removes it.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        adWrapperManager.clear();
        initFromConfig();
    }

    /**
     * Overrides View.setBackgroundColor without calling super, so this layout's own background is
     * left unchanged.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMonsterAdListener(MonsterAdListener listener) {
        this.monsterAdListener = listener;
    }

    /**
     * Starts from the current position. After every wrapper has failed, a later call retries only
     * the last, in-house, wrapper, since only setAdSize resets the index.
     */
    public void loadAd() {
        BannerAdWrapper bannerAdWrapper = adWrapperManager.currentAd();
        addAds(bannerAdWrapper);
    }

    private void loadNextAd() {
        if (adWrapperManager.hasNext()) {
            BannerAdWrapper bannerAdWrapper = adWrapperManager.nextAd();
            addAds(bannerAdWrapper);
        } else {
            // The failed last view is removed so nothing stale stays on screen before the client
            // is told.
            removeAllViews();
            if (monsterAdListener != null) {
                monsterAdListener.onAdError();
            }
        }
    }

    /**
     * The previous wrapper's view is replaced. The load starts once the view is added, so a
     * wrapper that calls back onAdError synchronously from loadAd is replaced in turn.
     */
    private void addAds(BannerAdWrapper bannerAdWrapper) {
        removeAllViews();
        View adview = bannerAdWrapper.getAdView();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        adview.setLayoutParams(params);
        addView(adview);
        bannerAdWrapper.loadAd();
    }

    @Override
    public void onAdLoaded() {
        if (monsterAdListener != null) {
            monsterAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError() {
        loadNextAd();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
