/*
 * Wraps one android.hardware.Camera, opened by open and released by close, and translates the
 * app's preference keys into camera parameter values and back. Each setter reads the current
 * Parameters, changes one thing and writes them back. Most methods dereference cameraDevice
 * without a check, and only open and close are synchronized. A capture starts in takePicture,
 * which clears burstImages, calls onCaptureStarted, then takes one shot or chains bracketed shots
 * from each picture callback. finishCapture restarts the preview, saves every JPEG through
 * savePicture (which mirrors front-camera pictures when that preference is on) and reports the
 * first saved path.
 */
package com.camera.function.main.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaActionSound;
import android.preference.PreferenceManager;

import com.camera.function.main.util.MediaFileUtils;
import com.camera.function.main.util.PathHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps one opened android.hardware.Camera: settings under the app's keys ("flash_on",
 * "focus_mode_auto", ...), focus, exposure, zoom, and the capture that writes the JPEG into the
 * save folder. Callers lock on the controller around a sequence of calls.
 */
public class CameraController {

    /** The exposure compensation range; supported is false when the camera has none. */
    public static class ExposureRange {
        public boolean supported;
        public int min;
        public int max;
    }

    /** The app's capture settings. */
    public interface ApplicationInterface {
        boolean isExpoBracketingEnabled();

        boolean isFocusBeforeCapture();

        /**
         * Called by takePicture after burstImages is cleared and before the first shot is
         * requested.
         */
        void onCaptureStarted();
    }

    public interface ErrorListener {
        /**
         * Receives the error code that the camera passes to the error callback registered in open.
         */
        void onError(int error);
    }

    /** Takes the picture once focusing has finished, whether or not it succeeded. */
    public static class FocusCaptureCallback implements Camera.AutoFocusCallback {
        private final CameraController controller;

        public FocusCaptureCallback(CameraController controller) {
            this.controller = controller;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            controller.takePicture();
        }
    }

    public Context context;
    public Camera cameraDevice;
    public int cameraId;
    public boolean isOpened;
    public int pictureRotation;
    /** The JPEGs of the current burst, in capture order. */
    public final List<byte[]> burstImages = new ArrayList<>();
    /** Compensation of each bracketed shot, set before takePicture when bracketing. */
    public List<Integer> bracketExposures;
    public int bracketCount;
    public int bracketImageCount = 3;
    public float bracketStops = 2.0f;
    public boolean bracketingEnabled;
    public ApplicationInterface applicationInterface;
    /** Told the path of each saved picture. */
    public MediaFileUtils.OnSavedListener pictureListener;
    public MediaActionSound shutterSound = new MediaActionSound();
    public ErrorListener errorListener;
    public Camera.PreviewCallback previewCallback;
    /**
     * Holds the key last accepted by setFocusMode and is not read back from the camera. It
     * therefore starts as focus_mode_auto whatever mode the camera is actually in.
     */
    private String focusMode = "focus_mode_auto";
    /**
     * The compensation in force before a bracketed burst, restored after the burst's last shot.
     */
    private int savedExposure;

    public CameraController(Context context) {
        this.context = context;
    }

