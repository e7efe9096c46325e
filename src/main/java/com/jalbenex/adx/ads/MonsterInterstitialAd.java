/*
 * Interstitial waterfall over wrappers built from the interstitial config, with an in-house
 * interstitial appended last. loadAd loads the current wrapper, and each wrapper calls back into
 * this class. onAdError advances to the next wrapper and loads it, and once none remain the
 * client's onAdError fires. showAd shows the current wrapper only if it has loaded, can mute music
 * while it is open, and can schedule a forced close. State shared across calls is the waterfall
 * position, the mute and auto-close flags, and the pending close runnable.
 */
package com.jalbenex.adx.ads;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import com.jalbenex.adx.ads.monster.InterstitialAd;
import com.jalbenex.adx.ads.wrapper.AdWrapper;
import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.commons.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonsterInterstitialAd implements AdListener {


    private final String TAG = getClass().getSimpleName();
    private Context context;
    private AdWrapperManager<AdWrapper> adWrapperManager = new AdWrapperManager<>();
    private MonsterAdListener monsterAdListener;
    /**
     * Both constructors build the wrappers before setFrom can run, so a later setFrom tags them
     * only after initFromConfig is called again.
     */
    private From from = From.INAPP;
    private boolean mute = false;
    private boolean autoClose = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPlacementId;
    /**
     * Fires five minutes after showAd when autoClose is set. AutoCloseActivity is started with the
     * new-task and clear-task flags, so the task it lands in is emptied, and it then finishes
     * itself.
     */
    private Runnable mAutoCloseRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(context, AutoCloseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    };

    public MonsterInterstitialAd(Context context) {
        this.context = context;
        initFromConfig(AppConfig.getInstance(context).getConfigInterstitial());
    }

    /**
     * The placement id goes only to the in-house InterstitialAd; with the other constructor it is
     * null.
     */
    public MonsterInterstitialAd(Context context, String placementId) {
        this.context = context;
        mPlacementId = placementId;
        initFromConfig(AppConfig.getInstance(context).getConfigInterstitial());
    }

    /**
     * Public, so a caller can rebuild the waterfall from any config string; clear puts the
     * position back on the first wrapper. A malformed config keeps the wrappers added before the
     * failing entry. The in-house wrapper is always added, so currentAd never meets an empty list.
     */
    public void initFromConfig(String jsonConfig) {
        adWrapperManager.clear();
        try {
            JSONArray jsonArray = new JSONArray(jsonConfig);
            Log.wtf(TAG, jsonConfig);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String network = jsonObject.getString("network");
                String adUnitId = jsonObject.getString("id");
                AdNetwork adNetwork = AdNetwork.getAdNetwork(network);
                if (adNetwork != null)
                    adWrapperManager.add(AdNetwork.createInterstitialWrapper(context, adNetwork, adUnitId, this, from));
            }
        } catch (Exception e) {
        }

        adWrapperManager.add(new InterstitialAd(context, mPlacementId, this, from));

        LogUtils.log("Ad Networks : " + adWrapperManager.size() + " " + from.name());
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setMonsterAdListener(MonsterAdListener listener) {
        this.monsterAdListener = listener;
    }

    /**
     * The position stays on the wrapper that loaded, which is the one showAd and isAdLoaded then
     * use.
     */
    @Override
    public void onAdLoaded() {
        if (monsterAdListener != null) {
            monsterAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError() {
        loadNextAdWrapper();
    }

    @Override
    public void onAdOpened() {
        // Mute is applied on open and lifted on close, each only if the flag is set at that
        // moment.
        if (mute) {
            muteSound();
        }
    }

    @Override
    public void onAdClosed() {
        if (mute) {
            unmuteSound();
        }
        // Closing early cancels every pending forced close; removing a runnable that was never
        // posted has no effect.
        mHandler.removeCallbacks(mAutoCloseRunnable);
    }

    /**
     * Retries from the current position, so after a full failure only the in-house wrapper loads
     * again.
     */
    public void loadAd() {
        AdWrapper adWrapper = adWrapperManager.currentAd();
        adWrapper.loadAd();
    }

    public void showAd() {
        AdWrapper adWrapper = adWrapperManager.currentAd();
        if (adWrapper.isAdLoaded()) {
            adWrapper.showAd();
            if (autoClose) {
                // Each show with autoClose posts another copy, and the single removeCallbacks in
                // onAdClosed removes all of them.
                mHandler.postDelayed(mAutoCloseRunnable, DateUtils.MINUTE_IN_MILLIS * 5);
            }
        }
    }


    public boolean isAdLoaded() {
        AdWrapper adWrapper = adWrapperManager.currentAd();
        return adWrapper != null && adWrapper.isAdLoaded();
    }

    private void loadNextAdWrapper() {
        if (adWrapperManager.hasNext()) {
            AdWrapper adWrapper = adWrapperManager.nextAd();
            adWrapper.loadAd();
        } else {
            if (monsterAdListener != null) {
                monsterAdListener.onAdError();
            }
        }
    }

    private void unmuteSound() {
        // Any exception from the audio service is swallowed, so a failed mute or unmute never
        // stops the ad.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        } catch (Exception e) {
        }
    }

    private void muteSound() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } catch (Exception e) {
        }
    }
}
