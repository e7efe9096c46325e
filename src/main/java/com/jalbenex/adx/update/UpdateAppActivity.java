/*
 * launchIfMatchCondition compares the update version code read from AppConfig with the installed
 * version code. It starts this activity when the update code is higher and the screen has not yet
 * been shown for the current launch number. The launch number is read under number_launch_app, and
 * the launch last shown for is kept under update_shown_launch. The activity builds its view in
 * code: the update message from AppConfig, an Update button that opens the store page and
 * finishes, and a Later button that only finishes.
 */
package com.jalbenex.adx.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.commons.ResourceUtils;

/**
 * Asks the user to update when the SDK's config names a newer version code than the installed
 * one: at most once per app launch, over the first activity created.
 */
public class UpdateAppActivity extends Activity {
    private static final String KEY_NUMBER_LAUNCH_APP = "number_launch_app";
    private static final String KEY_SHOWN_LAUNCH = "update_shown_launch";

    public static void launchIfMatchCondition(Activity activity) {
        // Returns at once when called for this screen itself, so showing it cannot start another
        // copy of it.
        if (activity instanceof UpdateAppActivity) return;
        AppConfig appConfig = AppConfig.getInstance(activity);
        int launch = appConfig.getInteger(KEY_NUMBER_LAUNCH_APP);
        if (appConfig.getUpdateVersionCode() > getVersionCode(activity)
                && appConfig.getInteger(KEY_SHOWN_LAUNCH) != launch) {
            // The launch number is stored before the activity starts. With launch 3, the first
            // call stores 3 and shows the screen; later calls in that launch see 3 equal to 3 and
            // return.
            appConfig.putInteger(KEY_SHOWN_LAUNCH, launch);
            activity.startActivity(new Intent(activity, UpdateAppActivity.class));
        }
    }

    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives version 0, so any positive update code counts as newer.
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = ResourceUtils.dpToPx(this, 16);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(this);
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setGravity(Gravity.CENTER);
        message.setText(AppConfig.getInstance(this).getUpdateMessage());
        layout.addView(message);

        Button update = new Button(this);
        update.setText("Update");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                // Finishing closes the prompt, so Back from the store returns to the app rather
                // than to this screen.
                finish();
            }
        });
        layout.addView(update);

        Button later = new Button(this);
        later.setText("Later");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later only closes the screen; it can show again on a launch with a new launch
                // number while the installed version is still older.
                finish();
            }
        });
        layout.addView(later);
        setContentView(layout);
    }
}