    public synchronized void open(int id) {
        // Camera.open throws a RuntimeException when the camera is busy or unavailable. In that
        // case the fields below stay unchanged.
        cameraDevice = Camera.open(id);
        cameraId = id;
        isOpened = true;
        cameraDevice.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    public synchronized void close() {
        if (cameraDevice != null) {
            // The preview callback is cleared before the preview stops, so no further frame is
            // delivered for a camera that is about to be released.
            cameraDevice.setPreviewCallback(null);
            cameraDevice.stopPreview();
            cameraDevice.release();
        }
        // Calling close with no open camera only resets these fields.
        cameraDevice = null;
        isOpened = false;
    }

    private Camera.Parameters parameters() {
        return cameraDevice.getParameters();
    }

    /** "flash_off", "flash_auto", "flash_on" or "flash_torch" as a camera flash value. */
    public static String flashValue(String key) {
        // Drops the 6-character "flash_" prefix, so "flash_torch" gives "torch". A key without the
        // prefix passes through unchanged.
        return key.startsWith("flash_") ? key.substring(6) : key;
    }

    /** "focus_mode_continuous_picture" gives "continuous-picture". */
    public static String focusValue(String key) {
        // Strips the 11-character "focus_mode_" prefix, then turns underscores into hyphens, which
        // is the form Camera.Parameters uses.
        return (key.startsWith("focus_mode_") ? key.substring(11) : key).replace('_', '-');
    }

    public boolean supportsFlashMode(String key) {
        // Returns false when no camera is open or when the camera reports no flash modes (a null
        // list).
        List<String> modes = cameraDevice == null ? null : parameters().getSupportedFlashModes();
        return modes != null && modes.contains(flashValue(key));
    }

    public void setFlashMode(String key) {
        // An unsupported key is ignored without any signal, and the current flash mode stays.
        if (!supportsFlashMode(key)) {
            return;
        }
        Camera.Parameters parameters = parameters();
        parameters.setFlashMode(flashValue(key));
        cameraDevice.setParameters(parameters);
    }

    /** Sets the focus mode when the camera has it; getFocusMode then answers the key. */
    public boolean setFocusMode(String key) {
        Camera.Parameters parameters = parameters();
        List<String> modes = parameters.getSupportedFocusModes();
        // A mode the camera lacks returns false and leaves focusMode unchanged.
        if (modes == null || !modes.contains(focusValue(key))) {
            return false;
        }
        parameters.setFocusMode(focusValue(key));
        cameraDevice.setParameters(parameters);
        focusMode = key;
        return true;
    }

    public String getFocusMode() {
        return focusMode;
    }

    /**
     * Focus (and metering) on areas when the camera takes focus areas in its current mode; only
     * metering otherwise. True when the focus areas were set.
     */
    public boolean setFocusAreas(List<Camera.Area> areas) {
        Camera.Parameters parameters = parameters();
        String mode = parameters.getFocusMode();
        // Metering areas are set whenever the camera accepts any, whatever the focus mode.
        boolean metering = parameters.getMaxNumMeteringAreas() > 0;
        if (metering) {
            parameters.setMeteringAreas(areas);
        }
        // Focus areas apply only in the auto, macro and two continuous modes. In fixed, infinity
        // or any other mode, only the metering change is written, and false tells the caller that
        // no focus area was set.
        if (parameters.getMaxNumFocusAreas() > 0 && mode != null && (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                || mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                || mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                || mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
            parameters.setFocusAreas(areas);
            cameraDevice.setParameters(parameters);
            return true;
        }
        // Parameters are written only when the metering areas changed.
        if (metering) {
            cameraDevice.setParameters(parameters);
        }
        return false;
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        cameraDevice.autoFocus(callback);
    }

    /** Zoom to the largest step whose ratio does not exceed ratio (1.0 is no zoom). */
    public void setZoom(float ratio) {
        Camera.Parameters parameters = parameters();
        List<Integer> ratios = parameters.isZoomSupported() ? parameters.getZoomRatios() : null;
        if (ratios == null || ratios.isEmpty()) {
            return;
        }
        int zoom = 0;
        // Zoom ratios are stored in hundredths, so a ratio of 2.0 is compared against 200. The
        // list ascends, so the last index not above the target wins: ratios 100, 150, 200, 250
        // with a ratio of 2.2 give index 2. A ratio below the first entry keeps index 0, and
        // indexes past getMaxZoom are never chosen.
        for (int i = 0; i < ratios.size() && i <= parameters.getMaxZoom(); i++) {
            if (ratios.get(i) <= ratio * 100) {
                zoom = i;
            }
        }
        parameters.setZoom(zoom);
        cameraDevice.setParameters(parameters);
    }

    public float getZoomRatio() {
        Camera.Parameters parameters = parameters();
        List<Integer> ratios = parameters.isZoomSupported() ? parameters.getZoomRatios() : null;
        // Reports no zoom (1.0) when zoom is unsupported or the current index falls outside the
        // list. Otherwise, index 2 with a stored ratio of 200 gives 2.0.
        if (ratios == null || parameters.getZoom() >= ratios.size()) {
            return 1.0f;
        }
        return ratios.get(parameters.getZoom()) / 100.0f;
    }

    public ExposureRange getExposureRange() {
        Camera.Parameters parameters = parameters();
        ExposureRange range = new ExposureRange();
        range.min = parameters.getMinExposureCompensation();
        range.max = parameters.getMaxExposureCompensation();
        // A camera without compensation reports 0 for both limits, and that is the only sign of no
        // support checked here.
        range.supported = range.min != 0 || range.max != 0;
        return range;
    }

    public int getExposureCompensation() {
        return parameters().getExposureCompensation();
    }

    /** Sets the compensation, clamped to the camera's range. */
    public void setExposureCompensation(int value) {
        Camera.Parameters parameters = parameters();
        // With a range of -12 to 12, 20 becomes 12 and -30 becomes -12.
        int clamped = Math.max(parameters.getMinExposureCompensation(),
                Math.min(parameters.getMaxExposureCompensation(), value));
        parameters.setExposureCompensation(clamped);
        cameraDevice.setParameters(parameters);
    }

    public float getExposureStep() {
        // Compensation values are counts of this step in EV: 6 with a step of 0.5 means 3 EV.
        return parameters().getExposureCompensationStep();
    }

    public void setExposureLock(boolean lock) {
        Camera.Parameters parameters = parameters();
        // On a camera without the lock, the call does nothing.
        if (parameters.isAutoExposureLockSupported()) {
            parameters.setAutoExposureLock(lock);
            cameraDevice.setParameters(parameters);
        }
    }

    /** The values of a camera list under the app's keys, e.g. "focus_mode_auto" for "auto". */
    public List<String> getSupportedFocusModes() {
        List<String> keys = new ArrayList<>();
        List<String> modes = parameters().getSupportedFocusModes();
        // The reverse of focusValue: "continuous-picture" becomes "focus_mode_continuous_picture".
        // A null list from the camera gives an empty list.
        for (int i = 0; modes != null && i < modes.size(); i++) {
            keys.add("focus_mode_" + modes.get(i).replace('-', '_'));
        }
        return keys;
    }

    public List<String> getSupportedSceneModes() {
        return orEmpty(parameters().getSupportedSceneModes());
    }

    public List<String> getSupportedWhiteBalances() {
        return orEmpty(parameters().getSupportedWhiteBalance());
    }

    public List<String> getSupportedColorEffects() {
        return orEmpty(parameters().getSupportedColorEffects());
    }

    /** The camera's "iso-values" list, e.g. auto, 100, 200. */
    public List<String> getSupportedIsoValues() {
        // Read as a raw parameter string. The comma-separated text is split into a new mutable
        // list, which is empty when the key is absent.
        String values = parameters().get("iso-values");
        return values == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(values.split(",")));
    }

    private static List<String> orEmpty(List<String> list) {
        // Camera getters return null for a feature the camera lacks, and this turns that into a
        // new empty list. A non-null list is returned itself.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Applies scene, white balance, colour effect and ISO; a value the camera lacks is left out.
     */
    public void applySettings(String scene, String whiteBalance, String colorEffect, String iso) {
        Camera.Parameters parameters = parameters();
        // A value missing from the supported list is skipped, so one unsupported setting does not
        // stop the others. All accepted changes go out in the single setParameters at the end.
        if (orEmpty(parameters.getSupportedSceneModes()).contains(scene)) {
            parameters.setSceneMode(scene);
        }
        if (orEmpty(parameters.getSupportedWhiteBalance()).contains(whiteBalance)) {
            parameters.setWhiteBalance(whiteBalance);
        }
        if (orEmpty(parameters.getSupportedColorEffects()).contains(colorEffect)) {
            parameters.setColorEffect(colorEffect);
        }
        // getSupportedIsoValues reads the parameters again, and the value is written under the raw
        // key "iso".
        if (getSupportedIsoValues().contains(iso)) {
            parameters.set("iso", iso);
        }
        cameraDevice.setParameters(parameters);
    }

    /**
     * Takes one picture, or with bracketing one per bracketExposures entry (the compensation is
     * restored afterwards). Each JPEG is saved; pictureListener gets the first one's path.
     */
    public void takePicture() {
        // Does nothing when no camera is open.
        if (cameraDevice == null) {
            return;
        }
        // burstImages is reset for each capture, so finishCapture saves only this capture's shots.
        burstImages.clear();
        if (applicationInterface != null) {
            applicationInterface.onCaptureStarted();
        }
        // Bracketing runs only when the flag is on and at least one exposure is given. Otherwise a
        // single shot is taken at the current compensation.
        if (bracketingEnabled && bracketExposures != null && !bracketExposures.isEmpty()) {
            savedExposure = getExposureCompensation();
            takeBracketShot();
        } else {
            // Only the JPEG callback is passed; raw data is not requested.
            cameraDevice.takePicture(shutterCallback, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    burstImages.add(data);
                    finishCapture(camera);
                }
            });
        }
    }

