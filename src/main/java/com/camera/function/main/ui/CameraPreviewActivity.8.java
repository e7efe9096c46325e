package com.camera.function.main.ui;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.render.camera.CameraSource;
import com.camera.function.main.effect.render.core.controller.EffectController;
import com.camera.function.main.effect.sticker.model.BeautyEffect;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.OnlineStickerAdapter;
import com.camera.function.main.ui.seekbar.BubbleConfigBuilder;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.PathHelper;
import com.galaxy.a7.triple.camera.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener, EffectController.EffectListener {
    protected CameraSource cameraController;
    protected EffectController effectRenderer;
    public GLRender glRender;
    public GLRootView glRootView;
    public ImageButton filterButton;
    public PathHelper mediaStorage;
    public CameraSettingsHelper cameraController3;
    public ImageButton beautyButton;
    ImageButton beautyResetButton;
    public ImageButton settingsButton;
    public ImageButton moreButton;
    StickerView stickerView;
    TextView hintText;
    SeekBar exposureSeekBar;
    public CameraController cameraController2;
    public ImageButton stickerButton;
    public View topPanel;
    public View bottomPanel;
    public long countdownEndTime;
    public boolean recording = false;
    RecyclerView filterList;
    RecyclerView colorList;
    RecyclerView effectRecycler;
    RecyclerView isoList;
    ImageButton isoButton;
    ImageButton exposureButton;
    ImageButton ledButton;
    RelativeLayout bottomBar;
    BubbleSeekBar beautySeekBar;
    MarqueeTextView exposureText;
    ScrollView effectScrollView;
    RecyclerView filterRecyclerView;
    int beautyLevel;
    ImageView iconFlash;
    TextView smoothLabel;
    private int displayRotation;
    private TimerTask captureTask;
    TimerTask fadeOutTask;
    private int filterPanelHeight;
    private boolean hasSecondCamera;
    OnlineStickerAdapter filterAdapter2;
    List<String> filterKeys;
    FilterPanelController filterAdapter;
    RecyclerView moreRecycler;

    boolean isBeautySelected = true;
    private BeautyManager beautyManager;

    // Pages are views kept in a list
    private final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        /**
         * The list is kept by reference. Changing it needs notifyDataSetChanged, because
         * destroyItem removes views by position.
         */
        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the right match.
            return view == object;
        }
    }

    /**
     * Level 0 switches beauty off and persists 0. Any other level switches it on, shows the reset
     * button and resets the bottom menus. The level is stored under the front or rear key,
     * depending on which camera is active at call time.
     */
    public final void setBeautyLevel(int level) {
        if (level == 0) {
            beautyActive2 = false;
            beautyButton.setImageResource(R.drawable.selector_beauty);
            // The reset button stays visible while a filter or sticker is still active, because it
            // resets all three.
            if (!effectActive && !beautyActive) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            beautyLevel = 0;
            // At level 0 the smooth icon is highlighted only if the beauty tab is the selected
            // one.
            if (isBeautySelected) {
                iconFlash.setImageResource(R.drawable.ic_beauty_smooth_sel);
                smoothLabel.setTextColor(0xFFFFFF00);
            } else {
                iconFlash.setImageResource(R.drawable.ic_beauty_smooth);
                smoothLabel.setTextColor(0xFFFFFFFF);
            }
        } else {
            beautyActive2 = true;
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            beautyResetButton.setVisibility(View.VISIBLE);
            resetBottomMenus();
            beautyLevel = level;
            iconFlash.setImageResource(R.drawable.ic_beauty_smooth_sel);
            smoothLabel.setTextColor(0xFFFFFF00);
        }
        updateBeautyLevelUi(level);
        glRender.setBeautyLevel(CameraPreviewActivity.this, level);
        if (glRender.isFrontCamera) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
        }
    }

    /**
     * Position 0 in the filter list is the "no filter" entry, so it is matched with
     * FilterType.NONE.
     */
    public final void resetFilter() {
        filterAdapter.selectedPosition = 0;
        filterAdapter.adapter.refresh();
        glRender.setFilter(FilterType.NONE);
        effectActive = false;
        filterButton.setImageResource(R.drawable.selector_filter);
    }

    public final void resetSticker() {
        beautyManager.clear();
        applyEffect(BeautyEffect.get(0));
        beautyActive = false;
        stickerButton.setImageResource(R.drawable.selector_sticker);
    }

    /**
     * The sticker and filter are cleared first so that both flags are false when setBeautyLevel(0)
     * checks them. This also stores level 0 for the current camera.
     */
    final void resetEffects() {
        if (beautyActive) {
            resetSticker();
        }
        if (effectActive) {
            resetFilter();
        }
        setBeautyLevel(0);
        beautyButton.setImageResource(R.drawable.selector_beauty);
        beautyResetButton.setVisibility(View.INVISIBLE);
        beautyLevelHelper.reset();
    }

    public final boolean isProModeOn() {
        // Slot 1 of filterKeys holds the pro-mode state. Before the list exists, pro mode counts
        // as off.
        if (filterKeys == null) return false;
        return filterKeys.get(1).equals("pro_on");
    }

    /**
     * Clears every pro sub-menu, because only one of them is shown at a time.
     */
    public final void resetProMenus() {
        resetIsoMenu();
        resetSceneMenu();
        resetColorMenu();
        resetWhiteBalanceMenu();
        resetExposureMenu();
        resetFocusMenu();
        hintText.setVisibility(View.INVISIBLE);
    }

    public final void resetIsoMenu() {
        isoLayout.setSelected(false);
        isoButton.setImageResource(R.drawable.ic_iso);
        filterRecyclerView.setVisibility(View.INVISIBLE);
        isoText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void resetSceneMenu() {
        sceneLayout.setSelected(false);
        btnFilter.setImageResource(R.drawable.ic_scene);
        moreRecycler2.setVisibility(View.INVISIBLE);
        filterMarquee.setTextColor(getResources().getColor(R.color.white));
    }

    public final void resetColorMenu() {
        colorLayout.setSelected(false);
        btnSticker.setImageResource(R.drawable.ic_color);
        colorRecycler.setVisibility(View.INVISIBLE);
        colorText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void resetWhiteBalanceMenu() {
        tabBeauty.setSelected(false);
        btnBeauty.setImageResource(R.drawable.ic_white_balance);
        modeRecycler.setVisibility(View.INVISIBLE);
        beautyMarquee.setTextColor(getResources().getColor(R.color.white));
    }

    public final void resetExposureMenu() {
        exposureLayout.setSelected(false);
        btnTool.setImageResource(R.drawable.ic_exposure_btn);
        beautySeekBar.setVisibility(View.INVISIBLE);
        exposureText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void resetFocusMenu() {
        focusLayout.setSelected(false);
        btnMore.setImageResource(R.drawable.ic_focus);
        beautyRecycler.setVisibility(View.INVISIBLE);
        focusText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * With no sticker view, this counts as having no stickers.
     */
    public final boolean hasStickers() {
        return stickerView != null && stickerView.getBank().size() != 0;
    }

    /**
     * Slot 0 of filterKeys holds the HDR state.
     */
    final boolean isHdrOn() {
        return filterKeys.get(0).equals("hdr_on");
    }

    /**
     * Slot 7 of filterKeys holds the vignette state, so the list needs at least 8 entries.
     */
    public final boolean isVignetteOn() {
        return filterKeys.get(7).equals("vignette_on");
    }

    public boolean hdrEnabled = false;

    public final boolean isFocusTimerRunning() {
        return focusTimerState == 1;
    }

    /**
     * Acts only while the timer is flagged as running. The task reference is cleared so that its
     * UI-thread guard ignores any tick already posted.
     */
    public final void cancelFocusTimer() {
        if (isFocusTimerRunning()) {
            if (captureTask != null) {
                captureTask.cancel();
                captureTask = null;
            }
            focusTimerState = 0;
        }
    }

    /**
     * These 0/1 flags are read from Timer callbacks and from the UI thread, hence volatile. A
     * value of 1 means the matching task is pending.
     */
    private volatile int focusTimerState = 0;
    private volatile int galleryState = 0;

    private void cancelIconFade() {
        if (isIconFading()) {
            if (fadeOutTask != null) {
                fadeOutTask.cancel();
                fadeOutTask = null;
            }
            galleryState = 0;
        }
    }

    private boolean isIconFading() {
        return galleryState == 1;
    }

    public final void applyProSetting(ProSetting holder, String value) {
        this.cameraController2.applyProSetting(holder, value);
    }

    /**
     * Turns a "width height" string into a ratio key. Fewer than two space-separated parts gives
     * "4x3", and a non-numeric part makes Integer.valueOf throw. For example, "640 480" is 1.333
     * and gives "4x3", "1440 1440" gives "1x1", and "1920 1080" is 1.78 and gives "fs". A zero
     * height makes the ratio infinite or NaN, so it also ends as "fs".
     */
    public static String aspectRatioOf(String sizeStr) {
        String[] parts = sizeStr.split(" ");
        if (parts.length < 2) {
            return "4x3";
        }
        int width = Integer.valueOf(parts[0]);
        int height = Integer.valueOf(parts[1]);
        double ratio = width / (double) height;
        if (Math.abs(ratio - 1.0) < 0.05) {
            return "1x1";
        }
        // The 0.05 tolerance against 4:3 covers sizes that are close but not exact. Anything
        // outside both bands is reported as "fs".
        if (Math.abs(ratio - 1.3333333730697632) < 0.05) {
            return "4x3";
        }
        return "fs";
    }

    /**
     * Maps a video size key to fixed dimensions and then to the same ratio keys as aspectRatioOf.
     * Null gives "fs". An unrecognised key falls back to 640x480 and so gives "4x3". The FHD and
     * HD sizes are 16:9 (1.78), so they give "fs".
     */
    public static String videoSizeRatioOf(String videoSize) {
        int width, height;
        if (videoSize == null) {
            return "fs";
        } else {
            if (videoSize.equals("video_size_vga")) {
                width = 640;
                height = 480;
            } else if (videoSize.equals("video_size_fhd")) {
                width = 1920;
                height = 1080;
            } else if (videoSize.equals("video_size_hd")) {
                width = 1280;
                height = 720;
            } else if (videoSize.equals("video_size_1_1")) {
                width = 1440;
                height = 1440;
            } else {
                width = 640;
                height = 480;
            }
            double aspectRatio = width / (double) height;
            if (Math.abs(aspectRatio - 1) < 0.05) {
                return "1x1";
            }
            if (Math.abs(aspectRatio - 1.3333333730697632) < 0.05) {
                return "4x3";
            }
            return "fs";
        }
    }

    private volatile int animTicks = 0;

    final void showExposureSeekBar() {
        exposureSeekBar.setVisibility(View.VISIBLE);
        exposureButton.setVisibility(View.VISIBLE);
        animTicks = 1;
        // Hides the exposure seek bar and its button again when it fires
        final class HideSeekBarTask extends TimerTask {
            @Override
            public final void run() {
                // The Timer thread cannot touch views, so the hide is posted to the UI thread. It
                // acts only while infoTask is still set, so an earlier hideSeekBar turns a run
                // that was already posted into a no-op.
                CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (CameraPreviewActivity.this.infoTask != null) {
                            CameraPreviewActivity.clearSeekBarTask(CameraPreviewActivity.this);
                            CameraPreviewActivity.this.exposureSeekBar.setVisibility(View.INVISIBLE);
                            CameraPreviewActivity.this.exposureButton.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
        // The bar hides itself 5 s after being shown.
        animTimer.schedule(infoTask = new HideSeekBarTask(), 5000L);
    }

    public final boolean isSeekBarShown() {
        return animTicks == 1;
    }

    /**
     * Cancels the pending auto-hide before hiding. The button stays visible while it is selected.
     */
    public final void hideSeekBar() {
        if (isSeekBarShown()) {
            if (infoTask != null) {
                infoTask.cancel();
                infoTask = null;
            }
            animTicks = 0;
            exposureSeekBar.setVisibility(View.INVISIBLE);
            if (exposureButton.isSelected()) {
                exposureButton.setVisibility(View.VISIBLE);
            } else {
                exposureButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private volatile int countdownSeconds2 = 0;

    private boolean isCountdownRunning() {
        return countdownSeconds2 == 1;
    }

    /**
     * Only one hide task is pending at a time, so any earlier one is cancelled first. A
     * java.util.TimerTask can be scheduled only once, so callers must pass a new task each time.
     */
    public final void scheduleModeHide(TimerTask task) {
        if (isCountdownRunning()) {
            cancelModeHide();
        }
        countdownSeconds2 = 1;
        hideTimer.schedule(countdownTask = task, 3000L);
    }

    private void cancelModeHide() {
        if (isCountdownRunning()) {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            countdownSeconds2 = 0;
        }
    }

    /**
     * Marks pro mode off in slot 1 of filterKeys, so isProModeOn returns false from here on. The
     * pro panel and menus are hidden and the regular effect buttons return.
     */
    final void turnOffProMode() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        filterKeys.set(1, "pro_off");
        filterAdapter2.listAdapter.refresh();
        bottomBar.setVisibility(View.INVISIBLE);
        cameraController3.close();
        beautyButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        stickerButton.setVisibility(View.VISIBLE);
        // On the front camera the LED button is made clickable again and shows its off state.
        if (glRender.isFrontCamera) {
            ledButton.setClickable(true);
            ledButton.setImageResource(R.drawable.ic_led_off);
        }
        resetProMenus();
        // The front camera gets back its saved beauty level, or 3 if none was stored.
        if (glRender.isFrontCamera) {
            setBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }
        // The default camera settings are applied 100 ms later through a Handler on the calling
        // thread, after cameraController3.close() has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                CameraPreviewActivity.this.cameraController2.applyDefaultSettings();
            }
        }, 100L);
    }

    /**
     * Builds the exposure slider from the camera's compensation range. Values are index times
     * exposureStep. For example, with step 0.5 and indices -4..4, the slider runs from -2.0 to 2.0
     * with 8 sections.
     */
    final void setupExposureSeekBar() {
        final int minExposure = cameraController2.minExposure;
        int maxExposure = cameraController2.maxExposure;
        float minValue = cameraController2.exposureStep * minExposure;
        float maxValue = cameraController2.exposureStep * maxExposure;
        final int steps = maxExposure - minExposure;
        BubbleConfigBuilder configBuilder = beautySeekBar.getConfigBuilder();
        configBuilder.min = minValue;
        // This progress is overwritten two lines below, so the slider starts at 0, not at the
        // minimum.
        configBuilder.progress = minValue;
        configBuilder.max = maxValue;
        configBuilder.progress = 0.0F;
        configBuilder.floatType = true;
        configBuilder.sectionCount = steps;
        configBuilder.showSectionText = true;
        configBuilder.sectionTextPosition = 2;
        configBuilder.autoAdjustSectionMark = true;
        // Copies the builder's settings into the seek bar
        BubbleSeekBar bar = configBuilder.seekBar;
        bar.min = configBuilder.min;
        bar.max = configBuilder.max;
        bar.progress = configBuilder.progress;
        bar.floatType = configBuilder.floatType;
        bar.trackSize = configBuilder.trackSize;
        bar.secondTrackSize = configBuilder.secondTrackSize;
        bar.thumbRadius = configBuilder.thumbRadius;
        bar.thumbRadiusOnDragging = configBuilder.thumbRadiusOnDragging;
        bar.trackColor = configBuilder.trackColor;
        bar.secondTrackColor = configBuilder.secondTrackColor;
        bar.thumbColor = configBuilder.thumbColor;
        bar.sectionCount = configBuilder.sectionCount;
        bar.showSectionMark = configBuilder.showSectionMark;
        bar.autoAdjustSectionMark = configBuilder.autoAdjustSectionMark;
        bar.showSectionText = configBuilder.showSectionText;
        bar.sectionTextSize = configBuilder.sectionTextSize;
        bar.sectionTextColor = configBuilder.sectionTextColor;
        bar.sectionTextPosition = configBuilder.sectionTextPosition;
        bar.sectionTextInterval = configBuilder.sectionTextInterval;
        bar.showThumbText = configBuilder.showThumbText;
        bar.thumbTextSize = configBuilder.thumbTextSize;
        bar.thumbTextColor = configBuilder.thumbTextColor;
        bar.showProgressInFloat = configBuilder.showProgressInFloat;
        bar.animDuration = configBuilder.animDuration;
        bar.touchToSeek = configBuilder.touchToSeek;
        bar.seekStepSection = configBuilder.seekStepSection;
        bar.seekBySection = configBuilder.seekBySection;
        bar.bubbleColor = configBuilder.bubbleColor;
        bar.bubbleTextSize = configBuilder.bubbleTextSize;
        bar.bubbleTextColor = configBuilder.bubbleTextColor;
        bar.alwaysShowBubble = configBuilder.alwaysShowBubble;
        bar.alwaysShowBubbleDelay = configBuilder.alwaysShowBubbleDelay;
        bar.hideBubble = configBuilder.hideBubble;
        bar.rtl = configBuilder.rtl;
        bar.initConfigByPriority();
        bar.calculateBubbleRadius();
        // The listener already on the bar, if any, is told the new progress once. The listener
        // installed below is not set yet at this point.
        if (bar.progressListener != null) {
            BubbleSeekBar.OnProgressChangedListener listener = bar.progressListener;
            bar.getProgress();
            listener.onProgressChanged(bar.getProgressFloat());
            bar.getProgress();
            bar.getProgressFloat();
        }
        // The builder is dropped once its values are copied into the bar.
        bar.configBuilder = null;
        bar.requestLayout();
        beautySeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public final SparseArray<String> getSectionTexts() {
                SparseArray<String> array = new SparseArray<>();
                for (int i = 0; i <= steps; i++) {
                    CameraController controller = CameraPreviewActivity.this.cameraController2;
                    float step = minExposure + i;
                    float value = controller.exposureStep * step;
                    // Only whole exposure values get a label
                    if (Math.abs(value - (int) value) < 0.01F) {
                        array.put(i, String.valueOf(CameraPreviewActivity.toDisplayFloat(value)));
                    }
                }
                return array;
            }
        });
        beautySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public final void onProgressChanged(float progress) {
                // The float progress is matched back to an integer compensation index within 0.01.
                // Only an exact section hit changes the camera, so values between sections are
                // ignored.
                for (int i = 0; i <= steps; i++) {
                    try {
                        if (CameraPreviewActivity.this.cameraController2 != null) {
                            CameraController controller = CameraPreviewActivity.this.cameraController2;
                            float step = minExposure + i;
                            if (Math.abs(progress - controller.exposureStep * step) < 0.01F) {
                                CameraPreviewActivity.this.cameraController2.camera.setExposureCompensation(minExposure + i);
                                CameraController current = CameraPreviewActivity.this.cameraController2;
                                float currentStep = minExposure + i;
                                String text = String.valueOf(CameraPreviewActivity.toDisplayFloat(current.exposureStep * currentStep));
                                // Zero is shown as "0" rather than "0.0".
                                if (text.equals("0.0")) {
                                    text = "0";
                                }
                                if (CameraPreviewActivity.this.exposureText != null) {
                                    CameraPreviewActivity.this.exposureText.setText(text);
                                }
                                if (CameraPreviewActivity.this.hintText != null) {
                                    CameraPreviewActivity.this.hintText.setText(text);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every progress change restarts the 3 s hide timer.
                CameraPreviewActivity.this.scheduleModeHide(new HideMenuTask());
            }
        });
    }

    /**
     * Needs API 21 or higher, a second camera and camera2 support, all together.
     */
    public final boolean canUseZoomAnimation() {
        return Build.VERSION.SDK_INT >= 21 && hasSecondCamera && this.cameraController2.camera2Available;
    }

    private final Timer animTimer = new Timer();

    final class FadeOutIconTask extends TimerTask {
        @Override
        public final void run() {
            CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The fade starts only if fadeOutTask was not cleared by cancelIconFade. The
                    // button is made invisible only after the animation ends.
                    if (CameraPreviewActivity.this.fadeOutTask != null) {
                        Animation anim = AnimationUtils.loadAnimation(CameraPreviewActivity.this, com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);
                        CameraPreviewActivity.this.galleryButton.startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                CameraPreviewActivity.this.galleryButton.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public final void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The same no-op guard applies: it acts only while countdownTask is still set,
                    // so cancelModeHide wins over a run that was already queued.
                    if (CameraPreviewActivity.this.countdownTask != null) {
                        CameraPreviewActivity.clearCountdown(CameraPreviewActivity.this);
                        CameraPreviewActivity.this.resetFocusMenu();
                        CameraPreviewActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideTouchTask extends TimerTask {
        private HideTouchTask() {
        }

        @Override
        public final void run() {
            CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraPreviewActivity.this.countdownTask != null) {
                        CameraPreviewActivity.clearCountdown(CameraPreviewActivity.this);
                        CameraPreviewActivity.this.resetSceneMenu();
                        CameraPreviewActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class FocusResetTask extends TimerTask {
        private FocusResetTask() {
        }

        @Override
        public final void run() {
            CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraPreviewActivity.this.countdownTask != null) {
                        CameraPreviewActivity.clearCountdown(CameraPreviewActivity.this);
                        CameraPreviewActivity.this.resetWhiteBalanceMenu();
                        CameraPreviewActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class CaptureTask extends TimerTask {
        @Override
        public final void run() {
            CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A capture tick runs only while captureTask is set, so cancelFocusTimer stops
                    // any tick that is still queued.
                    if (CameraPreviewActivity.this.captureTask != null) {
                        CameraPreviewActivity.this.onCaptureTick();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Big eyes, face lift and skin buttons all call the same two methods with a level from 0
        // to 5. Which group was tapped is not passed on.
        switch (view.getId()) {
            case R.id.bigeyes_level_none:
                updateLevelButtons(0);
                applyFaceLevel(0);
                break;
            case R.id.bigeyes_level_1:
                updateLevelButtons(1);
                applyFaceLevel(1);
                break;
            case R.id.bigeyes_level_2:
                updateLevelButtons(2);
                applyFaceLevel(2);
                break;
            case R.id.bigeyes_level_3:
                updateLevelButtons(3);
                applyFaceLevel(3);
                break;
            case R.id.bigeyes_level_4:
                updateLevelButtons(4);
                applyFaceLevel(4);
                break;
            case R.id.bigeyes_level_5:
                updateLevelButtons(5);
                applyFaceLevel(5);
                break;
            case R.id.facelift_level_none:
                updateLevelButtons(0);
                applyFaceLevel(0);
                break;
            case R.id.facelift_level_1:
                updateLevelButtons(1);
                applyFaceLevel(1);
                break;
            case R.id.facelift_level_2:
                updateLevelButtons(2);
                applyFaceLevel(2);
                break;
            case R.id.facelift_level_3:
                updateLevelButtons(3);
                applyFaceLevel(3);
                break;
            case R.id.facelift_level_4:
                updateLevelButtons(4);
                applyFaceLevel(4);
                break;
            case R.id.facelift_level_5:
                updateLevelButtons(5);
                applyFaceLevel(5);
                break;
            case R.id.skin_level_none:
                updateLevelButtons(0);
                applyFaceLevel(0);
                break;
            case R.id.skin_level_1:
                updateLevelButtons(1);
                applyFaceLevel(1);
                break;
            case R.id.skin_level_2:
                updateLevelButtons(2);
                applyFaceLevel(2);
                break;
            case R.id.skin_level_3:
                updateLevelButtons(3);
                applyFaceLevel(3);
                break;
            case R.id.skin_level_4:
                updateLevelButtons(4);
                applyFaceLevel(4);
                break;
            case R.id.skin_level_5:
                updateLevelButtons(5);
                applyFaceLevel(5);
                break;
            default:
                break;
        }
    }

    private final Timer hideTimer = new Timer();
    private TimerTask countdownTask;
    private TimerTask infoTask;
    private EffectManager beautyLevelHelper;
    public boolean beautyActive = false;
    public boolean effectActive = false;
    public boolean beautyActive2 = false;
}
