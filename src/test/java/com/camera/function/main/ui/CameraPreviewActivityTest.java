/*
 * Robolectric tests of single jobs of the camera screen, most called directly rather than through
 * laid-out views: more-menu slots, the pro menu hide task, the self-timer shutter, the beauty
 * pager tabs and lifecycle teardown. setUp builds the activity with the notification dialog off
 * and keeps its controller, so the last test can pause, stop and destroy it and then check that
 * the camera-side state is released, the beauty level is saved and every Timer field is cancelled.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/** The camera screen: more menu, pro menu hide task, self-timer shutter, beauty tabs. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewActivityTest {
    /**
     * Kept so a test can drive the lifecycle past resume.
     */
    private ActivityController<CameraPreviewActivity> controller;
    private CameraPreviewActivity activity;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_notification_dialog", false).commit();
        controller = Robolectric.buildActivity(CameraPreviewActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void moreMenuSlotsToggleTheirState() {
        // An inner listener bound to this activity, called directly without laying out the more
        // list.
        CameraPreviewActivity.MoreItemClickListener more = activity.new MoreItemClickListener();
        more.onItemClick(3);
        assertEquals("touch_on", activity.moreItems.get(3));
        // Slot 4 moves the timer to 3 s and stores "3" in the timer preference.
        more.onItemClick(4);
        assertEquals("timer_3s", activity.moreItems.get(4));
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_timer", "0"));
        // vignette and HDR exclude each other
        more.onItemClick(7);
        assertTrue(activity.isVignetteOn());
        more.onItemClick(0);
        assertTrue(activity.isHdrOn());
        assertFalse(activity.isVignetteOn());
    }

    @Test
    public void proMenuHideTaskResetsTheOpenMenu() {
        activity.sceneLayout.performClick();
        assertTrue(activity.sceneLayout.isSelected());
        CameraPreviewActivity.SceneTask task = activity.new SceneTask();
        // The task is scheduled and then also run at once; idle() runs whatever main-looper work
        // is queued by then before the asserts.
        activity.scheduleModeHide(task);
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.sceneLayout.isSelected());
        assertEquals(View.INVISIBLE, activity.hintText.getVisibility());
    }

    @Test
    public void shutterDuringSelfTimerCancelsIt() {
        // With a 3 s timer, the first shutter call starts the countdown and a second call during
        // it cancels it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_timer", "3").commit();
        activity.toggleCapture();
        assertTrue(activity.isCountdownShowing());
        activity.toggleCapture();
        assertFalse(activity.isCountdownShowing());
    }

    @Test
    public void beautyPageSelectsItsTab() {
        activity.beautyPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFaceliftSelected);
        assertFalse(activity.isBeautySelected);
        // Page 1 marks the face-lift tab, whose text turns opaque yellow (0xFFFFFF00 in ARGB).
        assertEquals(0xFFFFFF00, activity.faceLiftText.getCurrentTextColor());
    }

    @Test
    public void pauseAndDestroyReleaseTheCamera() throws Exception {
        controller.pause().stop().destroy();
        assertEquals(null, activity.orientationSensor);
        // Teardown drops the orientation sensor and stores a front beauty level of 5.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_front_beauty_level", 0));
        // every timer of the screen is cancelled, so its thread ends with the screen
        for (Field field : CameraPreviewActivity.class.getDeclaredFields()) {
            if (field.getType() == Timer.class) {
                field.setAccessible(true);
                try {
                    ((Timer) field.get(activity)).schedule(new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 1000L);
                    fail(field.getName() + " still runs");
                } catch (IllegalStateException cancelled) {
                }
            }
        }
    }
}
