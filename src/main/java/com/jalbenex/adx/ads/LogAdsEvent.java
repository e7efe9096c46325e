/*
 * Sends analytics events for one ad through MonsterLog, tagged by network, format and origin. Each
 * public log method forwards a fixed key, and logToServer builds the event name from it.
 */
package com.jalbenex.adx.ads;

import android.content.Context;
import android.util.Log;

import com.jalbenex.adx.firebase.MonsterLog;

public class LogAdsEvent {

    private final String TAG = LogAdsEvent.class.getSimpleName();
    private Context context;
    private AdNetwork adNetwork;
    private AdsType adsType;
    private From from;

    public LogAdsEvent(Context context, AdNetwork adNetwork, AdsType adsType) {
        this.init(context, adNetwork, adsType, From.NONE);
    }

    public LogAdsEvent(Context context, AdNetwork adNetwork, AdsType adsType, From from) {
        this.init(context, adNetwork, adsType, from);
    }

    private void init(Context context, AdNetwork adNetwork, AdsType adsType, From from) {
        this.context = context;
        this.adNetwork = adNetwork;
        this.adsType = adsType;
        this.from = from;
        Log.wtf(TAG, adNetwork.name() + " " + adsType.name() + " " + from.name());
    }

    public void logLoad() {
        logToServer("request");
    }

    public void logClick() {
        logToServer("click");
    }

    public void logOpen() {
        logToServer("impression");
    }


    public void logClose() {
        logToServer("close");
    }

    public void logError() {
        logToServer("error");
    }

    /**
     * Uses the same "request" key as logLoad, so the two events cannot be told apart.
     */
    public void logRequestSuccess() {
        logToServer("request");
    }

    private void logToServer(String key) {
        // Enum names are used, not toString. A GCM click on an ADX interstitial becomes
        // "click_ADX_FULL_GCM", and with From.NONE it becomes "click_ADX_FULL".
        String name = key + "_" + adNetwork.name() + "_" + adsType.name();
        if (from != From.NONE) {
            name = name + "_" + from.name();
        }
        MonsterLog.getInstance(context).logEvent(name, null);
    }
}
