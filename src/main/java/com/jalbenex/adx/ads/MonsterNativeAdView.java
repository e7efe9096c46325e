/*
 * Native ad container that loads a waterfall of native wrappers into one shared, initially hidden,
 * large in-house ad view. The wrappers come from the native config, with the in-house native
 * wrapper last. loadAd hands the shared view to the current wrapper, and each failure hands it to
 * the next one. When none remain, the container removes the view. No callback reaches the app;
 * loads are only logged.
 */
package com.jalbenex.adx.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.jalbenex.adx.ads.monster.AdViewLarge;
import com.jalbenex.adx.ads.monster.BaseAdView;
import com.jalbenex.adx.ads.wrapper.NativeWrapper;
import com.jalbenex.adx.commons.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonsterNativeAdView extends FrameLayout implements AdListener {

    private final String TAG = MonsterNativeAdView.class.getSimpleName();
    private AdWrapperManager<NativeWrapper> adWrapperManager = new AdWrapperManager<>();
    private BaseAdView mAdView;

    public MonsterNativeAdView(@NonNull Context context) {
        super(context);
        init();
    }

    public MonsterNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Wrappers are built before mAdView exists and receive the view only when loadAd or
        // onAdError passes it.
        parseConfig();
        mAdView = new AdViewLarge(getContext());
        // Starts GONE, so an ad that has not loaded takes no space.
        mAdView.setVisibility(GONE);
        addView(mAdView);
    }

    private void parseConfig() {
        AppConfig appConfig = AppConfig.getInstance(getContext());
        try {
            String config = appConfig.getConfigNativeAd();
            JSONArray jsonArray = new JSONArray(config);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String adNetworkName = jsonObject.getString("network");
                String unitId = jsonObject.getString("id");
                // There is no null check here. An unknown network name yields null, which
                // createNativeWrapper turns into an in-house wrapper, so such an entry adds one
                // more in-house attempt.
                AdNetwork adNetwork = AdNetwork.getAdNetwork(adNetworkName);
                adWrapperManager.add(AdNetwork.createNativeWrapper(getContext(), adNetwork, unitId, this));
            }
        } catch (Exception e) {
        }
        adWrapperManager.add(AdNetwork.createNativeWrapper(getContext(), AdNetwork.MY, null, this));
    }

    public void loadAd() {
        NativeWrapper nativeWrapper = adWrapperManager.currentAd();
        if (nativeWrapper != null) {
            nativeWrapper.loadAd(mAdView);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the shared ad view, not this container.
        mAdView.setAdBackgroundColor(color);
    }

    public void setTextColor(int color) {
        mAdView.setTextColor(color);
    }

    @Override
    public void onAdLoaded() {
        Log.wtf(TAG, "onAdLoaded");
    }

    @Override
    public void onAdError() {
        if (adWrapperManager.hasNext()) {
            NativeWrapper nativeWrapper = adWrapperManager.nextAd();
            nativeWrapper.loadAd(mAdView);
        } else {
            // With every wrapper failed, the shared view is detached and the position stays on the
            // last wrapper.
            removeAllViews();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    public enum MonsterSize {
        LARGE, SMALL, BOTH
    }
}
