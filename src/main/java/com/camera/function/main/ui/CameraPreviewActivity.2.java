package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.camera.function.main.camera.model.ExposureInfo;
import com.camera.function.main.effect.engine.sticker.controller.EffectController;
import com.camera.function.main.effect.local.LocalEffectList;
import com.camera.function.main.effect.local.LocalEffectStorage;
import com.camera.function.main.effect.local.model.LocalEffect;
import com.camera.function.main.effect.sound.ShutterSoundPlayer;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.adapter.OnlineStickerAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.BlurUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 状态控制、主界面点击控制
 */
public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener,
        EffectController.EffectListener {

    private static final ShutterSoundPlayer sParams = new ShutterSoundPlayer();

    public GLRender glRender;

    protected com.camera.function.main.effect.engine.camera.CameraController cameraController;

    public boolean recording = false, hdrEnabled = false;
    public android.widget.ImageButton moreButton;
    public boolean effectActive = false;
    public boolean beautyActive2 = false;
    /**
     * The list is positional: 0 HDR, 1 pro mode, 2 grid, 3 touch shot, 4 timer, 5 shutter sound, 6
     * front mirror, 7 vignette. The toggles read and write these indexes directly.
     */
    List<String> filterKeys;
    OnlineStickerAdapter filterAdapter2;
    RecyclerView filterList;
    RecyclerView sceneList;
    SeekBar vignetteSeekBar;

    TakePhotoButton takePhotoButton;
    long lastShotTime = 0;

    public View bottomPanel;
    ImageButton exposureButton;
    boolean flashPending = false;
    private volatile int countdownSeconds2 = 0;
    private int displayRotation;

    /**
     * Timer tasks run on the timer thread, so the UI work is posted to the main thread. The body
     * does nothing once countdownTask is null, which is how a cleared countdown is silenced. The
     * four sibling tasks differ only in which menu they reset.
     */
    final class StopSurroundingCountdownTask extends TimerTask {
        private StopSurroundingCountdownTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != countdownTask) {
                        countdownSeconds2 = 0;
                        resetFocusMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideJacketView extends TimerTask {
        private HideJacketView() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != countdownTask) {
                        countdownSeconds2 = 0;
                        resetWhiteBalanceMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class FlockProgressBarTask extends TimerTask {
        private FlockProgressBarTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != countdownTask) {
                        countdownSeconds2 = 0;
                        resetColorMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class KickFocusTimer extends TimerTask {
        private KickFocusTimer() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != countdownTask) {
                        countdownSeconds2 = 0;
                        resetIsoMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class GlobalVarSw extends TimerTask {
        private GlobalVarSw() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != countdownTask) {
                        countdownSeconds2 = 0;
                        resetSceneMenu();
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
                    // A capture is fired only while captureTask is still set, so clearing the
                    // field cancels a pending shot even after the timer has fired.
                    if (null != captureTask) {
                        onCaptureTimer();
                    }
                }
            });
        }
    }

    final class FadeOutIconTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != fadeOutTask) {
                        Animation animation = AnimationUtils.loadAnimation(CameraPreviewActivity.this,
                                com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);
                        floatingIcon.startAnimation(animation);
                        // The listener is attached after the animation starts, but still within
                        // the same main-thread call, so the end callback cannot be missed.
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                // INVISIBLE keeps the icon's layout space, so surrounding views do
                                // not shift when it fades out.
                                floatingIcon.setVisibility(View.INVISIBLE);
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

    private final class ViewPagerAdapter extends PagerAdapter {
        private java.util.ArrayList<View> pageViews;

        public ViewPagerAdapter(java.util.ArrayList<View> views) {
            this.pageViews = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Pages are built up front and reused. The view itself is the page key, which is why
            // isViewFromObject compares identity.
            View v = pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, not dropped from the list, so it can be added again when
            // the page returns.
            container.removeView(pageViews.get(position));
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /** Turns HDR on (showing a one-time explanation dialog) or off. */
    static void toggleHdr(CameraPreviewActivity activity) {
        // The HDR toggle is ignored only while a video recording is running.
        if (!activity.recording || !activity.isVideoMode()) {
            if (activity.filterKeys.get(0).equals("hdr_off")) {
                activity.filterKeys.set(0, "hdr_on");
                activity.filterAdapter2.notifyDataSetChanged();
                activity.enableHdr();
                // HDR and vignette exclude each other. Turning HDR on switches vignette, beauty
                // and pending flash off, and toggleVignette switches HDR off in turn.
                if (activity.isVignetteOn()) {
                    activity.disableVignette();
                }
                if (activity.beautyActive2) {
                    activity.selectBeauty(0);
                }
                if (activity.flashPending) {
                    activity.resetFlash();
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // The explanation appears only once. The flag is cleared as soon as the dialog is
                // shown, whichever button is pressed.
                if (defaultSharedPreferences.getBoolean("preference_first_use_hdr", true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(com.galaxy.a7.triple.camera.R.string.hdr_dialog_title));
                    String message = activity.getResources()
                            .getString(com.galaxy.a7.triple.camera.R.string.hdr_dialog_message);
                    builder.setMessage(message);
                    builder.a();
                    String positiveText = activity.getResources()
                            .getString(com.galaxy.a7.triple.camera.R.string.hdr_dialog_positive);
                    CameraPreviewActivity$64 listener = new CameraPreviewActivity$64(activity);
                    builder.setPositiveButton(positiveText, listener);
                    builder.create().show();
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putBoolean("preference_first_use_hdr", false);
                    editor.apply();
                }
            } else {
                activity.disableHdr();
            }
        }
    }

    static void toggleProMode(CameraPreviewActivity activity) {
        if (activity.filterKeys.get(1).equals("pro_off")) {
            activity.enableProMode();
            // Open panels are closed first, and the two delayed steps then run in a fixed order,
            // 300 then 400 after this call.
            if (activity.isPopupShown()) {
                activity.hidePopup();
            }
            if (activity.flashPending) {
                activity.resetFlash();
            }
            if (activity.exposureButton.isSelected()) {
                activity.hideExposurePanel();
            }
            new Handler().postDelayed(new CameraPreviewActivity$87(activity), 300L);
            new Handler().postDelayed(new CameraPreviewActivity$88(activity), 400L);
        } else {
            activity.disableProMode();
        }
    }

    /** Cycles the grid overlay: none, square, 3x3. */
    static void switchGrid(CameraPreviewActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String current = defaultSharedPreferences.getString("preference_grid", "preference_grid_none");
        String next;
        if (current.equals("preference_grid_none")) {
            next = "preference_grid_square";
        } else if (current.equals("preference_grid_square")) {
            next = "preference_grid_3x3";
        } else {
            next = "preference_grid_none";
        }
        editor.putString("preference_grid", next);
        editor.apply();
        // "preference_" is 11 characters, so cutting them off turns "preference_grid_square" into
        // the label key "grid_square".
        activity.filterKeys.set(2, next.substring(11, next.length()));
        activity.filterAdapter2.notifyDataSetChanged();
    }

    static void toggleTouchShot(CameraPreviewActivity activity) {
        if (activity.filterKeys.get(3).equals("touch_off")) {
            activity.filterKeys.set(3, "touch_on");
        } else {
            activity.filterKeys.set(3, "touch_off");
        }
        activity.filterAdapter2.notifyDataSetChanged();
    }

    /** Cycles the self-timer through 0, 3, 5, 10 and 15 seconds. */
    static void switchTimer(CameraPreviewActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String seconds;
        // Any stored value outside the cycle falls back to "0", which restarts the cycle at 3 on
        // the next tap.
        switch (defaultSharedPreferences.getString("preference_timer", "0")) {
            case "0":
                seconds = "3";
                break;
            case "3":
                seconds = "5";
                break;
            case "5":
                seconds = "10";
                break;
            case "10":
                seconds = "15";
                break;
            case "15":
                seconds = "0";
                break;
            default:
                seconds = "0";
                break;
        }
        editor.putString("preference_timer", seconds);
        editor.apply();
        String clickEvent = "main_click_timer_" + seconds + "s";
        // The label key is built from the new value, so "10" becomes "timer_10s".
        activity.filterKeys.set(4, "timer_" + seconds + "s");
        activity.filterAdapter2.notifyDataSetChanged();
    }

    static void toggleShutterSound(CameraPreviewActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        // Sound defaults to off. The label shows the new state, the opposite of what was read, and
        // the same inverted value is written back below.
        boolean soundOn = defaultSharedPreferences.getBoolean("preference_shutter_sound", false);
        if (soundOn) {
            activity.filterKeys.set(5, "sound_off");
        } else {
            activity.filterKeys.set(5, "sound_on");
        }
        activity.filterAdapter2.notifyDataSetChanged();
        editor.putBoolean("preference_shutter_sound", !soundOn);
        editor.apply();
    }

    static void toggleFrontMirror(CameraPreviewActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        // Unlike sound, mirroring defaults to on when the preference has never been written.
        boolean mirrorOn = defaultSharedPreferences.getBoolean("preference_f_camera_mirror", true);
        if (mirrorOn) {
            activity.filterKeys.set(6, "mirror_off");
        } else {
            activity.filterKeys.set(6, "mirror_on");
        }
        activity.filterAdapter2.notifyDataSetChanged();
        editor.putBoolean("preference_f_camera_mirror", !mirrorOn);
        editor.apply();
    }

    static void toggleVignette(CameraPreviewActivity activity) {
        if (activity.filterKeys.get(7).equals("vignette_off")) {
            if (activity.isHdrOn()) {
                activity.disableHdr();
            }
            activity.filterKeys.set(7, "vignette_on");
            activity.glRender.setVignetteEnabled(true);
            activity.vignetteSeekBar.setVisibility(View.VISIBLE);
            // The vignette strength restarts at 5 every time the effect is switched on.
            activity.vignetteSeekBar.setProgress(5);
            activity.filterAdapter2.notifyDataSetChanged();
        } else {
            activity.disableVignette();
        }
    }

    /**
     * HALF_UP rounds ties away from zero: 1.25 gives 1.3 and -1.25 gives -1.3. The float is
     * widened to double first, so a float that sits just above a tie, such as 2.45f, also rounds
     * up to 2.5.
     */
    static float roundToOneDecimal(float value) {
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Shows the frame next to a blurred, flipped copy and rotates the pair to the given angle. */
    static void flipBlurView(CameraPreviewActivity activity, Bitmap bitmap, float angle) {
        RelativeLayout layout = (RelativeLayout) activity.findViewById(com.galaxy.a7.triple.camera.R.id.blur_view);
        Matrix matrix = new Matrix();
        // The negative y scale flips the copy vertically. The 0.25 factors shrink each side to a
        // quarter before blurring, so a 1080x1920 frame is blurred at 270x480.
        matrix.postScale(0.25F, -0.25F);
        Bitmap blurred = BlurUtils.blur(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false), 10);
        ImageView frontView = (ImageView) activity.findViewById(com.galaxy.a7.triple.camera.R.id.blur_image1);
        ImageView backView = (ImageView) activity.findViewById(com.galaxy.a7.triple.camera.R.id.blur_image2);
        frontView.setImageBitmap(bitmap);
        backView.setImageBitmap(blurred);
        // The distance is scaled by screen density so the 3D flip has the same perspective on
        // every screen. At density 3 that is 30000.
        layout.setCameraDistance(activity.getResources().getDisplayMetrics().density * 10000.0F);
        ViewRotator.Builder builder = new ViewRotator.Builder(layout);
        builder.frontViewId = com.galaxy.a7.triple.camera.R.id.blur_image1;
        builder.backViewId = com.galaxy.a7.triple.camera.R.id.blur_image2;
        builder.direction = 1;
        // A count and a distance cannot both limit the rotation. The count of 1 is set only after
        // confirming that no distance was given, where -1 means unset.
        if (builder.rotationDistance != -1.0F) {
            throw new IllegalArgumentException("You cannot specify both distance and count for rotation limitation.");
        }
        builder.rotationCount = 1.0F;
        if (builder.direction == -1 || !ViewRotator.isValidDirection(builder.direction)) {
            throw new IllegalArgumentException("You must specify a direction!");
        }
        ViewRotator rotator = new ViewRotator(builder);
        rotator.touchEnabled = false;
        // Only the first flip after launch, while lastShotTime is still 0, jumps instantly to 180
        // before snapping back to 0. Recording the time below means later calls skip that step.
        if (activity.lastShotTime == 0L) {
            rotator.rotate(180.0F, 0);
        }
        rotator.rotate(0.0F, 0);
        activity.lastShotTime = System.currentTimeMillis();
        // Earlier rotate calls pass 0 and jump instantly. Only this one animates, with a duration
        // of 1000.
        rotator.rotate(angle, 1000);
    }

    /** Highlights the selected beauty tab and loads its saved level. */
    static void refreshBeautyTabs(CameraPreviewActivity activity) {
        int level = 0;
        activity.smoothIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_smooth);
        activity.faceliftIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_facelift);
        activity.bigEyesIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_big_eyes);
        // -1 is opaque white and -256 is opaque yellow (0xFFFFFF00), used for the selected tab.
        activity.smoothText.setTextColor(-1);
        activity.faceliftText.setTextColor(-1);
        activity.bigEyesText.setTextColor(-1);
        // Only one tab is highlighted, checked in the order smooth, facelift, big eyes. If none is
        // selected, the level passed on stays 0.
        if (activity.smoothSelected) {
            activity.smoothIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_smooth_sel);
            activity.smoothText.setTextColor(-256);
            // Smoothing keeps a separate level per camera: front defaults to 5, rear to 0.
            level = activity.glRender.isFrontCamera
                    ? PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_front_beauty_level", 5)
                    : PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_rear_beauty_level", 0);
        } else if (activity.faceliftSelected) {
            activity.faceliftIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_facelift_sel);
            activity.faceliftText.setTextColor(-256);
            level = PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_beauty_facelift_level", 0);
        } else if (activity.bigEyesSelected) {
            activity.bigEyesIcon.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_beauty_big_eyes_sel);
            activity.bigEyesText.setTextColor(-256);
            level = PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_beauty_bigeyes_level", 0);
        }
        activity.updateBeautyLevel(level);
    }

    static void showEffectList(CameraPreviewActivity activity) {
        activity.effectTabList.setVisibility(View.VISIBLE);
        activity.effectList.setVisibility(View.VISIBLE);
        activity.effectList.setAdapter(activity.effectAdapter);
        activity.filterList.setVisibility(View.INVISIBLE);
        activity.refreshEffectTab();
        // Local effects are refreshed in the background only once.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("re_do_update_local_effect", true)) {
            // The flag is cleared as soon as the thread starts, not when it finishes, so the
            // refresh is not retried on a later open.
            new Thread(new CameraPreviewActivity$66(activity)).start();
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("re_do_update_local_effect", false).apply();
        }
    }

    static void openExposure(CameraPreviewActivity activity) {
        ExposureInfo info = activity.cameraHolder.cameraDevice.getExposureInfo();
        if (activity.settingsShown) {
            activity.hideSettings();
            activity.settingsShown = false;
        }
        if (activity.isPopupShown()) {
            activity.hidePopup();
        }
        activity.showExposureControls();
        // The seek bar holds the negated compensation, so a compensation of +2 is shown as
        // progress -2.
        activity.exposureSeekBar.setProgress(-info.compensation);
    }

    static void showLedExposure(CameraPreviewActivity activity) {
        ExposureInfo info = activity.cameraHolder.cameraDevice.getExposureInfo();
        if (info != null) {
            activity.exposureSeekBar.setProgress(-info.compensation);
        } else {
            // When no exposure info is available, only a toast is shown. The LED state and
            // controls below are still switched on.
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        }
        activity.ledButton.setSelected(true);
        activity.ledButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_led_on);
        activity.exposureSeekBar.setVisibility(View.VISIBLE);
        activity.exposureButton.setVisibility(View.VISIBLE);
    }

    /** Puts the placeholder back into the gallery thumbnail, keeping its padding. */
    static void resetGalleryIcon(CameraPreviewActivity activity) {
        CircleImageView view = (CircleImageView) activity.findViewById(com.galaxy.a7.triple.camera.R.id.civ_gallery);
        // The padding is read before the image is replaced and applied again afterwards, so the
        // placeholder sits in the same inset as the photo did.
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();
        view.setImageBitmap(null);
        view.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_gallery_none);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        activity.hasGalleryImage = false;
    }

    /** Opens the "more" menu and plays a highlight animation once per app version. */
    static void showMoreMenu(CameraPreviewActivity activity) {
        if (activity.isModePanelShown()) {
            activity.modePanel.setVisibility(View.INVISIBLE);
        }
        ((RelativeLayout) activity.findViewById(com.galaxy.a7.triple.camera.R.id.rl_more)).setVisibility(View.VISIBLE);
        activity.moreButton.setSelected(true);
        activity.moreButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_more_slt);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default " " never matches a built version string, so a first run counts as a new
        // version.
        String savedVersion = defaultSharedPreferences.getString("preference_version", " ");
        String version;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // Built from the name and code, giving for example "v2.1(21)". Changing either one
            // replays the animation.
            version = "v" + packageInfo.versionName + "(" + packageInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = null;
        }
        // If the package lookup fails, version stays null, no animation runs and nothing is saved.
        if (version != null && !version.equals(savedVersion)) {
            AnimatorSet set = new AnimatorSet();
            ValueAnimator animator = ValueAnimator.ofInt(120);
            animator.setDuration(0L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CameraPreviewActivity$62(activity));
            ValueAnimator animator2 = ValueAnimator.ofInt(120);
            animator2.setDuration(1000L);
            animator2.setInterpolator(new LinearInterpolator());
            animator2.addUpdateListener(new CameraPreviewActivity$63(activity));
            // The first animator has zero duration and jumps straight to its value. The second
            // then runs over 1000 ms, strictly after it.
            set.play(animator).before(animator2);
            set.start();
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            // The version is saved as soon as the animation starts, so it plays once per version
            // even if the menu closes mid-way.
            editor.putString("preference_version", version);
            editor.apply();
        }
    }

    /** Drops the current filter and effect and shows the original preview. */
    static void resetToOriginal(CameraPreviewActivity activity) {
        // The current filter is kept so it can be restored after the original view is shown.
        activity.savedFilterType = activity.glRender.currentFilterType;
        activity.glRender.setFilter(FilterType.NONE);
        activity.glRender.setEffectIndex(activity, 0);
        // Entry 0 of the local effect list is used as the "no effect" baseline, so the list must
        // not be empty.
        LocalEffect firstEffect = LocalEffectList.effects.get(0);
        EffectController controller = createEffectController(firstEffect.type,
                LocalEffectStorage.getRootPath() + "/" + firstEffect.dirName);
        controller.setEffectListener(activity);
        // The controller is always built, but it is installed only when an effect display exists.
        if (activity.effectDisplay != null) {
            activity.effectController = controller;
            activity.effectController.setPreviewConfig(activity.cameraController.getPreviewConfig());
            activity.effectDisplay.setEffectController(activity.effectController);
        }
        // Strength is capped at 5 before it is passed to the renderer.
        if (activity.effectStrength > 5) {
            activity.effectStrength = 5;
        }
        if (activity.effectDisplay != null && activity.effectDisplay.renderer != null) {
            activity.effectDisplay.renderer.setStrength(activity.effectStrength);
        }
        activity.effectSelected = false;
        activity.showHint(activity.getResources().getString(com.galaxy.a7.triple.camera.R.string.original));
    }
}
