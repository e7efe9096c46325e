/*
 * Exercises AppUtils.showRate and AppRate through the "monster_rate" preferences, and
 * AppUtils.showFullScreenAds against a local AdsServer. rate() clears Robolectric's dialog record
 * before each call, so null means that call showed no dialog. rateDaysAgo back-dates a stored
 * timestamp to stand for days passing.
 */
package com.jalbenex.adx.custom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;

import com.jalbenex.adx.Loop;
import com.jalbenex.adx.ads.MonsterFullscreenAdActivity;
import com.jalbenex.adx.rate.AppRate;
import com.jalbenex.adx.server.AdsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AlertDialog rate() {
        ShadowAlertDialog.reset();
        AppUtils.showRate(activity);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void rateDaysAgo(String key, int days) {
        // days is an int, but multiplying by the long DAY_IN_MILLIS gives a long, so 10 days
        // becomes 864,000,000 ms without overflow.
        activity.getSharedPreferences("monster_rate", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS).apply();
    }

    @Test
    public void rateDialogFromTheThirdLaunchLaterRemindsAfterTheIntervalRateStopsIt() {
        // The first two calls show nothing and the third shows the dialog, so the launch count
        // must reach three first.
        assertNull(rate());
        assertNull(rate());
        AlertDialog dialog = rate();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Click handlers may post work, so the main looper is drained before the next check.
        ShadowLooper.idleMainLooper();

        // "Later" stores the remind date as now, so an immediate call shows nothing.
        assertNull("reminded only after 2 days", rate());
        // Moving the remind date 2 days back meets the interval, so the dialog appears again.
        rateDaysAgo("remind_date", 2);
        dialog = rate();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Even with the remind date 10 days old, no dialog comes back once the user has chosen to
        // rate.
        rateDaysAgo("remind_date", 10);
        assertNull("never again once rated", rate());
    }

    @Test
    public void rateDialogWaitsForTheInstallDays() {
        // Launch times 1 and remind interval 0 leave the 3 install days as the only condition that
        // can hold the dialog back.
        AppRate.with(activity).setInstallDays(3).setLaunchTimes(1).setRemindInterval(0).monitor();
        assertFalse(AppRate.showRateDialogIfMeetsConditions(activity));
        rateDaysAgo("install_date", 3);
        assertTrue(AppRate.showRateDialogIfMeetsConditions(activity));
    }

    @Test
    public void fullScreenAdsShowTheInterstitialOnceLoaded() throws Exception {
        AdsServer server = new AdsServer().start();
        try {
            AppUtils.showFullScreenAds(activity);
            // peekNextStartedActivity leaves the intent in place, so the assertion below can still
            // take it.
            Loop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(MonsterFullscreenAdActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
