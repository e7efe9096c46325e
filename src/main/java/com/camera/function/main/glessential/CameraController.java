/*
 * Ties the camera to the GL preview and to the screen's gestures. The constructor builds a
 * GLRender on the root view, adds a CanvasView over it for the grid and focus square, routes taps
 * to touchFocusListener and flings to swipeListener, and opens the camera named in the
 * preferences. openCamera wires the save and preview-frame callbacks, reads the exposure and
 * picture-size ranges, applies the stored settings and starts the preview. Camera settings live in
 * the default SharedPreferences and are applied by updateParameters while holding the camera
 * controller's lock. cameraState and isCapturing track focus and capture across the camera's
 * callbacks.
 */
package com.camera.function.main.glessential;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.camera.function.main.camera.CameraController.ExposureRange;
import com.camera.function.main.camera.SizeSelector;
import com.camera.function.main.ui.ToastHolder;
import com.camera.function.main.util.MediaFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The preview controller of the camera screen: opens the camera into the GL renderer, turns taps
 * and swipes on the preview into the screen's listeners, applies the camera settings, and starts
 * and stops recordings.
 */
public class CameraController implements com.camera.function.main.camera.CameraController.ApplicationInterface {

    /**
     * Told the preview width and height after each openCamera, once a listener is set.
     */
    public interface OnSizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    public interface TouchFocusListener {
        void onFocusTouch(MotionEvent motionEvent);
    }

    public interface SwipeListener {
        void onSwipeUp();

        void onSwipeDown();

        void onNextFilterSwipe();

        void onPreviousFilterSwipe();
    }

    /** Steps the zoom ratio by a fraction of the camera's range. */
    public class ZoomController {
        /**
         * delta is a share of the zoom span above 1x, which counts as at least 1. From 1.0x with a
         * 4.0x maximum, delta 0.1 asks for 1.3x; with no zoom ratios it asks for 1.1x. Ignored
         * while no camera is open.
         */
        public void changeZoom(double delta) {
            if (cameraController != null && cameraController.cameraDevice != null) {
                cameraController.setZoom((float) (getZoomRatio() + delta * Math.max(maxZoomRatio() - 1.0f, 1.0f)));
            }
        }
    }

