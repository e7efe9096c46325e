/*
 * Exercises the camera screen's engine against Robolectric's shadow camera. A rear camera at 90
 * degrees and a front one at 270 are registered, and the engine opens the rear one on
 * construction. Each test then drives the inner camera controller, the renderer or the preview
 * view directly. Results are read back from the shadow camera's parameters, from the files in the
 * save folder and from listeners the tests install. Work the engine posts to the main thread runs
 * only when a test idles the main looper.
 */
package com.camera.function.main.glessential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.util.MediaFileUtils;
import com.camera.function.main.util.PathHelper;
import com.camera.function.main.util.VideoCopier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The camera screen's jobs through the engine, created as the screen creates it:
 * new CameraController(activity, new GLRootView(activity)).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private Application app;
    private CameraController controller;
    /**
     * Paths reported by the picture-saved listener, in order; each test starts with it empty.
     */
    private final List<String> saved = new ArrayList<>();

    /**
     * Camera info must be registered before the engine is built, because construction already
     * opens camera 0 (the first test finds it opened).
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo rear = new Camera.CameraInfo();
        rear.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        rear.orientation = 90;
        ShadowCamera.addCameraInfo(0, rear);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        controller = new CameraController(app, new GLRootView(app));
        controller.pictureSavedListener = new MediaFileUtils.OnSavedListener() {
            @Override
            public void onSaved(String path) {
                saved.add(path);
            }
        };
    }

    /**
     * Reads the parameters from the device on each call, so a check sees what the engine last
     * wrote rather than an earlier copy.
     */
    private Camera.Parameters parameters() {
        return controller.cameraController.cameraDevice.getParameters();
    }

    @Test
    public void captureAfterFocusSavesPictureIntoSaveFolder() {
        com.camera.function.main.camera.CameraController camera = controller.cameraController;
        assertTrue(camera.isOpened);
        // as the screen's capture does with focus-before-capture in auto focus mode
        assertTrue(camera.applicationInterface.isFocusBeforeCapture());
        assertEquals("focus_mode_auto", camera.getFocusMode());
        // The focus-then-capture callback waits for the focus result; until the shadow camera
        // answers at the next step, nothing is saved.
        camera.autoFocus(new com.camera.function.main.camera.CameraController.FocusCaptureCallback(camera));
        assertTrue(saved.isEmpty());
        shadowOf(camera.cameraDevice).invokeAutoFocusCallback(true, camera.cameraDevice);

        assertEquals(1, saved.size());
        File picture = new File(saved.get(0));
        assertTrue(picture.exists());
        // The saved name is IMG_ followed by eight digits, an underscore, six digits and .jpg.
        assertTrue(picture.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(new PathHelper(app).getSaveFolder(), picture.getParentFile());
    }

    @Test
    public void bracketingTakesOneShotPerExposureAndRestoresCompensation() {
        com.camera.function.main.camera.CameraController camera = controller.cameraController;
        camera.setExposureCompensation(1);
        camera.bracketingEnabled = true;
        // Five exposures give five shots, five files in the save folder and a single listener call
        // whose path ends in _0.jpg; the compensation set beforehand (1) is restored afterwards.
        camera.bracketExposures = Arrays.asList(1, -5, -2, 4, 7);
        camera.bracketCount = 5;
        camera.takePicture();

        assertFalse(controller.isCapturing);
        assertEquals(CameraController.STATE_IDLE, controller.cameraState);
        assertEquals(5, camera.burstImages.size());
        assertEquals(1, saved.size());
        File folder = new PathHelper(app).getSaveFolder();
        assertEquals(5, folder.listFiles().length);
        assertTrue(saved.get(0).endsWith("_0.jpg"));
        assertEquals(1, camera.getExposureCompensation());
        // out-of-range values are clamped to the camera's range (-6..6 here)
        camera.setExposureCompensation(7);
        assertEquals(6, camera.getExposureCompensation());
    }

    @Test
    public void recordingStopSavesVideoIntoSaveFolder() throws Exception {
        final List<String> videos = new ArrayList<>();
        controller.glRender.videoSavedListener = new MediaFileUtils.OnSavedListener() {
            @Override
            public void onSaved(String path) {
                videos.add(path);
            }
        };
        controller.startRecording();
        assertTrue(controller.videoRecorder.recording);
        controller.videoRecorder.stop();
        // Stopping delivers the video-saved callback through the main looper, so the looper is
        // idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videos.size());
        File recorded = new File(videos.get(0));
        assertTrue(recorded.exists());

        // the screen then moves the file into the save folder and scans it
        final String outDir = PathHelper.getOrCreateDir(new PathHelper(app).getSavePath()).getPath();
        final List<String> copied = new ArrayList<>();
        VideoCopier.CopyTask task = new VideoCopier.CopyTask(outDir, recorded.getName(), recorded.getParent(),
                new MediaFileUtils.OnSavedListener() {
                    @Override
                    public void onSaved(String path) {
                        copied.add(path);
                    }
                });
        task.execute();
        // get() blocks until the copy's background work ends; the idle that follows runs any
        // main-thread delivery before the listener list is checked.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(new File(outDir, recorded.getName()).getPath()), copied);
        assertTrue(new File(copied.get(0)).exists());
        // The copy is a move: the file at the recording's path is gone afterwards.
        assertFalse(recorded.exists());
    }

    @Test
    public void controlsSetCameraParameters() {
        com.camera.function.main.camera.CameraController camera = controller.cameraController;
        shadowOf(parameters()).setSupportedFlashModes("off", "auto", "on", "torch");
        shadowOf(parameters()).setSupportedFocusModes("auto", "macro", "continuous-picture");
        Camera.Parameters p = parameters();
        // Camera.Parameters reads supported values from these raw keys, so setting them makes
        // zoom, exposure lock, scenes, white balance, effects and ISO available to the engine.
        p.set("zoom-supported", "true");
        p.set("max-zoom", "2");
        p.set("zoom-ratios", "100,150,200");
        p.set("auto-exposure-lock-supported", "true");
        p.set("scene-mode-values", "auto,night");
        p.set("whitebalance-values", "auto,daylight");
        p.set("effect-values", "none,mono");
        p.set("iso-values", "auto,100,200");

        assertTrue(controller.supportsFlashMode("flash_torch"));
        camera.setFlashMode("flash_torch");
        assertEquals("torch", parameters().getFlashMode());

        controller.setFocusMode("focus_mode_macro", false, true);
        assertEquals("macro", parameters().getFocusMode());
        assertEquals("focus_mode_macro", camera.getFocusMode());

        // With zoom ratios 100, 150 and 200, a zoom of 1.7 lands on index 1 (1.5x), and changing
        // by 0.5 from 1.5 reaches index 2 (2.0x).
        camera.setZoom(1.7f);
        assertEquals(1, parameters().getZoom());
        assertEquals(1.5f, controller.getZoomRatio(), 0.001f);
        controller.zoomController.changeZoom(0.5);
        assertEquals(2, parameters().getZoom());

        controller.lockExposure();
        assertTrue(parameters().getAutoExposureLock());
        controller.unlockExposure();
        assertFalse(parameters().getAutoExposureLock());

        // updateParameters reads these preference keys and writes the matching camera values; the
        // app's focus names map to the camera's, so focus_mode_continuous_picture becomes
        // continuous-picture.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preference_scene", "night")
                .putString("preference_white_balance", "daylight")
                .putString("preference_color", "mono")
                .putString("preference_iso", "200")
                .putString("preference_focus_mode", "focus_mode_continuous_picture").apply();
        controller.updateParameters();
        assertEquals("night", parameters().getSceneMode());
        assertEquals("daylight", parameters().getWhiteBalance());
        assertEquals("mono", parameters().getColorEffect());
        assertEquals("200", parameters().get("iso"));
        assertEquals("continuous-picture", parameters().getFocusMode());
        // Supported focus modes come back in the camera's order, renamed to the app's names.
        assertEquals(Arrays.asList("focus_mode_auto", "focus_mode_macro", "focus_mode_continuous_picture"),
                camera.getSupportedFocusModes());

        // applyProSetting takes string values even for exposure, where "-2" becomes a compensation
        // of -2.
        controller.applyProSetting(com.camera.function.main.ui.ProSetting.WHITE_BALANCE, "auto");
        assertEquals("auto", parameters().getWhiteBalance());
        controller.applyProSetting(com.camera.function.main.ui.ProSetting.EXPOSURE, "-2");
        assertEquals(-2, parameters().getExposureCompensation());

        // a value the camera lacks leaves the setting as it was
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("preference_scene", "sports").apply();
        controller.updateParameters();
        assertEquals("night", parameters().getSceneMode());
        camera.setFlashMode("flash_red_eye");
        assertEquals("torch", parameters().getFlashMode());
    }

    @Test
    public void tapMapsToFocusAreaAndFocuses() {
        View view = controller.surfaceView.getView();
        // The view is laid out at 1000 by 2000 so the preview matrix has a size to map against.
        view.layout(0, 0, 1000, 2000);
        controller.updateMatrices();
        // previewMatrix maps sensor coordinates to the view; its inverse maps a touch back, taking
        // the view centre (500, 1000) to the sensor centre (0, 0).
        controller.previewMatrix.invert(controller.inverseMatrix);
        float[] point = {500, 1000};
        controller.inverseMatrix.mapPoints(point);
        assertEquals(0f, point[0], 0.01f);
        assertEquals(0f, point[1], 0.01f);
        // the rear camera is mounted at 90 degrees: the view's top maps to the sensor's left
        float[] top = {500, 0};
        controller.inverseMatrix.mapPoints(top);
        assertEquals(-1000f, top[0], 0.01f);

        com.camera.function.main.camera.CameraController camera = controller.cameraController;
        // A 100-wide area at the sensor's left edge with weight 1000; setFocusAreas returns true
        // when the camera accepts focus areas.
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(new Rect(-1000, -50, -900, 50), 1000));
        assertTrue(camera.setFocusAreas(areas));
        assertEquals("(-1000,-50,-900,50,1000)", parameters().get("focus-areas"));
        controller.hasFocusArea = true;
        // With a focus area set, the state stays FOCUSING until the shadow camera answers, then
        // returns to IDLE.
        controller.startAutoFocus();
        assertEquals(CameraController.STATE_FOCUSING, controller.cameraState);
        shadowOf(camera.cameraDevice).invokeAutoFocusCallback(true, camera.cameraDevice);
        assertEquals(CameraController.STATE_IDLE, controller.cameraState);

        // with no focus areas only metering is set, and the call says so
        parameters().set("max-num-focus-areas", "0");
        assertFalse(camera.setFocusAreas(areas));
        assertEquals("(-1000,-50,-900,50,1000)", parameters().get("metering-areas"));
    }

    @Test
    public void previewTouchesReachTheScreensListeners() {
        final List<String> calls = new ArrayList<>();
        controller.touchFocusListener = new CameraController.TouchFocusListener() {
            @Override
            public void onFocusTouch(MotionEvent motionEvent) {
                calls.add("tap " + (int) motionEvent.getX());
            }
        };
        controller.swipeListener = new CameraController.SwipeListener() {
            @Override
            public void onSwipeUp() {
                calls.add("up");
            }

            @Override
            public void onSwipeDown() {
                calls.add("down");
            }

            @Override
            public void onNextFilterSwipe() {
                calls.add("next");
            }

            @Override
            public void onPreviousFilterSwipe() {
                calls.add("previous");
            }
        };
        View view = controller.surfaceView.getView();
        // A down and an up 50 ms apart at the same spot count as a tap, reported with x = 120.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 120, 300, 0));
        // dispatchSwipe takes (dx, dy). A mainly horizontal move of -300 means the next filter and
        // +300 the previous one. A mainly vertical move of -300 means up and +300 means down.
        controller.dispatchSwipe(-300, 40);
        controller.dispatchSwipe(300, -40);
        controller.dispatchSwipe(40, -300);
        controller.dispatchSwipe(-40, 300);
        assertEquals(Arrays.asList("tap 120", "next", "previous", "up", "down"), calls);
    }

    @Test
    public void switchCameraOpensTheOtherOne() {
        assertFalse(controller.glRender.isFrontCamera);
        final boolean[] done = new boolean[1];
        // The switch completes on the main thread, so the runnable runs only once the looper is
        // idled; camera 1, the front one, is then open and previewing.
        controller.glRender.switchCamera(new Runnable() {
            @Override
            public void run() {
                done[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        assertTrue(controller.glRender.isFrontCamera);
        assertEquals(1, controller.glRender.cameraSource.cameraId);
        assertTrue(controller.glRender.cameraSource.previewing);
        assertNotNull(controller.cameraController.cameraDevice);
    }
}
