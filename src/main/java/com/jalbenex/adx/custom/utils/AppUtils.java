/*
 * Static helpers for rating prompts, a recommendation store, interstitial ads and permission
 * checks. showRate builds an AppRate configuration and, when the asset smile.png can be read,
 * passes it as an icon: getIcon decodes it and encodeToBase64 turns it into a Base64 PNG.
 * showFullScreenAds loads an interstitial and shows it from the load callback, with an overload
 * that first makes a random draw. The permission helpers keep no state and log each result.
 */
package com.jalbenex.adx.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.jalbenex.adx.ads.MonsterAdListener;
import com.jalbenex.adx.ads.MonsterInterstitialAd;
import com.jalbenex.adx.rate.AppRate;
import com.jalbenex.adx.store.Store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AppUtils {

    public static void showRate(Activity context) {
        AppRate appRate = AppRate.with(context)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true);
        String icon = getIcon(context);
        if (icon != null) {
            appRate.setIcon(icon);
        }
        appRate.monitor();
        // Show a dialog if meets conditions to prompt user to rate app.
        AppRate.showRateDialogIfMeetsConditions(context);
    }

    public static void showStore(Context context) {
        new Store.Builder(context)
                .setTitle("Recommend")
                .build().show();
    }

    public static String getIcon(Context context) {
        // A missing asset returns null, and showRate then skips setIcon.
        try (InputStream ims = context.getAssets().open("smile.png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            return encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);
        } catch (IOException ex) {
            return null;
        }
    }

    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        // Base64.DEFAULT wraps the output with line breaks. PNG is lossless, so the quality of 100
        // has no effect here.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    public static void showFullScreenAds(Activity context, int random) {
        Random r = new Random();
        // i falls in 1..random-1 and the ad shows only when i is 2. For example, random 5 gives a
        // 1-in-4 chance, random 2 never shows, and random below 2 makes nextInt throw.
        int i = r.nextInt(random - 1) + 1;
        if (i == 2) {
            showFullScreenAds(context);
        }
    }

    public static void showFullScreenAds(Activity context) {
        // Declared final so the listener can call showAd on it once loading succeeds; load errors
        // are ignored.
        final MonsterInterstitialAd monsterInterstitialAd = new MonsterInterstitialAd(context);
        monsterInterstitialAd.setMonsterAdListener(new MonsterAdListener() {
            @Override
            public void onAdLoaded() {
                monsterInterstitialAd.showAd();
            }

            @Override
            public void onAdError() {

            }
        });
        monsterInterstitialAd.loadAd();
    }

    /**
     * Checks for a single permission.
     * @return Returns true if the permission has been granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts a permission held by a calling process during
        // IPC.
        int res =  context.checkCallingOrSelfPermission(permission);
        Log.v("ContentValues", "permission: " + permission + " = \t\t" + ((res == PackageManager.PERMISSION_GRANTED) ? "GRANTED" : "DENIED"));
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks for a array permissions.
     * @return Returns true if the permissions has been granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Checks and logs every permission rather than stopping at the first denial; an empty list
        // returns true.
        boolean result = true;
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                result = false;
            }
        }
        return result;
    }
}
