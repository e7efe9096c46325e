/*
 * Keeps the launch count, first-launch time, remind time and a show-again flag in a private
 * preferences file, and keeps one shared instance whose settings the setters change. with has to
 * come first, because it creates the instance and sets the context every preferences read uses.
 * monitor is then called on each launch, and showRateDialogIfMeetsConditions shows the dialog only
 * when all four conditions hold. The buttons write back to the same file.
 */
package com.jalbenex.adx.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Base64;

/**
 * Asks the user to rate the app once it has been installed for installDays days and launched
 * launchTimes times (monitor counts the launches). "Rate" opens the store page and "No, thanks"
 * ends the asking; "Later" asks again after remindInterval days.
 */
public class AppRate {
    private static final String PREFS_NAME = "monster_rate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMIND_DATE = "remind_date";
    private static final String KEY_SHOW_AGAIN = "show_again";
    /**
     * One instance is shared, so settings made after one with call stay in force for later ones.
     */
    private static AppRate sAppRate;

    private Context context;
    /**
     * Defaults: ten days since the first counted launch, ten launches, and one day after a Later.
     */
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showLaterButton = true;
    private String icon;

    public static AppRate with(Activity activity) {
        if (sAppRate == null) {
            sAppRate = new AppRate();
        }
        // Replaced on every call with the application context, so the activity itself is not held.
        sAppRate.context = activity.getApplicationContext();
        return sAppRate;
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public AppRate setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public AppRate setShowLaterButton(boolean showLaterButton) {
        this.showLaterButton = showLaterButton;
        return this;
    }

    /**
     * The dialog's icon, a Base64 image.
     */
    public AppRate setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Counts one launch, and keeps the date of the first.
     */
    public void monitor() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // The date is stored only on the first monitor call, so it marks the first counted launch
        // rather than the install itself.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // The date and the incremented count go out in the same apply.
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        // Gives false, with no dialog, until with has created the instance.
        boolean meets = sAppRate != null && sAppRate.shouldShowRateDialog();
        if (meets) {
            sAppRate.showRateDialog(activity);
        }
        return meets;
    }

    private boolean shouldShowRateDialog() {
        SharedPreferences preferences = getPreferences();
        long now = System.currentTimeMillis();
        // All four must hold. With the defaults, 10 launches, a first launch 12 days ago and a
        // Later 2 days ago give true, while 9 launches give false. With no install date stored the
        // elapsed time is 0, so a positive installDays blocks the dialog. With no remind date the
        // check measures from 0 and passes. The day counts are multiplied as long.
        return preferences.getBoolean(KEY_SHOW_AGAIN, true)
                && preferences.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
                && now - preferences.getLong(KEY_INSTALL_DATE, now) >= installDays * DateUtils.DAY_IN_MILLIS
                && now - preferences.getLong(KEY_REMIND_DATE, 0) >= remindInterval * DateUtils.DAY_IN_MILLIS;
    }

    private void showRateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate it now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared before the store opens, so the dialog does not
                        // return even if opening the store fails.
                        getPreferences().edit().putBoolean(KEY_SHOW_AGAIN, false).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPreferences().edit().putBoolean(KEY_SHOW_AGAIN, false).apply();
                    }
                });
        if (showLaterButton) {
            builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Later only moves the remind time, so the dialog returns once remindInterval
                    // days pass.
                    getPreferences().edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply();
                }
            });
        }
        if (icon != null) {
            // The icon is decoded each time the dialog is built. A string that is not valid Base64
            // makes decode throw IllegalArgumentException.
            byte[] bytes = Base64.decode(icon, Base64.DEFAULT);
            builder.setIcon(new BitmapDrawable(activity.getResources(),
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        }
        builder.show();
    }

    private SharedPreferences getPreferences() {
        // Opened on each use; Android hands back the same preferences object for the same name
        // within a process.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
