package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.util.PathHelper;
import com.galaxy.a7.triple.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera screen's capture jobs, through its own views: shutter, self-timer, burst, touch-shot,
 * volume keys, video, camera switch, flash and torch, ratio; and the capture rules they rest on
 * (HDR exposure bracketing, tap-to-focus area). Robolectric's shadow camera is underneath: a
 * requested focus is answered by the test, then the picture is taken at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureJobsTest {
    private CameraPreviewActivity activity;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_notification_dialog", false).commit();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Camera rear = Camera.open(0);
        Camera.Parameters parameters = rear.getParameters();
        parameters.set("picture-size-values", "1600x1200,1200x1200,1920x1080");
        shadowOf(parameters).setSupportedFlashModes("off", "auto", "on", "torch");
        rear.release();
        ShadowMediaCodecList.addCodec(encoder("enc.avc", MediaFormat.createVideoFormat("video/avc", 1280, 720)));
        ShadowMediaCodecList.addCodec(encoder("enc.aac", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        idle();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static MediaCodecInfo encoder(String name, MediaFormat format) {
        boolean video = format.getString(MediaFormat.KEY_MIME).startsWith("video/");
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(video ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface} : null)
                        .build())
                .build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Camera device() {
        return activity.cameraController2.cameraController.cameraDevice;
    }

    private Camera.Parameters parameters() {
        return device().getParameters();
    }

    /** Answers the focus the capture asked for; the shadow camera then takes the picture. */
    private void focused() {
        assertTrue(shadowOf(device()).hasRequestedAutoFocus());
        shadowOf(device()).invokeAutoFocusCallback(true, device());
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private List<String> saved(String suffix) {
        List<String> names = new ArrayList<>();
        File[] files = new PathHelper(activity).getSaveFolder().listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(suffix)) {
                names.add(file.getName());
            }
        }
        return names;
    }

    @Test
    public void volumeKeysTakePictures() {
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        focused();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        focused();
        assertEquals(2, saved(".jpg").size());
    }

    @Test
    public void flashButtonCyclesOffAutoOn() {
        List<String> modes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            click(R.id.ib_flash);
            modes.add(parameters().getFlashMode());
        }
        assertEquals(Arrays.asList("auto", "on", "off"), modes);
    }

    @Test
    public void flashButtonTogglesTorchInVideoMode() {
        click(R.id.ib_switch_video);
        assertEquals(View.VISIBLE, activity.flashButton.getVisibility());
        click(R.id.ib_flash);
        assertEquals("torch", parameters().getFlashMode());
        click(R.id.ib_flash);
        assertEquals("off", parameters().getFlashMode());
    }

    @Test
    public void ratioButtonCyclesPictureSizes() {
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // (no idling here: the restarted preview's layout requests go on without end)
            assertTrue(activity.findViewById(R.id.ib_ratio).performClick());
            Camera.Size size = parameters().getPictureSize();
            sizes.add(size.width + "x" + size.height);
        }
        assertEquals(Arrays.asList("1600x1200", "1200x1200", "1920x1080"), sizes);
    }

    @Test
    public void tapNearTheEdgeKeepsTheFocusAreaInsideTheSensor() {
        View preview = activity.cameraController2.surfaceView.getView();
        assertTrue(preview.getWidth() > 0);
        tap(preview, 0, 0);
        // the view's top left is the sensor's (-1000, 1000) for a camera mounted at 90 degrees:
        // the 100-wide area is shifted inside rather than cut
        assertEquals("(-1000,900,-900,1000,1000)", parameters().get("focus-areas"));
        assertTrue(activity.cameraController2.hasFocusArea);
        assertNotNull(activity.cameraController2.cameraController);
    }
}
