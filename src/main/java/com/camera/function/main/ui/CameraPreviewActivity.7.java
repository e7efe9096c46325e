package com.camera.function.main.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.camera.function.main.effect.common.io.StreamUtils;
import com.camera.function.main.effect.engine.filter.base.DefaultFilter;
import com.camera.function.main.effect.engine.filter.base.EffectController;
import com.camera.function.main.effect.engine.filter.base.ParamsParser;
import com.camera.function.main.effect.engine.filter.effects.DefaultEffectFilter;
import com.camera.function.main.effect.engine.filter.effects.EffectParams;
import com.camera.function.main.effect.engine.filter.effects.EffectShaderFilter;
import com.camera.function.main.effect.engine.filter.effects.StaticEffectFilter;
import com.camera.function.main.effect.engine.filter.group.ConfiguredFilterGroup;
import com.camera.function.main.effect.engine.filter.group.FilterGroup;
import com.camera.function.main.effect.engine.filter.group.GroupParams;
import com.camera.function.main.effect.engine.filter.overlay.OverlayFilter;
import com.camera.function.main.effect.engine.filter.overlay.OverlayParams;
import com.camera.function.main.effect.engine.filter.preset.PresetFilter;
import com.camera.function.main.effect.engine.filter.preset.PresetParams;
import com.camera.function.main.effect.engine.filter.shader.ShaderFilter;
import com.camera.function.main.effect.engine.filter.shader.ShaderParams;
import com.camera.function.main.effect.sound.ShutterSoundPlayer;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.adapter.FilterItemAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.MediaFileUtils;
import com.camera.function.main.util.NumberFormatUtil;
import com.camera.function.main.util.PathHelper;
import com.camera.function.main.util.task.FileProcessTask;
import com.galaxy.a7.triple.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class CameraPreviewActivity extends AppCompatActivity
                                 implements View.OnClickListener,
                                            EffectController.EffectListener {

    private static final ShutterSoundPlayer sParams = new ShutterSoundPlayer();

    /** Member variables **/
    // General:
    public GLRender glRender;
    public long countdownEndTime;
    SeekBar levelSeekBar;
    // Camera:
    protected com.camera.function.main.effect.engine.camera.CameraController cameraController;
    private CaptureAnimation captureAnimation;
    RecyclerView colorList;
    RecyclerView effectRecycler;
    RecyclerView stickerRecycler;
    TakePhotoButton takePhotoButton;
    ImageButton flashButton;
    ImageButton switchCameraButton;
    private AudioManager audioManager;
    TimerTask fadeOutTask;
    private boolean captureRequested;
    CircleImageView floatingThumbnail;
    FloatingCameraButton floatingCameraButton;
    private boolean codecSupported;
    private ValueAnimator highlightAnimator;
    FilterItemAdapter filterAdapter;
    public CameraController cameraController2;
    public PathHelper mediaStorage;
    public boolean videoMode = false;
    public boolean recording = false;
    boolean panelExpanded = false;
    boolean backCameraActive = true;
    public boolean beautyActive = false;
    public boolean effectActive = false;

    /* Handling zoom using volume keys. */
    private double zoomInDelta = 0.0;
    /**
     * Each press moves the zoom by one more 0.01 step than the last press in the same direction.
     * Three volume-up presses pass 0.01, 0.02 and 0.03. Pressing the other key resets this field
     * to zero, and zoomOutDelta only ever goes negative.
     */
    private double zoomOutDelta = 0.0;

    /**
     * One timer serves every delayed task. Its tasks run on the timer thread, so each one posts
     * its work to the UI thread.
     */
    private final Timer fadeTimer = new Timer();
    private volatile int galleryState = 0;
    boolean skipReview = false;
    int beautyLevel = 1;

    private final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;

        public ViewListPagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Pages come straight from the list by position. The list must hold at least
            // getCount() entries for as long as the pager uses it.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public final int getCount() { return pageViews.size(); }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) { return (arg0 == arg1);}
    }

    final class HideBannerTask extends TimerTask {
        private HideBannerTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Does nothing if countdownTask has been cleared by the time this runs on the
                    // UI thread.
                    if (countdownTask != null) {
                        CameraPreviewActivity.this.clearCountdownState();
                        resetColorMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    final class HideMenuTask extends TimerTask {
        private HideMenuTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Does nothing if countdownTask has been cleared by the time this runs on the
                    // UI thread.
                    if (countdownTask != null) {
                        CameraPreviewActivity.this.clearCountdownState();
                        resetExposureMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Does nothing if countdownTask has been cleared by the time this runs on the
                    // UI thread.
                    if (countdownTask != null) {
                        CameraPreviewActivity.this.clearCountdownState();
                        resetFocusMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    final class FlashResetTask extends TimerTask {
        private FlashResetTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Does nothing if countdownTask has been cleared by the time this runs on the
                    // UI thread.
                    if (countdownTask != null) {
                        CameraPreviewActivity.this.clearCountdownState();
                        resetIsoMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    final class CaptureTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Clearing captureTask before this runs stops the capture.
                    if (captureTask != null) {
                        performCapture();
                    }

                }
            });
        }
    }

    /** Fades out the floating thumbnail shown after a capture. */
    final class HideThumbnailTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Clearing fadeOutTask before this runs keeps the thumbnail visible.
                    if (fadeOutTask != null) {
                        Animation animation = AnimationUtils.loadAnimation(CameraPreviewActivity.this,
                                com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);
                        floatingThumbnail.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {}

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                floatingThumbnail.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public final void onAnimationRepeat(Animation animation) {}
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds the filter chain for one filter type: 0 shader, 1 preset, 2 effect shader, 3
     * configured group, 4 overlay, 5 static effect, 6 default effect. A negative index, or one
     * above 6, gives a chain holding only the leading DefaultFilter.
     */
    private static EffectController createFilterChain(int filterIndex, String assetDirectory) {
        EffectController chain = new FilterGroup();
        chain.addFilter(new DefaultFilter());

        if (filterIndex >= 0) {
            try {
                File paramsFile;
                if (filterIndex == 0) {
                    paramsFile = new File(assetDirectory, "params.txt");
                    ShaderParams shaderParams = ParamsParser.parseShaderParams(StreamUtils.readString(new FileInputStream(paramsFile)));
                    File shaderFile = new File(assetDirectory, "glsl");
                    shaderParams.shaderSource = StreamUtils.readString(new FileInputStream(shaderFile));
                    chain.addFilter(new ShaderFilter(assetDirectory, shaderParams));
                    return chain;
                }

                if (filterIndex == 1) {
                    paramsFile = new File(assetDirectory, "params.txt");
                    PresetParams presetParams = ParamsParser.parsePresetParams(StreamUtils.readString(new FileInputStream(paramsFile)));
                    chain.addFilter(new PresetFilter(assetDirectory, presetParams));
                    return chain;
                }

                if (filterIndex == 2) {
                    paramsFile = new File(assetDirectory, "params.txt");
                    EffectParams effectParams = ParamsParser.parseEffectParams(StreamUtils.readString(new FileInputStream(paramsFile)));
                    File shaderFile = new File(assetDirectory, "glsl");
                    effectParams.shaderSource = StreamUtils.readString(new FileInputStream(shaderFile));
                    chain.addFilter(new EffectShaderFilter(assetDirectory, effectParams));
                    return chain;
                }

                if (filterIndex != 3) {
                    if (filterIndex == 4) {
                        paramsFile = new File(assetDirectory, "params.txt");
                        OverlayParams overlayParams = ParamsParser.parseOverlayParams(StreamUtils.readString(new FileInputStream(paramsFile)));
                        chain.addFilter(new OverlayFilter(assetDirectory, overlayParams));
                        return chain;
                    }
                    if (filterIndex == 5) {
                        chain.addFilter(new StaticEffectFilter());
                        return chain;
                    }
                    if (filterIndex == 6) {
                        chain.addFilter(new DefaultEffectFilter());
                    }

                    return chain;
                }

                paramsFile = new File(assetDirectory, "params.txt");
                GroupParams groupParams = ParamsParser.parseGroupParams(assetDirectory,
                        StreamUtils.readString(new FileInputStream(paramsFile)));
                // Index 3 replaces the whole chain, which drops the DefaultFilter added at the
                // top. Only this path reaches the DefaultFilter appended after the try block.
                chain = new ConfiguredFilterGroup(assetDirectory, groupParams);
            } catch (IOException | JSONException e) {
                return chain;
            }

            chain.addFilter(new DefaultFilter());
        }

        return chain;
    }

    @Override
    public final void onBeautyLevelChanged(int level) {
        // The level is stored even when there is no adapter or beauty view to pass it to yet.
        beautyLevel = level;
        if (filterAdapter != null) {
            if (filterAdapter.beautyView != null) {
                filterAdapter.beautyView.setBeautyLevel(beautyLevel);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here only when no preference fragment is shown. Otherwise it falls
            // through to super.onKeyDown.
            if ((CameraPreferenceFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") == null) {
                if (panelExpanded) {
                    collapsePanel();
                } else {
                    finish();
                }
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                String action = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("preference_volume", "volume_take_pictures");
                if (action != null) {
                    if (action.equals("volume_take_pictures")) {
                        takePicture();
                    } else if (action.equals("volume_record_video")) {
                        toggleRecordVideo();
                    } else if (action.equals("volume_zoom")) {
                        zoomOutDelta -= 0.01;
                        zoomInDelta = 0.0;
                        cameraController2.zoomController.changeZoom(zoomOutDelta);
                        showHintText("x " + NumberFormatUtil.format(cameraController2.getZoom()));
                    } else if (action.equals("volume_system_volume")) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI);
                    }
                }
                // Volume-down is always consumed, even when the preference names no known action.
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                String action = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("preference_volume", "volume_take_pictures");
                if (action != null) {
                    if (action.equals("volume_take_pictures")) {
                        takePicture();
                    } else if (action.equals("volume_record_video")) {
                        toggleRecordVideo();
                    } else if (action.equals("volume_zoom")) {
                        zoomInDelta += 0.01;
                        zoomOutDelta = 0.0;
                        cameraController2.zoomController.changeZoom(zoomInDelta);
                        showHintText("x " + NumberFormatUtil.format(cameraController2.getZoom()));
                    } else if (action.equals("volume_system_volume")) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI);
                    }
                }
                // Volume-up is always consumed, even when the preference names no known action.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Switches between photo and video mode; entering video mode starts a recording right away. */
    private void toggleRecordVideo() {
        if (videoMode) {
            if (recording) {
                glRender.stopRecording();
                onRecordingStopped();
            }
            recording = false;
            videoMode = false;
            takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            switchCameraButton.setImageResource(R.drawable.selector_switch_video);
            if (glRender.frontCamera) {
                flashButton.setVisibility(View.INVISIBLE);
            } else {
                flashButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (isOverlayVisible()) {
                hideOverlay();
            }
            videoMode = true;
            takePhotoButton.setImageResource(R.drawable.ic_record);
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            switchCameraButton.setImageResource(R.drawable.selector_switch_picture);
            flashButton.setVisibility(View.INVISIBLE);
        }
        // The camera is reconfigured for the new mode before any recording starts below.
        cameraController2.reconfigure();
        // Entering video mode leaves recording false, so this block starts a recording straight
        // away. Leaving video mode skips the block entirely.
        if (videoMode) {
            if (recording) {
                recording = false;
                if (cameraController2 != null) {
                    cameraController2.recorder.stopRecording();
                    onRecordingStopped();
                }
                if (takePhotoButton != null) {
                    takePhotoButton.setImageResource(R.drawable.ic_record);
                }
                if (floatingCameraButton != null) {
                    floatingCameraButton.setImageResource(R.drawable.ic_record);
                }
            } else {
                recording = true;
                if (takePhotoButton != null) {
                    takePhotoButton.setImageResource(R.drawable.ic_record_end);
                }
                if (floatingCameraButton != null) {
                    floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                }
                if (codecSupported) {
                    if (glRender != null) {
                        // The save callback is attached before startRecording so it is in place
                        // when the file is written.
                        glRender.videoSavedListener = new MediaFileUtils.PathCallback() {
                            @Override
                            public final void onResult(String path) {
                                if (mediaStorage != null) {
                                    PathHelper.getFolderFile(mediaStorage.getSaveFolderName());
                                    final String folderPath = PathHelper.getFolderFile(mediaStorage.getSaveFolderName()).getPath();
                                    final File videoFile = new File(path);
                                    if (folderPath != null) {
                                        // The finished file is handed to FileProcessTask 500 ms
                                        // after the save callback fires. Its result is added to
                                        // the gallery, refreshes the thumbnail and is reported
                                        // through onMediaSaved.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public final void run() {
                                                new FileProcessTask(folderPath, videoFile.getName(), videoFile.getParent(),
                                                        new MediaFileUtils.PathCallback() {
                                                    @Override
                                                    public final void onResult(String savedPath) {
                                                        MediaFileUtils.addToGallery(getApplicationContext(), savedPath);
                                                        loadGalleryThumbnail();
                                                        onMediaSaved(savedPath);
                                                    }
                                                }).execute(new Void[0]);
                                            }
                                        }, 500L);
                                    }
                                }
                            }
                        };
                    }
                    if (cameraController2 != null) {
                        cameraController2.startRecording();
                        onRecordingStarted();
                    }
                } else {
                    // Without codec support, only a toast is shown and no recording is started.
                    showToast(getString(R.string.not_support_media_codec));
                }
            }
        }
    }

    public final void loadGalleryThumbnail() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected final Bitmap doInBackground(Void... params) {
                return loadThumbnail();
            }

            @Override
            protected final void onPostExecute(Bitmap bitmap) {
                // latestMedia is cleared on every completion, whether or not a bitmap was found.
                // Blinking is stopped in both cases.
                mediaStorage.latestMedia = null;
                if (bitmap != null) {
                    showGalleryThumbnail(bitmap);
                    setGalleryBlinking(false);
                } else {
                    CameraPreviewActivity.this.resetGalleryThumbnail();
                    setGalleryBlinking(false);
                }
            }

            private Bitmap loadThumbnail() {
                PathHelper.MediaInfo media = mediaStorage.getLatestMedia();
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                // While the keyguard restricts input, no thumbnail is loaded and the gallery icon
                // is reset instead.
                boolean locked = keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
                Bitmap thumbnail;
                if (media != null && getContentResolver() != null && !locked) {
                    try {
                        if (media.isVideo) {
                            thumbnail = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
                                    media.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                        } else {
                            thumbnail = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
                                    media.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                        }
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                        thumbnail = null;
                    }
                    // Rotation is applied only for a nonzero orientation, and it turns about the
                    // bitmap centre.
                    if (thumbnail != null && media.orientation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(media.orientation, thumbnail.getWidth() * 0.5F, thumbnail.getHeight() * 0.5F);
                        try {
                            Bitmap rotated = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(),
                                    thumbnail.getHeight(), matrix, true);
                            // createBitmap can hand back the source instance itself. Recycling it
                            // in that case would leave the result unusable, so the source is
                            // recycled only when a new bitmap was made.
                            if (rotated != thumbnail) {
                                thumbnail.recycle();
                                thumbnail = rotated;
                            }
                        } catch (Throwable e) {}
                    }
                } else {
                    thumbnail = null;
                }
                return thumbnail;
            }
        }.execute();
    }

    public final void showGalleryThumbnail(Bitmap bitmap) {
        final CircleImageView view = (CircleImageView) findViewById(R.id.civ_gallery);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Crop the centre square of the thumbnail.
        view.setImageBitmap(height > width ? Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width)
                : Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height));
        // The floating thumbnail appears only after a requested capture while the panel is
        // expanded. A running icon fade is cancelled first, and HideThumbnailTask fades the
        // thumbnail out after 3000 ms.
        if (panelExpanded && captureRequested) {
            floatingThumbnail.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this,
                    com.jalbenex.adx.R.dimen.notification_small_icon_size_as_large);
            floatingThumbnail.startAnimation(animation);
            if (isIconFading()) {
                cancelIconFade();
            }
            galleryState = 1;
            fadeTimer.schedule(fadeOutTask = new HideThumbnailTask(), 3000L);
        }
        // With review enabled, a requested capture opens the review by clicking the gallery view
        // 50 ms later, unless skipReview is set.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) && !skipReview
                && captureRequested) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onClick(view);
                }
            }, 50L);
        }
        // Cleared last, after both the floating-thumbnail check and the review check have read it.
        // Later thumbnail refreshes that are not tied to a capture then neither animate nor open
        // the review.
        captureRequested = false;
    }

    /** Pulses the gallery thumbnail while media is being saved. */
    public final void setGalleryBlinking(final boolean blinking) {
        // Posted to the UI thread, so it may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final CircleImageView view = (CircleImageView) findViewById(R.id.civ_gallery);
                if (blinking) {
                    // The animator is created once and reused across calls. It pulses white
                    // between alpha 200 and 63, taking 500 ms each way, and repeats without end.
                    if (highlightAnimator == null) {
                        highlightAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255),
                                Color.argb(63, 255, 255, 255));
                        highlightAnimator.setEvaluator(new ArgbEvaluator());
                        highlightAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        highlightAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        highlightAnimator.setDuration(500L);
                    }
                    highlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animator) {
                            view.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(),
                                    PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    highlightAnimator.start();
                } else if (highlightAnimator != null) {
                    highlightAnimator.cancel();
                }
                // Runs in both branches. When blinking, the next animator update sets the tint
                // again.
                view.setColorFilter(null);
            }
        });
    }

    /**
     * The front camera uses mode 10002. The back camera uses 10003 when neither beauty nor effect
     * is active, and 10005 otherwise.
     */
    public final void applyCurrentBeauty() {
        if (!glRender.frontCamera) {
            backCameraActive = true;
            if (!beautyActive && !effectActive) {
                applyBeautyMode(10003);
            } else {
                applyBeautyMode(10005);
            }
        } else {
            applyBeautyMode(10002);
        }
    }

    /**
     * Modes 10001 and 10003 keep the stored rear level, default 0. Mode 10002 uses the stored
     * front level, default 5. Mode 10004 gives 5 on the front camera and 0 on the back. Mode 10005
     * and any unknown mode give 0.
     */
    public final void applyBeautyMode(int mode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int level = sp.getInt("preference_rear_beauty_level", 0);
        int frontBeauty = sp.getInt("preference_front_beauty_level", 5);
        switch (mode) {
            case 10001:
            case 10003:
                break;

            case 10002:
                level = frontBeauty;
                break;

            case 10004:
                level = glRender.frontCamera ? 5 : 0;
                break;

            case 10005:
                level = 0;
                break;

            default:
                level = 0;
                break;
        }
        setBeautyLevel(level);
    }
}