    /** Draws the grid and, while focusing, the focus square at the tapped point; its drawRunnable repeats while not paused. */
    public class CanvasView extends View {
        /**
         * Bound to the looper of the thread that creates the view.
         */
        public final Handler handler = new Handler();
        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                updatePictureRotation();
                invalidate();
                // Removing before reposting keeps at most one pending copy, even when run is also
                // called directly, as the constructor does.
                handler.removeCallbacks(this);
                // Once paused is set, the loop ends after the current run.
                if (!paused) {
                    handler.postDelayed(this, 100);
                }
            }
        };
        private final Paint paint = new Paint();

        public CanvasView(Context context) {
            super(context);
            // Stroke style makes the grid rectangle and the focus square draw as outlines.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // the more menu's grid: a centred square, or lines at the thirds
            String grid = PreferenceManager.getDefaultSharedPreferences(context).getString("preference_grid", "preference_grid_none");
            int w = getWidth();
            int h = getHeight();
            paint.setColor(Color.GRAY);
            // Square grid: the largest centred square. A 1080x1920 view gets the rectangle from
            // (0, 420) to (1080, 1500).
            if (grid.equals("preference_grid_square")) {
                int side = Math.min(w, h);
                canvas.drawRect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2, paint);
            } else if (grid.equals("preference_grid_3x3")) {
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(w * i / 3, 0, w * i / 3, h, paint);
                    canvas.drawLine(0, h * i / 3, w, h * i / 3, paint);
                }
            }
            // A 160-pixel square around focusX and focusY, shown only while a tapped area is set
            // and a focus run is in progress.
            if (hasFocusArea && cameraState == STATE_FOCUSING) {
                paint.setColor(Color.WHITE);
                canvas.drawRect(focusX - 80, focusY - 80, focusX + 80, focusY + 80, paint);
            }
        }
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_FOCUSING = 1;
    public static final int STATE_CAPTURING = 2;

    public final Context context;
    public GLRender glRender;
    public final GLRootView surfaceView;
    public final GLRender.CameraSource cameraEngine;
    public com.camera.function.main.camera.CameraController cameraController;
    public final CanvasView canvasView;
    public final GLRender.VideoRecorder videoRecorder;
    public final ZoomController zoomController = new ZoomController();
    public final SizeSelector sizeSelector;
    public OnSizeChangeListener sizeListener;
    public TouchFocusListener touchFocusListener;
    public SwipeListener swipeListener;
    /** Told the path of each saved picture. */
    public MediaFileUtils.OnSavedListener pictureSavedListener;
    /**
     * Moves to FOCUSING in startAutoFocus and to CAPTURING in onCaptureStarted. It returns to IDLE
     * when a focus run ends while focusing, or when a picture is saved.
     */
    public int cameraState = STATE_IDLE;
    /**
     * While true, startAutoFocus does nothing.
     */
    public boolean isCapturing;
    public boolean paused;
    public boolean hasFocusArea;
    public int focusX;
    public int focusY;
    public final Matrix previewMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public int minExposure;
    public int maxExposure;
    public float exposureStep;
    public boolean camera2Available;
    public List<Camera.Size> supportedPictureSizes;
    /** HDR: capture bracketed exposures. */
    public boolean expoBracketingEnabled;

    /**
     * The renderer is set on the root view before its sources are read. rootView's view must be a
     * ViewGroup to take the canvas view.
     */
    public CameraController(Context context, GLRootView rootView) {
        this.context = context;
        this.surfaceView = rootView;
        glRender = new GLRender(context, rootView);
        rootView.setRenderer(glRender);
        cameraEngine = glRender.cameraSource;
        videoRecorder = glRender.videoRecorder;
        sizeSelector = glRender.sizeSelector;
        canvasView = new CanvasView(context);
        ((ViewGroup) rootView.getView()).addView(canvasView);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The touch listener passes the detector's result on, and a false result for the
                // down event can stop the view from receiving the rest of the gesture, so no tap
                // or fling would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchFocusListener != null) {
                    touchFocusListener.onFocusTouch(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event of a fling can be null; the swipe is then dropped.
                if (swipeListener != null && e1 != null) {
                    dispatchSwipe(e2.getX() - e1.getX(), e2.getY() - e1.getY());
                }
                return true;
            }
        });
        rootView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        camera2Available = hasFullCamera2(context);
        // Only the value default_front_camera opens the front camera; any other value, or none,
        // opens the rear one.
        String defaultCamera = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preference_default_camera", "default_rear_camera");
        // sizeListener cannot be set yet at this point, so this first open reports no size.
        openCamera("default_front_camera".equals(defaultCamera));
        // Draws once now and starts the 100 ms redraw loop.
        canvasView.drawRunnable.run();
    }

    /** A mostly vertical swipe goes up or down; a horizontal one to the left is the next filter. */
    void dispatchSwipe(float dx, float dy) {
        // Examples: dx -200, dy 50 is horizontal and to the left, so it is the next filter; dx
        // 100, dy -300 is a swipe up. Equal distances count as horizontal, and zero movement goes
        // to the previous filter.
        if (Math.abs(dy) > Math.abs(dx)) {
            if (dy < 0) {
                swipeListener.onSwipeUp();
            } else {
                swipeListener.onSwipeDown();
            }
        } else if (dx < 0) {
            swipeListener.onNextFilterSwipe();
        } else {
            swipeListener.onPreviousFilterSwipe();
        }
    }

    /**
     * True only when there is at least one camera and each reports a hardware level other than
     * legacy. A missing level or any exception gives false.
     */
    private static boolean hasFullCamera2(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return manager.getCameraIdList().length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the front or rear camera, sets it up and starts the preview. */
    public void openCamera(boolean front) {
        // Order matters: the camera must be open before its controller is wired, and
        // readCameraFeatures and updateParameters use the open device before the preview starts.
        cameraEngine.open(front);
        cameraController = cameraEngine.camera;
        cameraController.applicationInterface = this;
        cameraController.pictureListener = new MediaFileUtils.OnSavedListener() {
            @Override
            public void onSaved(String path) {
                // A saved picture ends the capture: the state returns to idle, which lets
                // autofocus run again, before the screen's listener gets the path.
                cameraState = STATE_IDLE;
                isCapturing = false;
                if (pictureSavedListener != null) {
                    pictureSavedListener.onSaved(path);
                }
            }
        };
        cameraController.previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // frames go to the face tracker only while an effect chain is drawn
                if (data != null && glRender.effectEngine != null && glRender.filter != null) {
                    GLRender.CameraParams params = cameraEngine.cameraParams;
                    glRender.effectEngine.onPreviewFrame(data, params.previewWidth, params.previewHeight);
                }
            }
        };
        glRender.setupPreview(cameraEngine.cameraId, front, !front);
        readCameraFeatures();
        updateParameters();
        cameraEngine.startPreview();
        if (sizeListener != null) {
            sizeListener.onSizeChanged(cameraEngine.cameraParams.previewWidth, cameraEngine.cameraParams.previewHeight);
        }
    }

    /**
     * Assumes an open device; openCamera calls it right after the open.
     */
    private void readCameraFeatures() {
        ExposureRange range = cameraController.getExposureRange();
        minExposure = range.min;
        maxExposure = range.max;
        exposureStep = cameraController.getExposureStep();
        supportedPictureSizes = cameraController.cameraDevice.getParameters().getSupportedPictureSizes();
    }

    @Override
    public boolean isExpoBracketingEnabled() {
        return expoBracketingEnabled;
    }

    @Override
    public boolean isFocusBeforeCapture() {
        return true;
    }

    @Override
    public void onCaptureStarted() {
        // Also hides the focus square, which draws only while focusing.
        cameraState = STATE_CAPTURING;
        isCapturing = true;
    }

    /**
     * Sets a focus mode key ("focus_mode_auto", ...); autoFocus starts a focus run, clearArea drops
     * a tapped focus area.
     */
    public void setFocusMode(String key, boolean autoFocus, boolean clearArea) {
        if (cameraController == null || cameraController.cameraDevice == null) {
            return;
        }
        // Same lock as updateParameters, so this and a settings pass do not interleave.
        synchronized (cameraController) {
            if (clearArea) {
                hasFocusArea = false;
            }
            // A focus run starts only when the camera accepted the mode and autoFocus was asked
            // for.
            if (cameraController.setFocusMode(key) && autoFocus) {
                startAutoFocus();
            }
        }
    }

    /** Applies the stored scene, white balance, colour effect, ISO and focus mode. */
    public void updateParameters() {
        if (cameraController == null || cameraController.cameraDevice == null) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (cameraController) {
            // Missing preferences fall back to auto scene, white balance and ISO, no colour
            // effect, and auto focus; applyDefaultSettings stores the same values.
            cameraController.applySettings(preferences.getString("preference_scene", "auto"),
                    preferences.getString("preference_white_balance", "auto"),
                    preferences.getString("preference_color", "none"),
                    preferences.getString("preference_iso", "auto"));
            cameraController.setFocusMode(preferences.getString("preference_focus_mode", "focus_mode_auto"));
        }
    }

    /** Stores the value of one pro menu under its preference and applies the pro settings again. */
    public void applyProSetting(com.camera.function.main.ui.ProSetting setting, String value) {
        if (setting == com.camera.function.main.ui.ProSetting.EXPOSURE) {
            // Exposure is applied straight to the camera as an integer compensation step and is
            // not stored. A non-integer value throws NumberFormatException.
            if (cameraController != null && cameraController.cameraDevice != null) {
                cameraController.setExposureCompensation(Integer.parseInt(value));
            }
            return;
        }
        String[] keys = {"preference_scene", "preference_white_balance", "preference_color", "preference_iso",
                null, "preference_focus_mode"};
        // The key is picked by the setting's ordinal, so the array must stay in ProSetting's
        // declaration order.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(keys[setting.ordinal()], value).apply();
        updateParameters();
    }

    /** Resets the pro settings to the camera's defaults and applies them. */
    public void applyDefaultSettings() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("preference_scene", "auto")
                .putString("preference_white_balance", "auto")
                .putString("preference_color", "none")
                .putString("preference_iso", "auto")
                .putString("preference_focus_mode", "focus_mode_auto")
                .apply();
        updateParameters();
        if (cameraController != null && cameraController.cameraDevice != null) {
            // Exposure compensation is reset directly, since it has no preference.
            cameraController.setExposureCompensation(0);
        }
    }

    /**
     * previewMatrix maps the camera's focus coordinates (-1000..1000) to the view: mirrored for
     * the front camera, turned by the camera's mounting, then scaled to the view.
     */
    public void updateMatrices() {
        // Example: front camera, mounting 90, view 1080x1920. The focus point (1000, 0) is
        // mirrored to (-1000, 0), turned to (0, -1000), scaled to (0, -960) and moved to (540, 0),
        // the top centre of the view.
        View view = surfaceView.getView();
        GLRender.CameraParams params = cameraEngine.cameraParams;
        previewMatrix.reset();
        previewMatrix.setScale(params.front ? -1 : 1, 1);
        previewMatrix.postRotate(params.orientation);
        previewMatrix.postScale(view.getWidth() / 2000f, view.getHeight() / 2000f);
        previewMatrix.postTranslate(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Focuses once (in a mode that focuses on request); the focus square shows meanwhile. */
    public void startAutoFocus() {
        if (cameraController == null || cameraController.cameraDevice == null || isCapturing) {
            return;
        }
        // Fixed, infinity and EDOF modes are skipped, so no focus square shows where the camera
        // does not focus on request.
        String mode = cameraController.cameraDevice.getParameters().getFocusMode();
        if (Camera.Parameters.FOCUS_MODE_FIXED.equals(mode) || Camera.Parameters.FOCUS_MODE_INFINITY.equals(mode)
                || Camera.Parameters.FOCUS_MODE_EDOF.equals(mode)) {
            return;
        }
        // The state and redraw come first so the square shows during the run. cancelAutoFocus ends
        // any earlier run before the new one starts.
        cameraState = STATE_FOCUSING;
        canvasView.invalidate();
        cameraController.cameraDevice.cancelAutoFocus();
        cameraController.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Only a focusing state goes back to idle, so a capture that started meanwhile
                // keeps CAPTURING.
                if (cameraState == STATE_FOCUSING) {
                    cameraState = STATE_IDLE;
                }
                canvasView.invalidate();
            }
        });
    }

    /** The picture rotation for the device's orientation and the camera's mounting. */
    void updatePictureRotation() {
        if (cameraController == null || glRender.orientationSensor == null) {
            return;
        }
        int device = glRender.orientationSensor.getOrientation();
        GLRender.CameraParams params = cameraEngine.cameraParams;
        // Front cameras subtract the device angle and rear ones add it; +360 keeps the result
        // non-negative. Examples: rear mounting 90 with device 270 gives 0; front mounting 270
        // with device 90 gives 180.
        cameraController.pictureRotation = params.front
                ? (params.orientation - device + 360) % 360
                : (params.orientation + device) % 360;
    }

    public boolean supportsFlashMode(String key) {
        return cameraController != null && cameraController.supportsFlashMode(key);
    }

    /** Restarts the preview with the current settings, e.g. after switching photo and video. */
    public void refreshPreview() {
        if (cameraController == null || cameraController.cameraDevice == null) {
            return;
        }
        cameraEngine.stopPreview();
        updateParameters();
        cameraEngine.startPreview();
    }

    /** Closes and reopens the camera as it is (front or rear), with its stored settings. */
    public void reconfigure() {
        // Reopens with the same facing, read from the renderer; openCamera reapplies the stored
        // settings.
        cameraEngine.stopPreview();
        cameraEngine.close();
        openCamera(glRender.isFrontCamera);
    }

    public float getZoomRatio() {
        return cameraController == null || cameraController.cameraDevice == null ? 1.0f : cameraController.getZoomRatio();
    }

    private float maxZoomRatio() {
        List<Integer> ratios = cameraController.cameraDevice.getParameters().getZoomRatios();
        // Camera.Parameters gives ratios in hundredths, largest last, so 400 means 4.0x. No list
        // gives 1.0.
        return ratios == null || ratios.isEmpty() ? 1.0f : ratios.get(ratios.size() - 1) / 100.0f;
    }

    public void lockExposure() {
        if (cameraController != null && cameraController.cameraDevice != null) {
            cameraController.setExposureLock(true);
        }
    }

    public void unlockExposure() {
        if (cameraController != null && cameraController.cameraDevice != null) {
            cameraController.setExposureLock(false);
        }
    }

    /** Shows message in holder's toast, replacing the one it still shows. */
    public void showToast(ToastHolder holder, String message) {
        // Without a holder, the toast cannot be cancelled later.
        if (holder == null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The earlier toast is cancelled so messages do not queue up.
        if (holder.toast != null) {
            holder.toast.cancel();
        }
        holder.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        holder.toast.show();
    }

    /** Records into the app's cache folder; videoSavedListener of the renderer gets the file. */
    public void startRecording() {
        // Uses the external cache when the device has one, otherwise the internal cache. The file
        // name carries the current time in milliseconds.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(new File(dir, "video"), "VID_" + System.currentTimeMillis() + ".mp4");
        // Refreshes the rotation so the recording gets the current orientation; with no camera, 0
        // is passed.
        updatePictureRotation();
        try {
            glRender.startRecording(file, cameraController == null ? 0 : cameraController.pictureRotation);
        } catch (IOException | RuntimeException e) {
            // A failure to start is printed and shown as a plain toast rather than thrown.
            e.printStackTrace();
            showToast(null, e.toString());
        }
    }

    public void destroy() {
        // paused is set before removing the callback so a run already in progress does not post
        // itself again.
        paused = true;
        canvasView.handler.removeCallbacks(canvasView.drawRunnable);
        glRender.stopRecording();
    }
}
