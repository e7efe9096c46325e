/*
 * Starts the real camera screen on Robolectric and works it through its buttons, keys and preview.
 * Each test then checks the save folder, the shadow camera's parameters and the views. Setup seeds
 * the shadow devices before the screen exists: two cameras, picture sizes and flash modes on
 * camera 0, and a video and an audio encoder. AsyncTasks run inline on the calling thread.
 * Main-thread work, including delayed work, runs only when a test idles the looper, optionally for
 * a span of time.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.camera.function.main.util.PathHelper;
import com.donkingliang.imagesingleselector.FakeMediaProvider;
import com.donkingliang.imagesingleselector.ShowProductionImageActivity;
import com.galaxy.a7.triple.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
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
        // Committed rather than applied, so the value is stored before the screen reads its
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_notification_dialog", false).commit();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Camera 0 is opened once only to seed its shadow parameters: three picture sizes, in the
        // order the ratio button cycles through them, and four flash modes. It is then released so
        // the screen can open it.
        Camera rear = Camera.open(0);
        Camera.Parameters parameters = rear.getParameters();
        parameters.set("picture-size-values", "1600x1200,1200x1200,1920x1080");
        shadowOf(parameters).setSupportedFlashModes("off", "auto", "on", "torch");
        rear.release();
        // Registers an H.264 encoder at 1280x720 and an AAC encoder at 44100 Hz with one channel,
        // for the screen's recording to find.
        ShadowMediaCodecList.addCodec(encoder("enc.avc", MediaFormat.createVideoFormat("video/avc", 1280, 720)));
        ShadowMediaCodecList.addCodec(encoder("enc.aac", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)));
        // AsyncTask background work now runs synchronously on the thread that executes the task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume; the idle then drains the work the screen posted
        // while starting.
        activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        idle();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Builds an encoder description for the given format; video encoders declare surface input as
     * their colour format, and audio ones declare none.
     */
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

    /**
     * Advances the main looper's clock by millis, running delayed work that falls due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Camera device() {
        return activity.cameraController.cameraController.cameraDevice;
    }

    private Camera.Parameters parameters() {
        return device().getParameters();
    }

    /** Answers the focus the capture asked for; the shadow camera then takes the picture. */
    private void focused() {
        // Asserting first makes a test fail here if the action never asked for focus, instead of
        // answering a request that was not made.
        assertTrue(shadowOf(device()).hasRequestedAutoFocus());
        shadowOf(device()).invokeAutoFocusCallback(true, device());
        idle();
    }

    /** Presses the shutter and answers its focus, so the picture is taken. */
    private void shutter() {
        tap(activity.takePhotoButton, 10, 10);
        focused();
    }

    private static void touch(View view, int action, float x, float y) {
        // Events carry the current uptime so long-press timing is measured from the down.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Opens the more menu and clicks its item at position. */
    private void moreItem(int position) {
        click(R.id.ib_more);
        RecyclerView more = activity.moreRecycler;
        // The recycler is measured and laid out by hand so its view holders exist;
        // findViewHolderForAdapterPosition returns null for items that are not laid out.
        more.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        more.layout(0, 0, 1000, 100);
        assertTrue(more.findViewHolderForAdapterPosition(position).itemView.performClick());
        idle();
    }

    private List<String> saved(String suffix) {
        List<String> names = new ArrayList<>();
        File[] files = new PathHelper(activity).getSaveFolder().listFiles();
        // listFiles returns null when the folder does not exist, which is treated as no files.
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(suffix)) {
                names.add(file.getName());
            }
        }
        return names;
    }

    /** A media store that knows the scanned pictures; their thumbnail is a stub bitmap. */
    public static class MediaProvider extends FakeMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI yields rows, one per scanned .jpg. With selection args,
            // the path must start with the first arg stripped of its % wildcards.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // Ids count from 1: ++id is evaluated before id, so the first row is (1, 1, 0).
                int id = 0;
                for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
                    if (path.endsWith(".jpg") && (args == null || path.startsWith(args[0].replace("%", "")))) {
                        // the gallery asks for the paths, the thumbnail for the ids
                        cursor.addRow(args == null ? new Object[]{path, 0} : new Object[]{++id, id, 0});
                    }
                }
            }
            return cursor;
        }
    }

    @Test
    public void shutterSavesJpegAndUpdatesGalleryThumbnail() {
        // Registering the provider makes the screen's media-store queries see the pictures the
        // scanner recorded.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
        // The 40 by 30 stub makes the centre square 30 by 30, as checked below.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        ImageView gallery = activity.findViewById(R.id.civ_gallery);
        Bitmap placeholder = ((BitmapDrawable) gallery.getDrawable()).getBitmap();

        shutter();

        List<String> pictures = saved(".jpg");
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0).matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // the thumbnail is the centre square of the newest picture's
        Bitmap thumbnail = ((BitmapDrawable) gallery.getDrawable()).getBitmap();
        // Identity comparison: the gallery view must hold a new bitmap, not the placeholder.
        assertTrue(thumbnail != placeholder);
        assertEquals(30, thumbnail.getWidth());
        assertEquals(30, thumbnail.getHeight());
    }

    @Test
    public void reviewPicturesOpensTheNewPictureAfterTheShot() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        toggleReviewInSettings();
        shutter();
        // The review screen starts after a delay, so 100 ms are idled before looking for it.
        idleFor(100);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), review.getComponent().getClassName());
        // Position 0 is the first gallery path, which matches the only saved file.
        assertEquals(0, review.getIntExtra("select_position", -1));
        assertTrue(activity.galleryImagePaths.get(0).endsWith(saved(".jpg").get(0)));

        // skipReview suppresses one review while the setting stays on, and turning the setting off
        // suppresses it too; all three shots are still saved.
        activity.skipReview = true;
        shutter();
        idleFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.skipReview = false;
        toggleReviewInSettings();
        shutter();
        idleFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, saved(".jpg").size());
    }

    /** Opens the settings from the screen and taps "Review pictures" in their list. */
    private void toggleReviewInSettings() {
        click(R.id.ib_settings);
        // The settings screen is built from the intent the camera screen just started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Laid out tall enough that each preference has a child view at its adapter position,
        // which performItemClick is given.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        Preference review = fragment.findPreference("preference_review_pictures");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == review) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Finishing settings and idling returns control to the camera screen.
        settings.finish();
        idle();
    }

    @Test
    public void selfTimerCountsDownThenShoots() throws InterruptedException {
        // A timer of "1" makes the shutter start a countdown instead of shooting at once.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_timer", "1").commit();
        tap(activity.takePhotoButton, 10, 10);
        assertTrue(activity.isCountdownShowing());
        assertFalse(shadowOf(device()).hasRequestedAutoFocus());
        // the timer runs on its own thread and hands the shot to the main thread
        for (int i = 0; i < 60 && !shadowOf(device()).hasRequestedAutoFocus(); i++) {
            Thread.sleep(50);
            idle();
        }
        focused();
        assertFalse(activity.isCountdownShowing());
        assertEquals(1, saved(".jpg").size());
    }

    @Test
    public void longPressShootsBurstUntilReleased() {
        touch(activity.takePhotoButton, MotionEvent.ACTION_DOWN, 10, 10);
        // Holding past the long-press timeout starts the burst; each further shot comes 900 ms
        // later and is focused like a single shot.
        idleFor(ViewConfiguration.getLongPressTimeout());
        focused();
        idleFor(900);
        focused();
        idleFor(900);
        focused();
        // The counter shows the three shots taken while the button was held.
        assertEquals("3", ((TextView) activity.findViewById(R.id.take_photo_count)).getText().toString());
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP, 10, 10);
        // After release no further shot is taken, the counter is hidden and the shared
        // continuous-shooting flag is cleared.
        idleFor(900);
        assertEquals(3, saved(".jpg").size());
        assertEquals(View.GONE, ((TextView) activity.findViewById(R.id.take_photo_count)).getVisibility());
        assertFalse(CameraApplication.isContinuousShooting);
    }

    @Test
    public void tapOnPreviewShootsWithTouchShotOn() {
        // More-menu item 3 toggles touch-shot, and its label becomes touch_on.
        moreItem(3);
        assertEquals("touch_on", activity.moreItems.get(3));

        // With touch-shot on, a tap on the preview captures just as the shutter does.
        tap(activity.cameraController.surfaceView.getView(), 100, 100);
        focused();
        assertEquals(1, saved(".jpg").size());
    }

    @Test
    public void volumeKeysTakePictures() {
        // Each volume key is consumed (true) and starts a shot that waits for focus.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        focused();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        focused();
        assertEquals(2, saved(".jpg").size());
    }

    @Test
    public void videoModeRecordsAndStopSavesTheFile() {
        click(R.id.ib_switch_video);
        assertTrue(activity.isVideoMode());
        // In video mode one tap starts recording, and a second down and up stops it.
        tap(activity.takePhotoButton, 10, 10);
        assertTrue(activity.cameraController.videoRecorder.recording);
        touch(activity.takePhotoButton, MotionEvent.ACTION_DOWN, 10, 10);
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(activity.cameraController.videoRecorder.recording);
        // the finished file is copied into the save folder 500 ms later
        idleFor(600);
        List<String> videos = saved(".mp4");
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).startsWith("VID_"));
    }

    @Test
    public void switchCameraOpensTheFrontOneWithItsButtons() {
        // The switch takes effect at once: the renderer and the camera controller both report
        // camera 1 before any idling.
        assertTrue(activity.findViewById(R.id.ib_switch_camera).performClick());
        assertTrue(activity.glRender.isFrontCamera);
        assertEquals(1, activity.cameraController.cameraController.cameraId);
        idle();
        // On the front camera the flash button is hidden and the LED button is shown instead.
        assertEquals(View.INVISIBLE, activity.flashButton.getVisibility());
        assertEquals(View.VISIBLE, activity.ledButton.getVisibility());
    }

    /**
     * NATIVE graphics gives real pixel encoding and decoding, so colours survive the JPEG round
     * trip. Pixel (2, 4) lies in the red left half: a mirrored save puts blue there (the low
     * byte), and with mirroring off red (bits 16 to 23) stays.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frontPicturesAreSavedMirroredUntilMirrorIsTurnedOff() {
        click(R.id.ib_switch_camera);
        // left half red, right half blue
        Bitmap picture = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 8; y++) {
                picture.setPixel(x, y, x < 8 ? 0xffff0000 : 0xff0000ff);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        com.camera.function.main.camera.CameraController camera = activity.cameraController.cameraController;

        Bitmap saved = BitmapFactory.decodeFile(camera.savePicture(jpeg.toByteArray(), "_a"));
        assertTrue((saved.getPixel(2, 4) & 0xff) > 200);
        // More-menu item 6 toggles mirroring, and its label becomes mirror_off.
        moreItem(6);
        assertEquals("mirror_off", activity.moreItems.get(6));
        saved = BitmapFactory.decodeFile(camera.savePicture(jpeg.toByteArray(), "_b"));
        assertTrue((saved.getPixel(2, 4) >> 16 & 0xff) > 200);
    }

    /**
     * From the screen's starting flash state, three clicks give auto, on, off; when the camera
     * lacks auto, off goes straight to on.
     */
    @Test
    public void flashButtonCyclesOffAutoOn() {
        List<String> modes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            click(R.id.ib_flash);
            modes.add(parameters().getFlashMode());
        }
        assertEquals(Arrays.asList("auto", "on", "off"), modes);
        // a camera without auto goes from off straight to on
        shadowOf(parameters()).setSupportedFlashModes("off", "on");
        click(R.id.ib_flash);
        assertEquals("on", parameters().getFlashMode());
    }

    /**
     * In video mode the flash button switches the torch: torch, then off.
     */
    @Test
    public void flashButtonTogglesTorchInVideoMode() {
        click(R.id.ib_switch_video);
        assertEquals(View.VISIBLE, activity.flashButton.getVisibility());
        click(R.id.ib_flash);
        assertEquals("torch", parameters().getFlashMode());
        click(R.id.ib_flash);
        assertEquals("off", parameters().getFlashMode());
    }

    /**
     * Each click moves to the next seeded picture size in order: 1600x1200, 1200x1200, 1920x1080.
     */
    @Test
    public void ratioButtonCyclesPictureSizes() {
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            click(R.id.ib_ratio);
            Camera.Size size = parameters().getPictureSize();
            sizes.add(size.width + "x" + size.height);
        }
        assertEquals(Arrays.asList("1600x1200", "1200x1200", "1920x1080"), sizes);
    }

    @Test
    public void hdrBracketsExposureAroundTheCurrentOneWithinRange() {
        // More-menu item 0 turns HDR on.
        moreItem(0);
        assertTrue(activity.isHdrOn());
        activity.cameraController.cameraController.setExposureCompensation(5);
        shutter();
        // three images, 2 stops apart at a 0.5 step: 5, 5 - 4, 5 + 4 clamped to the camera's 6
        assertEquals(Arrays.asList(5, 1, 6), activity.cameraController.cameraController.bracketExposures);
        assertEquals(3, saved(".jpg").size());
        // After bracketing, the compensation set before the shot (5) is restored.
        assertEquals(5, parameters().getExposureCompensation());
    }

    @Test
    public void tapNearTheEdgeKeepsTheFocusAreaInsideTheSensor() {
        View preview = activity.cameraController.surfaceView.getView();
        // A nonzero width shows the screen has laid out the preview, so the tap has a mapping to
        // go through.
        assertTrue(preview.getWidth() > 0);
        tap(preview, 0, 0);
        // the view's top left is the sensor's (-1000, 1000) for a camera mounted at 90 degrees:
        // the 100-wide area is shifted inside rather than cut
        assertEquals("(-1000,900,-900,1000,1000)", parameters().get("focus-areas"));
        assertTrue(activity.cameraController.hasFocusArea);
        assertNotNull(activity.cameraController.cameraController);
    }
}
