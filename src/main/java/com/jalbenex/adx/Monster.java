/*
 * Bootstraps the SDK for the host app through a process-wide singleton. Calling init applies the
 * locally stored config, hooks the activity lifecycle callbacks, then on a background thread asks
 * the server for a fresh config when AppConfig reports it stale. After that fetch succeeds, fails
 * to parse, errors, or is skipped, it sends an install log request and tries to start Firebase.
 * Firebase start-up runs only when no default FirebaseApp exists and the Firebase classes can be
 * found, and it is followed by topic subscription, token registration and saving the advertising
 * ID. Each request is DeviceUtils' device params plus an "action" key, passed through
 * EncryptionUtils before SdkApi sends it.
 */
package com.jalbenex.adx;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalbenex.adx.api.SdkApi;
import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.commons.DeviceUtils;
import com.jalbenex.adx.commons.EncryptionUtils;
import com.jalbenex.adx.commons.LogUtils;
import com.jalbenex.adx.commons.SdkPreference;
import com.jalbenex.adx.firebase.CloudMessageID;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Monster {
    private final String TAG = Monster.class.getSimpleName();
    /**
     * Version number embedded in one of the topic names, so with appId 42 that topic is app_3_42.
     */
    private final int sdkVersionCode = 3;
    private Context mContext;
    private static Monster sMonster;

    private Monster(Context context) {
        // Keeps the application context rather than the one passed in, so a singleton first
        // created from an Activity does not hold that Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context passed on any later
     * call is ignored.
     */
    public static synchronized Monster getInstance(Context context) {
        if (sMonster == null) {
            sMonster = new Monster(context);
        }
        return sMonster;
    }

    /**
     * The order matters because MonsterAppLifecycle reads the activity ad rules from AppConfig in
     * its constructor, so the rules in force are those stored locally at this moment, not the ones
     * fetched afterwards.
     */
    public void init(){
        AppConfig appConfig = AppConfig.getInstance(mContext);

        // Init với config đã có ở local
        appConfig.initWithLocalConfig();

        // Sau khi đã init local config, thì register các view sẽ được Monster show ads trước có thể sẽ bị thay đổi trong lúc
        // gọi request_action_update_config bằng 1 cấu hình khác.
        registerActivityLifecycle();

        // Load config từ server
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread, so the staleness check and device info gathering
                // do not block init; the request itself is moved again onto a new Rx thread.
                loadRemoteConfig();
            }
        }).start();
    }

    private void registerActivityLifecycle(){
        // When the stored context is not an Application, no callbacks are registered and no
        // per-activity ads are ever shown.
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new MonsterAppLifecycle(mContext));
        }
    }

    private boolean isNeedUpdateAppConfig(){
        AppConfig appConfig = AppConfig.getInstance(mContext);
        return appConfig.isNeedUpdate();
    }

    /**
     * A parsed response, an exception while parsing or applying it, a request error, and no update
     * being needed all end in logInstall then initFirebase. An empty response runs neither of
     * them.
     */
    private void loadRemoteConfig(){
        if (isNeedUpdateAppConfig()) {
            DeviceUtils deviceUtils = DeviceUtils.getInstance(mContext);
            Map<String, String> data = deviceUtils.createDeviceInfoParams();
            data.put("action", "update_config");

            // The callbacks are observed on the main thread, so in this path config handling and
            // Firebase start-up run on the main thread, while in the else branch they run on the
            // thread started by init.
            SdkApi.requestWithAction(EncryptionUtils.getPostDataStringEncrypt(data))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String response) {
                                    try {
                                        if (!TextUtils.isEmpty(response)) {
                                            // Init app config
                                            LogUtils.log(response);
                                            JSONObject data = new JSONObject(response);
                                            // Malformed text throws JSONException into the catch
                                            // below, which skips the config update but still logs
                                            // the install and starts Firebase.
                                            initWithConfig(data);

                                            // log_install
                                            logInstall();
                                            // Init firebase
                                            initFirebase();
                                        }
                                    } catch (Exception e) {
                                        // log_install
                                        logInstall();
                                        // Init firebase
                                        initFirebase();
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // log_install
                                    logInstall();
                                    // Init firebase
                                    initFirebase();
                                }
                            });
        } else {
            logInstall();
            initFirebase();
        }
    }

    private void initWithConfig(JSONObject appConfig){
        AppConfig config = AppConfig.getInstance(mContext);
        config.initWithConfig(appConfig, false);
    }

    /**
     * The sender and app IDs come from AppConfig, so they reflect the remote config only when
     * initWithConfig ran before this call.
     */
    private void initFirebase(){
        if(isNeedInitFirebase()){
            if(canInitFirebase()){
                AppConfig appConfig = AppConfig.getInstance(mContext);
                FirebaseOptions.Builder builder = new FirebaseOptions.Builder()
                        .setApplicationId(appConfig.getFirebaseAppId())
                        .setGcmSenderId(appConfig.getFirebaseSenderId());

                LogUtils.log("Sender: " + appConfig.getFirebaseSenderId());
                LogUtils.log("Firebase ID: " + appConfig.getFirebaseAppId());

                FirebaseOptions firebaseOptions = builder.build();
                // Registers the default app, so a later isNeedInitFirebase finds it and this block
                // is skipped.
                FirebaseApp firebaseApp = FirebaseApp.initializeApp(mContext, firebaseOptions );
                firebaseApp.setAutomaticResourceManagementEnabled(true);
                // Topic subscription goes through FirebaseMessaging's default instance, which
                // depends on the default app created just above.
                subscribeFirebaseTopic();
                registerToken();
                storeAdvertiserId();
            }
        }
    }

    private void subscribeFirebaseTopic(){
        AppConfig appConfig = AppConfig.getInstance(mContext);
        // Returns before any subscription when GCM is disabled in the config.
        if (appConfig.isDisableGcm()) {
            return;
        }

        try {
            // The FirebaseMessaging calls below run only after this reflection check has found the
            // class and its subscribeToTopic method.
            if(canSubscribeTopic()){
                ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = app.metaData;
                // The "app_topics" manifest meta-data is split on commas with no trimming, so "a,
                // b" subscribes to "a" and " b".
                if (bundle != null && bundle.containsKey("app_topics")) {
                    String _app_topics = bundle.get("app_topics").toString();
                    String[] appTopics = _app_topics.split(",");
                    for (int i = 0; i < appTopics.length; i++) {
                        FirebaseMessaging.getInstance().subscribeToTopic(appTopics[i]);
                    }
                }

                // Five fixed topics follow. For appId 42, version name 1.0 and a US default locale
                // they are app_42, app_3_42, general, app_42_1.0 and us.
                FirebaseMessaging.getInstance().subscribeToTopic("app_" + appConfig.getAppId());

                FirebaseMessaging.getInstance().subscribeToTopic("app_" + sdkVersionCode + "_" + appConfig.getAppId());

                FirebaseMessaging.getInstance().subscribeToTopic("general");

                FirebaseMessaging.getInstance().subscribeToTopic("app_" + appConfig.getAppId() + "_" + DeviceUtils.getInstance(mContext).getVersionName());

                FirebaseMessaging.getInstance().subscribeToTopic(Locale.getDefault().getCountry().toLowerCase());
                LogUtils.log("App Id: " + appConfig.getAppId());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.log("Can't subscribeToTopic");
        }
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no app with that name exists.
     */
    private boolean isNeedInitFirebase(){
        // Probes for the default app by name; finding it means Firebase was already set up, by the
        // host app or by an earlier call.
        try {
            FirebaseApp.getInstance(FirebaseApp.DEFAULT_APP_NAME);
            return false;
        } catch (IllegalStateException e) {
            LogUtils.log(TAG, "Need init FirebaseApp");
            return true;
        }
    }

    /**
     * Looks the class up by name so that a missing Firebase dependency gives false here instead of
     * an error.
     */
    private boolean canInitFirebase(){
        try{
            Class.forName("com.google.firebase.FirebaseOptions");
            return true;
        }catch (ClassNotFoundException e) {
            // Firebase is missing from the app's dependencies
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans the public methods of FirebaseMessaging for the name subscribeToTopic. Only the name
     * is compared, not the parameters, and a missing class gives false.
     */
    private boolean canSubscribeTopic(){
        try{
            Class<?> firebaseMessagingClass = Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            Method[] methods = firebaseMessagingClass.getMethods();
            int numberMethod = methods.length;
            for (int i = 0; i < numberMethod; i++) {
                Method method = methods[i];
                if(method.getName().equals("subscribeToTopic")){
                    return true;
                }
            }
        }catch (ClassNotFoundException e) {
            // Firebase Messaging is missing from the app's dependencies
            e.printStackTrace();
            LogUtils.log("Can't subscribeToTopic");
        }
        return false;
    }

    private void registerToken(){
        // Token handling is handed to CloudMessageID by invoking its refresh callback directly.
        CloudMessageID cloudMessageID = new CloudMessageID();
        cloudMessageID.onTokenRefresh();
    }

    private void storeAdvertiserId(){
        String advertiserId = DeviceUtils.getInstance(mContext).getAdvertisingId();
        SdkPreference preference = SdkPreference.getInstance(mContext);
        preference.setAdvertiserId(advertiserId);
    }

    /**
     * Fire-and-forget: the response and any error are both discarded, so a failed install log is
     * neither retried nor reported. It is sent once per loadRemoteConfig, so once per init.
     */
    private void logInstall(){
        DeviceUtils deviceUtils = DeviceUtils.getInstance(mContext);
        Map<String, String> data = deviceUtils.createDeviceInfoParams();
        data.put("action", "log_install");
        SdkApi.requestWithAction(EncryptionUtils.getPostDataStringEncrypt(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String response) {}
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {}
                        });
    }

    private void requestPermissionPushInterstitial(){
        Log.wtf(TAG, "requestPermissionPushInterstitial");
        new RequestPermissionInterstitial(mContext).request();
    }
}
