/*
 * Runs GLRender's preview setup against the Robolectric camera with its size lists overridden.
 * setupPreview picks a picture size and a preview size of the same aspect ratio. restartPreview,
 * after the stored resolution setting changes, shows the mask view, applies the new sizes and
 * hides the mask once the main looper has run. SizeSelector.selectBestSize, GLRootView.spreadOf
 * and OrientationSensor.roundOrientation are then checked with fixed inputs and expected outputs.
 */
package com.camera.function.main.camera;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.effect.vision.sensor.OrientationSensor;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.ui.MaskViewCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The size rules: picture size from the setting or the largest 4:3, a preview of the same ratio,
 * the selector's limit, and the spread that centres a preview wider than the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeSelectorTest {

    @Test
    public void pictureAndPreviewSizesFollowSettingAndRatio() {
        Application app = RuntimeEnvironment.getApplication();
        GLRender render = new com.camera.function.main.glessential.CameraController(app, new GLRootView(app)).glRender;
        Camera camera = render.cameraSource.camera.cameraDevice;
        Camera.Parameters p = camera.getParameters();
        // The picture list mixes 4:3 and 16:9 sizes. The preview list holds one size of each ratio
        // plus 640x480.
        p.set("picture-size-values", "4000x3000,4000x2250,2048x1536,640x480");
        p.set("preview-size-values", "1920x1080,1440x1080,640x480");
        render.setupPreview(0, false, true);
        // With no stored setting the largest 4:3 picture, 4000x3000, wins. The 4:3 preview
        // 1440x1080 is then chosen over the larger 16:9 1920x1080.
        assertEquals("4000x3000", camera.getParameters().get("picture-size"));
        assertEquals("1440x1080", camera.getParameters().get("preview-size"));
        assertEquals(1440, render.cameraSource.cameraParams.previewWidth);
        // The third setupPreview argument is true here and false further down, and
        // exposureAdjustable follows it each time.
        assertEquals(true, render.exposureAdjustable);

        // the ratio button stores a size and restarts the preview behind the mask view
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("rear_camera_resolution", "4000 2250").apply();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View mask = new View(activity);
        mask.setVisibility(View.GONE);
        render.restartPreview(new MaskViewCallback(activity, mask));
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The mask is shown at once but hidden only after the main looper is advanced by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, mask.getVisibility());
        // The stored value 4000 2250 selects that 16:9 picture size, which in turn brings in the
        // 16:9 preview 1920x1080.
        assertEquals("4000x2250", camera.getParameters().get("picture-size"));
        assertEquals("1920x1080", camera.getParameters().get("preview-size"));
        assertEquals(true, render.cameraSource.previewing);
        render.setupPreview(0, false, false);
        assertEquals(false, render.exposureAdjustable);

        List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
        // With a limit of 8,000,000 pixels, 4000x3000 (12M) and 4000x2250 (9M) are over it, so
        // 2048x1536 (about 3.1M) is expected. With a limit of 100 nothing fits and the smallest,
        // 640 wide, is expected. With a limit of 0 the 3000-high size is expected.
        assertEquals(2048, new SizeSelector(4000L * 2000).selectBestSize(sizes).width);
        assertEquals(640, new SizeSelector(100).selectBestSize(sizes).width);
        assertEquals(3000, new SizeSelector(0).selectBestSize(sizes).height);
    }

    @Test
    public void spreadAndOrientationRounding() {
        // The expected spreads equal half of the amount by which a preview filling the screen
        // height overflows the width. For 4:3 at 1920 high the preview is 1440 wide, so
        // (1440-1080)/2=180. For 16:9 at 1920 high it is exactly 1080 wide, giving 0. For 16:9 at
        // 2340 high it is about 1316 wide, giving 118.
        assertEquals(180, GLRootView.spreadOf(1080, 1920, 4, 3));
        assertEquals(0, GLRootView.spreadOf(1080, 1920, 16, 9));
        assertEquals(118, GLRootView.spreadOf(1080, 2340, 16, 9));
        // Angles round to the nearest multiple of 90: 44 gives 0, 46 gives 90, 350 wraps round to
        // 0, and 269 gives 270.
        assertEquals(0, OrientationSensor.roundOrientation(44));
        assertEquals(90, OrientationSensor.roundOrientation(46));
        assertEquals(0, OrientationSensor.roundOrientation(350));
        assertEquals(270, OrientationSensor.roundOrientation(269));
    }
}
