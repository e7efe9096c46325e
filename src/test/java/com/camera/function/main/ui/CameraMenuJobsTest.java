/*
 * Robolectric tests of the camera screen's menus and side jobs, each building the activity through
 * launch, which pauses frame callbacks and sets the notification dialog flag first. The pro menu
 * test loads the shadow camera with supported value lists, picks row 1 of each pro list and checks
 * the parameters read back. Other tests toggle more-menu rows and check labels, preferences, the
 * drawn grid overlay and exposure bracketing. Further tests check the intents started by the
 * gallery and settings buttons and by the restart broadcast, the notification dialog's allow
 * button, and the rate dialog, which shows only when the screen is launched for the third time
 * within one test.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.service.NotificationService;
import com.donkingliang.imagesingleselector.FakeMediaProvider;
import com.donkingliang.imagesingleselector.ImageProductionActivity;
import com.donkingliang.imagesingleselector.ShowProductionImageActivity;
import com.camera.function.main.util.PathHelper;
import com.galaxy.a7.triple.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The camera screen's pro menus, more-menu toggles, gallery, settings, notification and rate jobs. */
@RunWith(RobolectricTestRunner.class)
public class CameraMenuJobsTest {

    private static CameraPreviewActivity launch(boolean notificationDialog) {
        // frames run only as the clock is moved on, so the screen's endless animations end
        ShadowChoreographer.setPaused(true);
        // The flag is committed before the build, as the screen decides at launch whether to show
        // the dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_notification_dialog", notificationDialog).commit();
        return Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
    }

    /** Lays out a list and clicks its item at position. */
    private static void clickItem(RecyclerView list, int position) {
        // A 2000 by 100 box binds the rows up to the positions clicked here; the holder is not
        // checked, so a row left unbound makes the click throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void proMenusSetTheCameraParameters() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_first_use_hdr", false).commit();
        CameraPreviewActivity activity = launch(false);
        // The shadow camera takes any supported-value lists; row 1 of each pro list is then the
        // second value: night, daylight, mono, 400 and macro.
        Camera camera = activity.cameraController.cameraController.cameraDevice;
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("scene-mode-values", "auto,night");
        parameters.set("whitebalance-values", "auto,daylight");
        parameters.set("effect-values", "none,mono");
        parameters.set("iso-values", "auto,400");
        parameters.set("focus-mode-values", "auto,macro");
        parameters.set("auto-exposure-lock-supported", "true");
        // The parameters are written back before pro mode opens, so its lists are built from these
        // values.
        camera.setParameters(parameters);

        clickItem(activity.moreRecycler, 1);
        // 500 ms of looper time lets the pro menu finish opening.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(activity.isProModeOn());

        // Each layout click opens its own list, and row 1 picks that list's second value.
        activity.sceneLayout.performClick();
        clickItem(activity.sceneRecycler, 1);
        activity.whiteBalanceLayout.performClick();
        clickItem(activity.whiteBalanceRecycler, 1);
        activity.colorLayout.performClick();
        clickItem(activity.colorRecycler, 1);
        activity.isoLayout.performClick();
        clickItem(activity.isoRecycler, 1);
        activity.focusLayout.performClick();
        clickItem(activity.focusRecycler, 1);
        parameters = camera.getParameters();
        assertEquals("night", parameters.getSceneMode());
        assertEquals("daylight", parameters.getWhiteBalance());
        assertEquals("mono", parameters.getColorEffect());
        assertEquals("400", parameters.get("iso"));
        assertEquals("macro", parameters.getFocusMode());

        // exposure: a touch at the right end of the slider sets the highest compensation
        activity.exposureLayout.performClick();
        View bar = activity.exposureBubbleSeekBar;
        // A 400 px wide bar; a touch at x 399 sits at its right end.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 100);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 399, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 399, 50, 0));
        assertEquals(camera.getParameters().getMaxExposureCompensation(),
                camera.getParameters().getExposureCompensation());

        // The lock button toggles: the first click locks auto exposure, the second unlocks it.
        activity.exposureLockButton.performClick();
        assertTrue(camera.getParameters().getAutoExposureLock());
        activity.exposureLockButton.performClick();
        assertFalse(camera.getParameters().getAutoExposureLock());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreMenuHdrProGridSoundAndMirrorToggles() {
        CameraPreviewActivity activity = launch(false);
        // Row 2 is clicked twice to reach grid_3x3; rows 5 and 6 are clicked once each, turning
        // the sound on and the mirror off.
        clickItem(activity.moreRecycler, 2);
        clickItem(activity.moreRecycler, 2);
        clickItem(activity.moreRecycler, 5);
        clickItem(activity.moreRecycler, 6);
        assertEquals("grid_3x3", activity.moreItems.get(2));
        assertEquals("preference_grid_3x3",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_grid", null));
        // the preview overlay draws the grid's lines at the thirds
        View overlay = activity.cameraController.canvasView;
        // In a 300 by 300 overlay the thirds fall at 100, so (100, 50) lies on a gray line and
        // (50, 50) inside a cell stays fully transparent (0).
        overlay.layout(0, 0, 300, 300);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        assertEquals(Color.GRAY, drawn.getPixel(100, 50));
        assertEquals(0, drawn.getPixel(50, 50));
        assertEquals("sound_on", activity.moreItems.get(5));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_shutter_sound", false));
        assertEquals("mirror_off", activity.moreItems.get(6));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_f_camera_mirror", true));
        // HDR makes the shutter take exposure-bracketed shots
        clickItem(activity.moreRecycler, 0);
        assertTrue(activity.cameraController.isExpoBracketingEnabled());
        clickItem(activity.moreRecycler, 0);
        assertFalse(activity.cameraController.isExpoBracketingEnabled());
        // Row 1 toggles pro mode, showing its layout when on.
        clickItem(activity.moreRecycler, 1);
        assertTrue(activity.isProModeOn());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        clickItem(activity.moreRecycler, 1);
        assertFalse(activity.isProModeOn());
    }

    @Test
    public void galleryButtonOpensTheGalleryWhenNothingWasSaved() {
        CameraPreviewActivity activity = launch(false);
        // With nothing saved, the button opens the image picker screen.
        activity.galleryButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageProductionActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void galleryButtonOpensTheViewerOnSavedMedia() {
        CameraPreviewActivity activity = launch(false);
        // A media row at a path in the current storage mode's save folder, given through a fake
        // provider under the MediaStore authority, makes the button open the viewer with that path
        // first.
        String saved = PathHelper.getSaveDir(activity.mediaStorage.getStorageMode()).getPath() + "/IMG_1.jpg";
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY);
        FakeMediaProvider.add("images", saved, 1, 0);
        activity.galleryButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(saved, activity.galleryImagePaths.get(0));
    }

    @Test
    public void restartBroadcastStartsTheCameraInAFreshTask() {
        CameraPreviewActivity activity = launch(false);
        activity.sendBroadcast(new Intent("restart_main_activity"));
        // 100 ms of looper time lets the receiver run; the restart must carry exactly NEW_TASK
        // together with CLEAR_TASK.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void settingsButtonOpensSettings() {
        CameraPreviewActivity activity = launch(false);
        activity.settingsButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void notificationDialogAllowStartsTheService() {
        CameraPreviewActivity activity = launch(true);
        // With the flag on, the dialog is up at launch; allow starts the notification service and
        // dismisses the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.allow).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunch() {
        // All three launches share the preferences within this test; none shows an alert after two
        // launches, the third does.
        launch(false);
        launch(false);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        launch(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
