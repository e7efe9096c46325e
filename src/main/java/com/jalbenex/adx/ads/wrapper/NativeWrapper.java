/*
 * Base for native ad wrappers that holds the context, unit id and optional listener. Subclasses
 * set up in init, then loadAd takes a target view and showAd renders into it.
 */
package com.jalbenex.adx.ads.wrapper;

import android.content.Context;

import com.jalbenex.adx.ads.AdListener;
import com.jalbenex.adx.ads.monster.AdViewLarge;
import com.jalbenex.adx.ads.monster.BaseAdView;

public abstract class NativeWrapper {
    private Context context;
    private String unitId;
    private AdListener adListener;

    public NativeWrapper(Context context, String unitId, AdListener listener) {
        this.context = context;
        this.unitId = unitId;
        this.adListener = listener;
        // init runs inside this constructor, before any subclass field initializers or constructor
        // bodies.
        init();
    }

    public abstract void init();

    public abstract void loadAd(BaseAdView adView);

    public abstract void showAd();

    public Context getContext() {
        return context;
    }

    /**
     * Default target is a new AdViewLarge on each call.
     */
    public BaseAdView getAdView() {
        return new AdViewLarge(context);
    }

    public String getUnitId() {
        return unitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
