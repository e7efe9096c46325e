package com.camera.function.main.ui;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.camera.function.main.camera.SizeSelector;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.beauty.BeautyLists;
import com.camera.function.main.effect.beauty.item.BeautyEffect;
import com.camera.function.main.effect.beauty.item.BigEyesEffect;
import com.camera.function.main.effect.beauty.item.EffectItem;
import com.camera.function.main.effect.engine.core.model.EffectController;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Camera preview screen. It keeps the beauty, face lift and big eyes levels in default shared
 * preferences and drives the preview size fallback and the timed hiding of menus and hints.
 */
public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener,
        EffectController.EffectListener {
    protected com.camera.function.main.effect.engine.camera.CameraController cameraController;
    public GLRootView glRootView;
    public GLRender glRender;
    public CameraPreviewController cameraController3;
    public CameraController cameraController2;
    public ImageButton filterButton, beautyButton, stickerButton;
    public View bottomPanel;
    public boolean hdrEnabled = false;
    /**
     * beautyActive follows the face shape or selected effect, and beautyActive2 follows a nonzero
     * beauty level. Together with effectActive, they decide whether the reset button is visible.
     */
    public boolean beautyActive = false;
    public boolean effectActive = false;
    public boolean beautyActive2 = false;
    CircleImageView galleryButton;
    TextView hintText;
    RecyclerView filterRecyclerView;
    int beautyLevel;
    ImageButton flashButton, beautyResetButton;
    private TimerTask captureTask;
    TimerTask fadeOutTask;
    BeautyEffect itemSelectListener = null;
    BigEyesEffect pendingEyeEffect = null;
    EffectItem filterSelectListener = null;
    boolean isBeautySelected = true;
    boolean isFaceliftSelected = false;
    boolean isBigEyesSelected = false;
    private TimerTask countdownTask;

    private ImageView beautyNoneIcon, faceLiftNoneIcon, bigEyesNoneIcon;

    private TextView beautyLevel1Text, beautyLevel2Text, beautyLevel3Text, beautyLevel4Text, beautyLevel5Text;
    private TextView faceLiftLevel1Text, faceLiftLevel2Text, faceLiftLevel3Text, beautyLevel4Text2, beautyLevel5Text2;
    private TextView bigEyesLevel1Text, bigEyesLevel2Text, bigEyesLevel3Text, bigEyesLevel4Text, bigEyesLevel5Text;
    private FrameLayout beautyLevelContainer, faceLiftLevelNoneLayout, bigEyesContainer;

    private BeautyManager beautyManager;
    private EffectManager beautyLevelHelper;

    /**
     * Redraws only the panel of the selected tab. Every button is reset to unselected, then the
     * one for level is highlighted. A level outside 0..5 leaves the whole row unselected, and if
     * no tab flag is set nothing changes.
     */
    private void updateBeautyLevelUi(int level) {
        // The three tab flags are checked in this order, so if more than one is set only the first
        // one's panel is redrawn.
        if (isBeautySelected) {
            beautyNoneIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_none);

            beautyLevelContainer.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel1Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel2Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel3Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel4Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel5Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);

            beautyLevel1Text.setTextColor(Color.WHITE);
            beautyLevel2Text.setTextColor(Color.WHITE);
            beautyLevel3Text.setTextColor(Color.WHITE);
            beautyLevel4Text.setTextColor(Color.WHITE);
            beautyLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                // Level 0 is shown on the "none" container and icon, which have no text to color.
                case 0:
                    beautyLevelContainer.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyNoneIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    beautyLevel1Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel1Text.setTextColor(Color.YELLOW);
                    break;
                case 2:
                    beautyLevel2Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel2Text.setTextColor(Color.YELLOW);
                    break;
                case 3:
                    beautyLevel3Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel3Text.setTextColor(Color.YELLOW);
                    break;
                case 4:
                    beautyLevel4Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel4Text.setTextColor(Color.YELLOW);
                    break;
                case 5:
                    beautyLevel5Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel5Text.setTextColor(Color.YELLOW);
                    break;
            }

        } else if (isFaceliftSelected) {
            faceLiftNoneIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_none);

            faceLiftLevelNoneLayout.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            faceLiftLevel1Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            faceLiftLevel2Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            faceLiftLevel3Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel4Text2.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            beautyLevel5Text2.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);

            faceLiftLevel1Text.setTextColor(Color.WHITE);
            faceLiftLevel2Text.setTextColor(Color.WHITE);
            faceLiftLevel3Text.setTextColor(Color.WHITE);
            beautyLevel4Text2.setTextColor(Color.WHITE);
            beautyLevel5Text2.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    faceLiftLevelNoneLayout.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    faceLiftNoneIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    faceLiftLevel1Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel1Text.setTextColor(Color.YELLOW);
                    break;
                case 2:
                    faceLiftLevel2Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel2Text.setTextColor(Color.YELLOW);
                    break;
                case 3:
                    faceLiftLevel3Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel3Text.setTextColor(Color.YELLOW);
                    break;
                case 4:
                    beautyLevel4Text2.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel4Text2.setTextColor(Color.YELLOW);
                    break;
                case 5:
                    beautyLevel5Text2.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    beautyLevel5Text2.setTextColor(Color.YELLOW);
                    break;
            }
        } else if (isBigEyesSelected) {
            bigEyesNoneIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_none);

            bigEyesContainer.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            bigEyesLevel1Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            bigEyesLevel2Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            bigEyesLevel3Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            bigEyesLevel4Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);
            bigEyesLevel5Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn);

            bigEyesLevel1Text.setTextColor(Color.WHITE);
            bigEyesLevel2Text.setTextColor(Color.WHITE);
            bigEyesLevel3Text.setTextColor(Color.WHITE);
            bigEyesLevel4Text.setTextColor(Color.WHITE);
            bigEyesLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    bigEyesContainer.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    bigEyesNoneIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    bigEyesLevel1Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel1Text.setTextColor(Color.YELLOW);
                    break;
                case 2:
                    bigEyesLevel2Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel2Text.setTextColor(Color.YELLOW);
                    break;
                case 3:
                    bigEyesLevel3Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel3Text.setTextColor(Color.YELLOW);
                    break;
                case 4:
                    bigEyesLevel4Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel4Text.setTextColor(Color.YELLOW);
                    break;
                case 5:
                    bigEyesLevel5Text.setBackgroundResource(com.galaxy.a7.triple.camera.R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel5Text.setTextColor(Color.YELLOW);
                    break;
            }
        }
    }

    /**
     * Order matters here. The panel is redrawn first, then the level is saved under the key of the
     * selected tab, and only then are all three levels re-read and applied to the renderer.
     */
    private void applyBeautyLevel(int level) {
        updateBeautyLevelUi(level);

        if (isBeautySelected) {
            if (glRender.isFrontCamera) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
            }
        } else if (isFaceliftSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", level).apply();
        } else if (isBigEyesSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", level).apply();
        }

        // Levels are read back from preferences rather than taken from the argument, so the effect
        // always combines the level just saved with the stored levels of the other two tabs.
        int beautyLv;
        if (glRender.isFrontCamera) {
            // Front and rear cameras keep separate beauty levels. Front defaults to 5 and rear to
            // 0, while face lift and big eyes share one level for both cameras.
            beautyLv = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 5);
        } else {
            beautyLv = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
        }
        int faceliftLv = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        int bigEyesLv = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);

        if (beautyLv == 0) {
            beautyActive2 = false;
            if (!beautyActive && !effectActive) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            beautyLevel = 0;
        } else {
            beautyActive2 = true;
            beautyResetButton.setVisibility(View.VISIBLE);
            // A nonzero beauty level clears the HDR filter before the level is applied, so both
            // are never active at once.
            resetHdrFilter();
            beautyLevel = beautyLv;
        }
        // The renderer receives the stored beauty level even when it is 0, which turns beauty off.
        glRender.setBeautyLevel(this, beautyLv);

        // With face lift and big eyes both at 0, the face shape preset is not used. Whichever
        // remembered effect is set is reapplied instead, checked in this priority order.
        if (faceliftLv == 0 && bigEyesLv == 0) {
            if (itemSelectListener != null) {
                applyFilterEffect(itemSelectListener);
                // The first entry of beautyEffects counts as no effect, so choosing it leaves
                // beautyActive false.
                beautyActive = itemSelectListener != BeautyLists.beautyEffects.get(0);
            } else if (pendingEyeEffect != null) {
                applyBigEyesEffect(pendingEyeEffect);
                beautyActive = true;
            } else if (filterSelectListener != null) {
                // The first face shape preset is applied once and filterSelectListener is cleared,
                // so later calls with all levels at 0 skip this branch.
                applyBeautyEffect(BeautyLists.faceShapeItems.get(0));
                beautyActive = false;
                filterSelectListener = null;
            }
            // The reset button stays visible while any of effectActive, beautyActive2 or
            // beautyActive is set, and is hidden only when all three are false.
            if (!(effectActive || beautyActive2)) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            if (beautyActive) {
                beautyResetButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Any nonzero face lift or big eyes level marks the effect active and keeps the reset
            // button shown.
            beautyActive = true;
            beautyResetButton.setVisibility(View.VISIBLE);

            // The face shape preset is looked up by the combined eyes/face level name
            int targetIndex = 0;
            // The name is built from both levels, e.g. big eyes 2 and face lift 3 give
            // "eyes2face3". The loop keeps the last matching index, and if no preset has that
            // name, index 0 is applied.
            String targetFilterText = "eyes" + bigEyesLv + "face" + faceliftLv;
            for (int i = 0; i < BeautyLists.faceShapeItems.size(); i++) {
                targetIndex = (BeautyLists.faceShapeItems.get(i).name.equals(targetFilterText)) ? i : targetIndex;
            }
            applyBeautyEffect(BeautyLists.faceShapeItems.get(targetIndex));
            beautyManager.c();
            beautyLevelHelper.c();
            stickerButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_sticker);
        }

        // The beauty button shows its selected image whenever any of the three levels is nonzero.
        if (beautyLv == 0 && faceliftLv == 0 && bigEyesLv == 0) {
            beautyButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_beauty);
        } else {
            beautyButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_beauty_slt);
        }
    }

    /**
     * Only the stored levels are cleared. The UI and the applied effect stay as they are until
     * applyBeautyLevel runs again.
     */
    private void resetFaceliftAndBigEyes() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", 0).apply();
    }

    private void logBeautyLevel(int level) {
        String levelName = "";
        if (isBeautySelected) {
            levelName = String.valueOf(level);
        } else if (isFaceliftSelected) {
            levelName = String.valueOf(level);
        } else if (isBigEyesSelected) {
            levelName = String.valueOf(level);
        }
    }

    // Switches the saved picture or video size to the next option
    static void switchToFallbackSize(CameraPreviewActivity activity) {
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            int screenWidth = DisplayUtils.getScreenWidth(activity);
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            // When hdrEnabled is set, the video size is switched instead of the picture size.
            if (!activity.hdrEnabled) {
                String resolutionKey;
                if (activity.glRender.isFrontCamera) {
                    resolutionKey = "front_camera_resolution";
                } else {
                    resolutionKey = "rear_camera_resolution";
                }
                // A single space marks "never saved" and is treated as ratio "fs".
                String savedResolution = defaultSharedPreferences.getString(resolutionKey, " ");
                String ratio;
                if (savedResolution.equals(" ")) {
                    ratio = "fs";
                } else {
                    ratio = resolutionToRatio(savedResolution);
                }
                List<Camera.Size> supportedSizes = activity.cameraController2.supportedPictureSizes;
                if (supportedSizes != null) {
                    List<Camera.Size> candidates = new ArrayList<>();
                    if (ratio.equals("fs")) {
                        for (Camera.Size size : supportedSizes) {
                            // The tolerance 0.05 is applied to width/height, e.g. 4000x3000 gives
                            // 1.3333 and passes, while 4000x2250 gives 1.7778 and does not.
                            if (Math.abs((double) size.width / size.height - 1.3333333333333333) < 0.05) {
                                candidates.add(size);
                            }
                        }
                    } else if (ratio.equals("4x3")) {
                        for (Camera.Size size : supportedSizes) {
                            if (Math.abs((double) size.width / size.height - 1.0) < 0.05) {
                                candidates.add(size);
                            }
                        }
                        // If no size passes the first filter, the screen-ratio and 16:9 filter is
                        // used as a second pass.
                        if (candidates.size() == 0) {
                            for (Camera.Size size : supportedSizes) {
                                double sizeRatio = (double) size.width / size.height;
                                // A size passes if its ratio is within 0.05 of the screen's
                                // height/width or of 16:9. For example, a 1080x2340 screen gives
                                // 2.1667, and 1920x1080 gives 1.7778, which passes through the
                                // 16:9 test.
                                if (!(Math.abs(sizeRatio - (double) screenHeight / screenWidth) < 0.05)
                                        && !(Math.abs(sizeRatio - 1.7777777777777777) < 0.05)) {
                                    continue;
                                }
                                candidates.add(size);
                            }
                        }
                    } else {
                        for (Camera.Size size : supportedSizes) {
                            double sizeRatio = (double) size.width / size.height;
                            if (!(Math.abs(sizeRatio - (double) screenHeight / screenWidth) < 0.05)
                                    && !(Math.abs(sizeRatio - 1.7777777777777777) < 0.05)) {
                                continue;
                            }
                            candidates.add(size);
                        }
                    }
                    if (candidates.size() != 0) {
                        SizeSelector sizeSelector = activity.cameraController2.sizeSelector;
                        if (sizeSelector != null) {
                            Camera.Size size = sizeSelector.selectBestSize(candidates);
                            if (size != null) {
                                editor.putString(resolutionKey, size.width + " " + size.height);
                                editor.apply();
                            }
                        }
                    }
                }
            } else {
                String videoSize;
                String videoSizeKey;
                if (activity.glRender.isFrontCamera) {
                    videoSize = "video_size_hd";
                    videoSizeKey = "front_camera_video_size";
                } else {
                    videoSize = "video_size_fhd";
                    videoSizeKey = "rear_camera_video_size";
                }
                String savedVideoSize;
                // With total memory of 2048 or less, an unset video size defaults to
                // "video_size_vga" instead of the per-camera default.
                if (CameraApplication.getTotalMemory() <= 2048L) {
                    savedVideoSize = defaultSharedPreferences.getString(videoSizeKey, "video_size_vga");
                } else {
                    savedVideoSize = defaultSharedPreferences.getString(videoSizeKey, videoSize);
                }
                // The cycle runs as follows: fhd or hd goes to vga, and vga goes to 1_1. Any other
                // saved value goes to the per-camera default, which is hd for front and fhd for
                // rear.
                if (!savedVideoSize.equals("video_size_fhd") && !savedVideoSize.equals("video_size_hd")) {
                    if (savedVideoSize.equals("video_size_vga")) {
                        videoSize = "video_size_1_1";
                    }
                } else {
                    videoSize = "video_size_vga";
                }
                editor.putString(videoSizeKey, videoSize);
                editor.apply();
            }
            View maskView = activity.findViewById(com.galaxy.a7.triple.camera.R.id.mask_view);
            activity.glRender.restartPreview(new MaskViewCallback(activity, maskView));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Pages are a fixed list of views held by reference. Each view is added when instantiated and
     * removed when destroyed.
     */
    private final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;

        public ViewListPagerAdapter(ArrayList<View> ArrayList) {
            pageViews = ArrayList;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * TimerTask runs on the timer thread, so the view changes are posted to the UI thread.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // The task acts only while countdownTask is still set, so a run that lands
                    // after the countdown was cancelled does nothing.
                    if (countdownTask != null) {
                        cancelCountdownTask(CameraPreviewActivity.this);
                        resetExposureMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideMenuTask extends TimerTask {
        private HideMenuTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (countdownTask != null) {
                        cancelCountdownTask(CameraPreviewActivity.this);
                        resetWhiteBalanceMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class FocusResetTask extends TimerTask {
        private FocusResetTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (countdownTask != null) {
                        cancelCountdownTask(CameraPreviewActivity.this);
                        resetIsoMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideBannerTask extends TimerTask {
        private HideBannerTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (countdownTask != null) {
                        cancelCountdownTask(CameraPreviewActivity.this);
                        resetColorMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class FlashResetTask extends TimerTask {
        private FlashResetTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (countdownTask != null) {
                        cancelCountdownTask(CameraPreviewActivity.this);
                        resetSceneMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideTouchTask extends TimerTask {
        private HideTouchTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (countdownTask != null) {
                        cancelCountdownTask(CameraPreviewActivity.this);
                        resetFocusMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class CaptureTask extends TimerTask {
        CaptureTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // The capture runs only if captureTask is still set when the posted runnable
                    // executes.
                    if (captureTask != null) {
                        onCaptureTimer();
                    }
                }
            });
        }
    }

    final class FadeOutIconTask extends TimerTask {
        FadeOutIconTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // The fade runs only if fadeOutTask is still set when the runnable reaches the
                    // UI thread.
                    if (fadeOutTask != null) {
                        Animation fadeOut = AnimationUtils.loadAnimation(CameraPreviewActivity.this, com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);
                        galleryButton.startAnimation(fadeOut);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            public final void onAnimationStart(Animation animation) {
                            }

                            // The view is hidden when the fade ends, because without this the
                            // button would show again once the animation finishes.
                            public final void onAnimationEnd(Animation animation) {
                                galleryButton.setVisibility(View.INVISIBLE);
                            }

                            public final void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
            });
        }
    }
}
