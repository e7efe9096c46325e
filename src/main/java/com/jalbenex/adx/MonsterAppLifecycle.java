/*
 * Shows interstitial ads when configured activities reach a configured lifecycle event. The
 * constructor increments a persisted launch counter and parses AppConfig's activity ad config into
 * a map keyed by activity simple name. That config is a JSON array of objects with name, min_time,
 * activity_action and an optional show_ads_after_number_launch. On create, resume, pause and
 * destroy the activity is looked up; if its action matches and both the interval and launch-count
 * checks pass, an interstitial is loaded, shown once loaded, and its show time is stored per
 * activity. onActivityCreated also passes the activity to UpdateAppActivity.
 */
package com.jalbenex.adx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalbenex.adx.ads.MonsterAdListener;
import com.jalbenex.adx.ads.MonsterInterstitialAd;
import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.commons.LogUtils;
import com.jalbenex.adx.update.UpdateAppActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonsterAppLifecycle implements Application.ActivityLifecycleCallbacks{
    /**
     * Incremented once per constructor call, and Monster builds one instance per init, so it
     * counts init calls.
     */
    private final String KEY_NUMBER_LAUNCH_APP = "number_launch_app";
    private Context context;
    private final String TAG = getClass().getSimpleName();
    private Map<String, ActivityAdsConfig> activities = new HashMap<>();

    public MonsterAppLifecycle(Context context){
        this.context = context;
        AppConfig appConfig = AppConfig.getInstance(context);
        int numberLaunchApp = appConfig.getInteger(KEY_NUMBER_LAUNCH_APP);
        numberLaunchApp++;
        appConfig.putInteger(KEY_NUMBER_LAUNCH_APP, numberLaunchApp);

        // Any parse error, including a missing required key in one entry, ends the loop and keeps
        // only the entries read before it; a repeated name overwrites the earlier entry.
        try{
            String activityAds = AppConfig.getInstance(context).getConfigActivityAd();
            LogUtils.log(activityAds);
            JSONArray activityArray = new JSONArray(activityAds);
            int numberActivityConfig = activityArray.length();
            for(int i = 0; i < numberActivityConfig; i++){
                JSONObject activityConfig = activityArray.getJSONObject(i);
                String name = activityConfig.getString("name");
                long minTime = activityConfig.getLong("min_time");
                String activityAction = activityConfig.getString("activity_action");
                // Defaults to 0, and checkMatchNumberLaunch needs count > threshold, so without
                // this key ads can show from the first launch.
                int showAdsAfterNumberLaunch = 0;
                if(activityConfig.has("show_ads_after_number_launch")){
                    showAdsAfterNumberLaunch = activityConfig.getInt("show_ads_after_number_launch");
                }
                ActivityAdsConfig adsConfig = new ActivityAdsConfig(name, minTime, activityAction, showAdsAfterNumberLaunch);
                activities.put(name, adsConfig);
            }
        }catch (Exception e){
        }
        Log.wtf(TAG,"init " + appConfig.getInteger(KEY_NUMBER_LAUNCH_APP));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The action strings are create, resume, pause and finish, and a config's activity_action
        // must equal one of them exactly.
        showAdsIfMatchConfig(activity, "create");

        // Launch update activity if need.
        UpdateAppActivity.launchIfMatchCondition(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        showAdsIfMatchConfig(activity, "resume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        showAdsIfMatchConfig(activity, "pause");
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        showAdsIfMatchConfig(activity, "finish");
    }

    private void showAdsIfMatchConfig(Activity activity, String activityAction){
        // Lookup uses the simple class name, so two activities with that name in different
        // packages share one config.
        String activityName = activity.getClass().getSimpleName();
        final ActivityAdsConfig adsConfig = activities.get(activityName);
        if(adsConfig != null){
            try{
                if (adsConfig.activityAction.equals(activityAction)) {
                    // With min_time 60000 and a last show at 1000 ms, a show is allowed at 62000
                    // ms but not at 61000 ms.
                    if (checkMatchTime(adsConfig) && checkMatchNumberLaunch(adsConfig)) {
                        final MonsterInterstitialAd interstitialAd = new MonsterInterstitialAd(context);
                        interstitialAd.setMonsterAdListener(new MonsterAdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.showAd();
                                // The time is recorded only once the ad has loaded and been shown;
                                // a load error records nothing, so the next matching event tries
                                // again.
                                adsConfig.saveLastTimeShowAd();
                            }

                            @Override
                            public void onAdError() {

                            }
                        });
                        // Every matching event creates a new ad, so events that arrive before a
                        // load finishes each start their own load.
                        interstitialAd.loadAd();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private boolean checkMatchNumberLaunch(ActivityAdsConfig adsConfig) {
        AppConfig appConfig = AppConfig.getInstance(context);
        int numberLaunchApp = appConfig.getInteger(KEY_NUMBER_LAUNCH_APP);
        // Strictly greater: a threshold of 2 lets ads start on the third launch.
        return numberLaunchApp > adsConfig.showAdsAfterNumberLaunch;
    }
    private boolean checkMatchTime(ActivityAdsConfig adsConfig){
        long now = System.currentTimeMillis();
        // Both values are milliseconds; with no stored show time lastTimeShowAds is 0, so the
        // check passes.
        return now - adsConfig.lastTimeShowAds > adsConfig.minTime;
    }

    private class ActivityAdsConfig{
        private final String KEY_LAST_TIME_SHOW_AD = "last_time_show_ad";
        public String name;
        public long minTime;
        public String activityAction;
        public long lastTimeShowAds;
        int showAdsAfterNumberLaunch;

        public ActivityAdsConfig(String name, long minTime, String activityAction, int showAdsAfterNumberLaunch) {
            this.name = name;
            this.minTime = minTime;
            this.activityAction = activityAction;
            // Stored under last_time_show_ad followed by the activity name, so each activity keeps
            // its own interval across launches.
            this.lastTimeShowAds = AppConfig.getInstance(context).getLong(KEY_LAST_TIME_SHOW_AD + name, 0);
            this.showAdsAfterNumberLaunch = showAdsAfterNumberLaunch;
        }

        public void saveLastTimeShowAd(){
            this.lastTimeShowAds = System.currentTimeMillis();
            AppConfig.getInstance(context).putLong(KEY_LAST_TIME_SHOW_AD + name, lastTimeShowAds);
        }
    }
}
