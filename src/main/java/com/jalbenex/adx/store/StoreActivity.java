/*
 * Hosts the store screen: it reads the options passed in the launch Intent, builds a StoreView
 * with them and fills its grid from StoreApi. loadApps subscribes on a new thread. On the main
 * thread it then parses the JSON data array into AppMonster entries, marks each one installed or
 * not through the package manager, and hands the list to StoreView.addApps. mSubscription is the
 * only shared state; each load replaces it and onDestroy cancels it.
 */
package com.jalbenex.adx.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StoreActivity extends Activity implements StoreView.OnRefreshListener {

    /**
     * Extra key shared by launch, which writes the options, and initStoreOptions, which reads them
     * back.
     */
    private static final String EXTRA_STORE_OPTIONS = "store_options";
    private StoreOptions mStoreOptions;
    private StoreView mStoreView;
    private Subscription mSubscription;

    public static void launch(Context context, StoreOptions storeOptions) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra(EXTRA_STORE_OPTIONS, storeOptions);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because everything below reads mStoreOptions.
        initStoreOptions();
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mStoreOptions.getColorPrimaryDark());
        }
        mStoreView = new StoreView(this);
        mStoreView.setColorPrimary(mStoreOptions.getColorPrimary());
        mStoreView.setOnRefreshListener(this);
        // This builds the toolbar and the grid, so it has to come before setContentView and before
        // loadApps can call addApps.
        mStoreView.initWithStoreOptions(mStoreOptions);
        setContentView(mStoreView);

        loadApps();
    }

    private void initStoreOptions() {
        mStoreOptions = getIntent().getParcelableExtra(EXTRA_STORE_OPTIONS);
        // A launch without the extra falls back to the same blue palette as Store.Builder, with
        // the title Free apps; enableEarnPoint stays false.
        if (mStoreOptions == null) {
            mStoreOptions = new StoreOptions.Builder()
                    .setTitle("Free apps")
                    .setColorPrimaryDark(Color.parseColor("#303f9f"))
                    .setColorPrimary(Color.parseColor("#3f51b5"))
                    .setColorAccent(Color.parseColor("#448aff"))
                    .build();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Each load replaces the list already shown.
        loadApps();
    }

    private void loadApps() {
        // Fetches on a new thread and parses and updates the view on the main thread. A load
        // still in flight is dropped, so only the latest subscription is kept for onDestroy.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = StoreApi.loadApps()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        try {
                            // A missing data key or a malformed item throws JSONException, which
                            // drops the whole batch and leaves the grid unchanged.
                            JSONArray jsonArrayListApp = new JSONObject(s).getJSONArray("data");
                            int size = jsonArrayListApp.length();
                            List<AppMonster> appMonsters = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObjectMonster = jsonArrayListApp.getJSONObject(i);
                                AppMonster appMonster = new AppMonster();
                                // Each key is optional, and an absent key leaves that AppMonster
                                // field unset. For an item with title A and coin 5, only the title
                                // and a point value of 5 are set.
                                if (jsonObjectMonster.has("title")) {
                                    appMonster.setTitle(jsonObjectMonster.getString("title"));
                                }
                                if (jsonObjectMonster.has("icon")) {
                                    appMonster.setIcon(jsonObjectMonster.getString("icon"));
                                }
                                if (jsonObjectMonster.has("link")) {
                                    appMonster.setLink(jsonObjectMonster.getString("link"));
                                }
                                if (jsonObjectMonster.has("package_name")) {
                                    appMonster.setPackageName(jsonObjectMonster.getString("package_name"));
                                }
                                if (jsonObjectMonster.has("size")) {
                                    appMonster.setSize(jsonObjectMonster.getString("size"));
                                }
                                if (jsonObjectMonster.has("coin")) {
                                    appMonster.setPoint(jsonObjectMonster.getInt("coin"));
                                }
                                // The installed flag is fixed at this point. Installing an app
                                // while the screen is open leaves its button on Install until the
                                // next load.
                                appMonster.setInstalled(appInstalledOrNot(appMonster.getPackageName()));
                                appMonsters.add(appMonster);
                            }
                            mStoreView.addApps(appMonsters);
                            Log.wtf("StoreActivity", s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from StoreApi.loadApps are only printed, and the grid keeps its
                    // previous contents.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, and
     * that maps to false. Any returned info counts as installed; the activities it asks for are
     * not used.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean appInstalled;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    @Override
    protected void onDestroy() {
        // Cancels a load still in flight, so its callback does not reach mStoreView after the
        // activity is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
