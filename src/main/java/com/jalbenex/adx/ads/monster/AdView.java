/*
 * Banner container that loads one in-house ad and shows it through an inner layout chosen by
 * AdType: LARGE and LARGE_NO_ICON get their own large layouts, and anything else gets the small
 * one. loadAd builds a MonsterAdLoader with the current placement id, so setPlacementId must come
 * first. The loader calls back here, and this class adds the inner view, fills it, and reports
 * loaded and opened to the optional listener and to LogAdsEvent. Clicks open the ad's link with a
 * view intent, and a failed load empties the banner.
 */
package com.jalbenex.adx.ads.monster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbenex.adx.ads.AdNetwork;
import com.jalbenex.adx.ads.AdsType;
import com.jalbenex.adx.ads.LogAdsEvent;
import com.jalbenex.adx.ads.wrapper.BannerAdWrapper;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.commons.ad.MonsterAdListener;
import com.jalbenex.adx.commons.ad.MonsterAdLoader;

public class AdView extends LinearLayout implements MonsterAdLoader.OnLoadMonsterAdListener,
         BannerAdWrapper {

    private final String TAG = getClass().getSimpleName();
    private String mPlacementId;
    private MonsterAd mMonsterAd;
    /**
     * Default for the context and XML constructors.
     */
    private AdType mAdType = AdType.LARGE;
    private BaseAdView baseAdView;
    private LogAdsEvent logAdsEvent;
    private MonsterAdListener mMonsterAdListener;

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdView(Context context, AdType adType) {
        super(context);
        mAdType = adType;
        init();
    }

    /**
     * Switching type throws away the inner view and builds a new one and a new logger. The new
     * view is not added until the next successful load, so an ad already loaded is not shown
     * again.
     */
    public void setAdType(AdType adType) {
        if (adType != mAdType) {
            mAdType = adType;
            removeAllViews();
            init();
        }
    }

    protected AdType getAdType() {
        return mAdType;
    }

    protected void init() {
        logAdsEvent = new LogAdsEvent(getContext(), AdNetwork.MY, AdsType.BANNER);
        if (mAdType == AdType.LARGE) {
            baseAdView = new AdViewLarge(getContext());
        } else if (mAdType == AdType.LARGE_NO_ICON) {
            baseAdView = new AdViewLargeNoIcon(getContext());
        } else {
            baseAdView = new AdViewSmall(getContext());
        }
    }

    public void setAdBackgroundColor(int color) {
        baseAdView.setAdBackgroundColor(color);
    }

    public void setTextColor(int color) {
        baseAdView.setTextColor(color);
    }

    /**
     * Returns the wrapper itself, so callers place this banner in their layout rather than the
     * inner view.
     */
    @Override
    public View getAdView() {
        return this;
    }

    @Override
    public void loadAd() {
        Log.wtf(TAG, "loadAd");
        MonsterAdLoader monsterLoader = new MonsterAdLoader.Builder(getContext()).setOnLoadMonsterAdListener(
                this).setPlacementId(mPlacementId).build();
        monsterLoader.loadMonsterAd();
        logAdsEvent.logLoad();
    }

    /**
     * Does nothing until an ad has arrived. On a click, the listener hears onAdClicked before the
     * ad's link is opened with ACTION_VIEW and the click is logged.
     */
    public void showAd() {
        if (isReady()) {
            setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.wtf(TAG, "click");
                    if (mMonsterAdListener != null) {
                        mMonsterAdListener.onAdClicked();
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mMonsterAd.getLink()));
                    getContext().startActivity(browserIntent);
                    logAdsEvent.logClick();
                }
            });
            baseAdView.showAd(mMonsterAd);
            if (mMonsterAdListener != null) {
                mMonsterAdListener.onAdOpened();
            }
            logAdsEvent.logOpen();
        }
    }

    /**
     * Only a successful load sets the ad; a later failed load leaves it set.
     */
    public boolean isReady() {
        return mMonsterAd != null;
    }

    public void setMonsterAdListener(MonsterAdListener listener) {
        mMonsterAdListener = listener;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    /**
     * This is the only place the inner view is added, so the banner stays empty until an ad
     * arrives; a later load adds it again in place. The listener hears onAdLoaded before
     * onAdOpened.
     */
    @Override
    public void onLoadMonsterAdSuccess(MonsterAd monsterAd) {
        Log.wtf(TAG, "onLoadMonsterAdSuccess");
        this.mMonsterAd = monsterAd;
        if (mMonsterAdListener != null) {
            mMonsterAdListener.onAdLoaded();
        }
        logAdsEvent.logRequestSuccess();
        removeView(baseAdView);
        addView(baseAdView);
        showAd();
    }

    @Override
    public void onLoadMonsterAdFail() {
        Log.wtf(TAG, "onLoadMonsterAdFail");
        if (mMonsterAdListener != null) {
            mMonsterAdListener.onAdFailedToLoad();
        }
        logAdsEvent.logError();
        removeAllViews();
    }

    public enum AdType {
        LARGE, LARGE_NO_ICON, SMALL
    }
}