    private void takeBracketShot() {
        // The number of shots already taken picks the next exposure. With bracketExposures of -2,
        // 0 and 2, the first shot uses -2, the second 0 and the third 2, each clamped by
        // setExposureCompensation.
        setExposureCompensation(bracketExposures.get(burstImages.size()));
        cameraDevice.takePicture(shutterCallback, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                burstImages.add(data);
                if (burstImages.size() < bracketExposures.size()) {
                    // The preview stops after each takePicture and has to be restarted before the
                    // next shot can be requested.
                    camera.startPreview();
                    takeBracketShot();
                } else {
                    // After the last shot, for example the third of three, the compensation saved
                    // before the burst is put back.
                    setExposureCompensation(savedExposure);
                    finishCapture(camera);
                }
            }
        });
    }

    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // The sound plays only when preference_shutter_sound is on, and that preference
            // defaults to off.
            if (shutterSound != null && context != null && PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("preference_shutter_sound", false)) {
                shutterSound.play(MediaActionSound.SHUTTER_CLICK);
            }
        }
    };

    private void finishCapture(Camera camera) {
        // Restarts the preview that takePicture stopped before any file is written.
        camera.startPreview();
        String first = null;
        for (int i = 0; i < burstImages.size(); i++) {
            // A single shot is saved without a suffix, while a burst gets "_0", "_1" and so on in
            // capture order. A failed save gives a null path, and the next successful one becomes
            // the reported first.
            String path = savePicture(burstImages.get(i), burstImages.size() > 1 ? "_" + i : "");
            if (first == null) {
                first = path;
            }
        }
        // When every save fails, the listener is not called.
        if (first != null && pictureListener != null) {
            pictureListener.onSaved(first);
        }
    }

    /** Writes one JPEG into the save folder and has it scanned; null when it cannot be written. */
    public String savePicture(byte[] jpeg, String suffix) {
        File file = new PathHelper(context).createOutputFile("IMG_", suffix, "jpg");
        // On an IOException, the stack trace is printed and null is returned without any media
        // scan.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mirrored(jpeg));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaFileUtils.scanFile(context, file.getPath());
        return file.getPath();
    }

    /** A front camera's picture flipped as its preview shows it, while the mirror setting is on. */
    private byte[] mirrored(byte[] jpeg) throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The JPEG is returned untouched, without decoding, for a camera that does not face front
        // or when the mirror preference is off (it defaults to on). A JPEG that fails to decode is
        // also returned untouched.
        Bitmap bitmap = info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT || !PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean("preference_f_camera_mirror", true)
                ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return jpeg;
        }
        // a driver that only tags the rotation leaves the pixels unturned: turn them before the flip
        Matrix matrix = new Matrix();
        // The EXIF orientation becomes degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
        // ROTATE_270 gives 270, and any other value, including the flipped and transposed tags,
        // gives 0.
        int orientation = new ExifInterface(new ByteArrayInputStream(jpeg))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        // The horizontal flip comes after the rotation, so it mirrors the picture as it will be
        // seen upright.
        matrix.postScale(-1, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The result is re-encoded as JPEG at quality 95. Bitmap.compress writes no EXIF, so the
        // new file has no orientation tag; its pixels are already turned.
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                .compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
