package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.camera.function.main.camera.base.CameraFeatures;
import com.camera.function.main.debug.ui.PreviewToasts;
import com.camera.function.main.effect.engine.camera.CameraEngine;
import com.camera.function.main.effect.engine.control.core.EffectController;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.service.NotificationService;
import com.camera.function.main.ui.adapter.OnlineStickerAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.AppConfig2;
import com.camera.function.main.util.MediaFileUtils;
import com.camera.function.main.util.PathHelper;
import com.camera.function.main.util.StorageBean;
import com.camera.function.main.util.VideoCopier;
import com.galaxy.a7.triple.camera.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener, EffectController.EffectListener {

    protected CameraEngine cameraController;

    public View bottomPanel;
    public View topPanel;
    public ImageButton settingsButton;

    public boolean beautyActive2 = false;
    /**
     * Written from the UI thread and read through isFocusTimerRunning; 1 means a delayed capture
     * is pending.
     */
    private volatile int focusTimerState = 0;
    /**
     * All TimerTasks share this one Timer, so they run one after another on its single background
     * thread.
     */
    private final Timer timer = new Timer();

    public ImageButton moreButton;

    private TimerTask captureTask;

    RelativeLayout bottomBar;
    RecyclerView effectRecycler;
    ImageButton exposureButton;
    ImageButton ledButton;
    SeekBar exposureSeekBar;
    RecyclerView filterRecycler;
    public PathHelper mediaStorage;

    public GLRender glRender;
    public CameraController cameraController2;
    TakePhotoButton takePhotoButton;
    FloatingCameraButton floatingCameraButton;
    public boolean hdrEnabled = false;
    public boolean recording = false;

    public boolean effectActive = false;
    private boolean captureRequested;
    private boolean codecSupported;
    private ObjectAnimator fadeAnimator;
    public long countdownEndTime;
    OnlineStickerAdapter filterAdapter2;

    List<String> filterKeys;
    SeekBar vignetteSeekBar;

    /**
     * Pager adapter over a fixed list of prebuilt page views; each page's view is also its key
     * object.
     */
    private final class ViewListPagerAdapter extends PagerAdapter {

        private ArrayList<View> pageViews;

        public ViewListPagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container and returned as the key, so isViewFromObject can
            // match by identity.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews so the same instance can be added
            // again when the page comes back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (view == object) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs on the Timer thread, so the view work is posted to the UI thread. The task does nothing
     * if fadeOutTask was cleared before it ran.
     */
    final class FadeOutIconTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (fadeOutTask != null) {
                        Animation fadeOutAnim = AnimationUtils.loadAnimation(CameraPreviewActivity.this, com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);
                        // The gallery button becomes INVISIBLE only in onAnimationEnd, so it stays
                        // visible while the fade plays.
                        galleryButton.startAnimation(fadeOutAnim);
                        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                galleryButton.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
            });
        }
    }

    final class CaptureTask extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // A task already handed to the Timer can still run after a cancel. Checking
                    // the field skips the shot once captureTask has been cleared.
                    if (captureTask != null) {
                        takePicture();
                    }
                }
            });
        }
    }


    /**
     * The four hide tasks below share one pattern: on the UI thread, if countdownTask is still
     * set, clear the hide timer, reset one menu and hide the hint.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (countdownTask != null) {
                        clearHideMenuTimer();
                        resetFocusMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideMenuTask extends TimerTask {
        private HideMenuTask() {
        }

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (countdownTask != null) {
                        clearHideMenuTimer();
                        resetExposureMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideBannerTask extends TimerTask {
        private HideBannerTask() {
        }

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (countdownTask != null) {
                        clearHideMenuTimer();
                        resetColorMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class FocusResetTask extends TimerTask {
        private FocusResetTask() {
        }

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (countdownTask != null) {
                        clearHideMenuTimer();
                        resetWhiteBalanceMenu();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final void disableVignette() {
        // Slot 7 of filterKeys holds the vignette state; the renderer and the seek bar are
        // switched off along with it.
        filterKeys.set(7, "vignette_off");
        glRender.setVignetteEnabled(false);
        vignetteSeekBar.setVisibility(View.INVISIBLE);
        filterAdapter2.a_4.a();
    }

    protected void onStart() {
        super.onStart();
        // The storage scan runs only while the flag is true, and the flag is cleared right after
        // the pass, so later starts skip it.
        boolean hasTfCard = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("has_tf_card", true);
        if (hasTfCard) {
            StorageBean infoList[] = PathHelper.getStorageBeans(this);
            for (StorageBean info : infoList) {
                String path = info.path;
                boolean containsTF = info.removable;
                boolean mounted = info.state.equalsIgnoreCase("mounted");
                if (!path.equals(Environment.getExternalStorageDirectory().getAbsolutePath()) && containsTF && mounted) {
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("has_tf_card", false).apply();
        }

        // -----说明：启动时候开启通知栏弹框 ----通知栏 标题 功能 图标文字------------------------开始
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        boolean isNotification = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The service is looked up by class name string among up to 1000 running services. If a
        // match is found, no dialog is shown and no start is made.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(1000);
        if (runningServices.size() > 0) {
            for (int i = 0, x = runningServices.size(); i < x; i++) {
                if (runningServices.get(i).service.getClassName().toString().equals("com.martin.ads.omoshiroilib.service.NotificationService")) {
                    isNotification = true;
                    break;
                }
            }
        }
        if (!isNotification) {
            // The dialog appears on the first start only, because the flag is cleared right after
            // show() whichever button is pressed later. On later starts the service starts only if
            // preference_notification_push is true.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_notification_dialog", true)) {
                View view = View.inflate(this, R.layout.dialog_notification, null);
                Button allow = (Button) view.findViewById(R.id.allow);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(view);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                allow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        NotificationService.start(CameraPreviewActivity.this);
                    }
                });
                dialog.show();

                // Width and height are applied to the window after show(). Width is the rounded
                // helper result for 306; height wraps the content.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = Math.round(com.donkingliang.imagesingleselector.d.a.a(this, 306.0F));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Outside taps don't dismiss, so only allow or cancel closes the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(params);

                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_notification_dialog", false).apply();
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_notification_push", false)) {
                    NotificationService.start(this);
                }
            }
        }
        // -----说明：启动时候开启通知栏弹框 ----通知栏 标题 功能 图标文字------------------------结束

        //获取输出路径
        mediaStorage = new PathHelper(this);

        // 检查更新
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppConfig2.isNetworkAvailable(CameraPreviewActivity.this)) {
                    OkGo.a("").execute(new com.lzy.okgo.b.d() {
                        @Override
                        public void a(Response<String> response) {
                            if (response.a != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.a);
                                    String s_pkgname = jsonObject.getString("transfer_s_pkgname");
                                    String t_pkgname = jsonObject.getString("transfer_t_pkgname");
                                    final String msg = jsonObject.getString("transfer_msg");
                                    // The prompt shows only when both package fields are non-empty
                                    // and the target package equals this app's package.
                                    if (!s_pkgname.equals("") && !t_pkgname.equals("")) {
                                        if (t_pkgname.equals(getPackageName())) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    int count = PreferenceManager.getDefaultSharedPreferences(CameraPreviewActivity.this).getInt("click_later_count", 0);
                                                    View view = View.inflate(CameraPreviewActivity.this, R.layout.dialog_update, null);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(CameraPreviewActivity.this);
                                                    builder.a();
                                                    builder.a(view);

                                                    TextView content = (TextView) view.findViewById(R.id.content);
                                                    TextView update = (TextView) view.findViewById(R.id.update);
                                                    TextView later = (TextView) view.findViewById(R.id.later);

                                                    content.setText(msg);

                                                    // After exactly three stored "later" clicks the
                                                    // later button is greyed out and disabled, leaving
                                                    // update as the only way out.
                                                    if (count == 3) {
                                                        later.setTextColor(0xff999999);
                                                        later.setEnabled(false);
                                                    }
                                                    final AlertDialog dialog = builder.b();

                                                    update.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                            MarketHelper.openMarket(CameraPreviewActivity.this, getPackageName());
                                                        }
                                                    });

                                                    later.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            AppConfig2.laterClickCount++;
                                                            PreferenceManager.getDefaultSharedPreferences(CameraPreviewActivity.this).edit().putInt("click_later_count", AppConfig2.laterClickCount).apply();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }).start();

        // Anti-tamper: the marker is reversed and compared with the running package name; any
        // mismatch increments checkCount.
        StringBuilder str = new StringBuilder(packageMarker);
        str.reverse();
        if (!str.toString().equals(getPackageName())) { // 防篡改
            checkCount++;
        }
    }

    String packageMarker = "aremac.9s.aremac.moc";
    int checkCount = 0;

    final void hideMoreMenu() {
        // In pro mode the bottom bar was hidden while the more menu was open, so it is shown again
        // here.
        if (isProModeOn()) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        final RelativeLayout moreMenu = (RelativeLayout) findViewById(R.id.rl_more);
        moreMenu.setVisibility(View.INVISIBLE);
        moreButton.setSelected(false);
        moreButton.setImageResource(R.drawable.ic_more);
    }

    private void disableMoreButton() {
        // The open menu is closed first so it isn't left showing behind a button that no longer
        // responds.
        if (moreButton.isSelected()) {
            hideMoreMenu();
        }

        moreButton.setClickable(false);
        moreButton.setImageResource(R.drawable.ic_more_useless);
    }

    final void enableMoreButton() {
        moreButton.setClickable(true);
        moreButton.setImageResource(R.drawable.ic_more);
    }

    final void resetExposureControls() {
        if (exposureButton.isSelected()) {
            resetExposureButton();
        }
        // Features can be null. Then only an error toast is shown, and the LED, seek bar and
        // button are still reset.
        CameraFeatures info = cameraController2.camera.getCameraFeatures();
        if (info != null) {
            // If progress counts up from minExposure, progress -minExposure is exposure 0. For
            // example, minExposure -12 gives progress 12.
            exposureSeekBar.setProgress(-info.minExposure);
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
        ledButton.setSelected(false);
        ledButton.setImageResource(R.drawable.ic_led_off);
        exposureSeekBar.setVisibility(View.INVISIBLE);
        exposureButton.setVisibility(View.INVISIBLE);
    }

    final void resetHdrFilter() {
        if (hdrEnabled) {
            // filterKeys may not exist yet. The HDR slot (index 0) is only written when it does,
            // but the adapter call still runs.
            if (filterKeys != null) {
                filterKeys.set(0, "hdr_useless");
            }

        } else {
            if (filterKeys != null) {
                filterKeys.set(0, "hdr_off");
            }
        }
        filterAdapter2.a_4.a();
    }

    public final void resetExposureButton() {
        exposureButton.setImageResource(R.drawable.exposure_unlocked);
        exposureButton.setSelected(false);
        // When exposure can't be adjusted the button is hidden; otherwise the seek bar returns.
        // Exposure is unlocked in both cases.
        if (!glRender.exposureAdjustable) {
            exposureButton.setVisibility(View.INVISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.VISIBLE);
        }
        cameraController2.unlockExposure();
    }

    @SuppressWarnings("ConstantConditions")
    public final void showMessage(String str) {
        final TextView textView = (TextView) findViewById(R.id.show_message);

        textView.setTextSize(18);
        textView.setText(str);

        // Animator.cancel() calls the old listener's onAnimationEnd, which sets the view to GONE.
        // VISIBLE must therefore be set after the cancel, or a quick second message would stay
        // hidden.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        textView.setVisibility(View.VISIBLE);
        // Keyframes 1, 1, 0 over 3000 ms hold full opacity for roughly the first half, then fade
        // out.
        fadeAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 1f, 0f);
        fadeAnimator.setDuration(3000);
        fadeAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.start();
    }

    final void stopRecording() {
        // Does nothing unless a recording is in progress, so it is safe to call from any teardown
        // path.
        if (recording) {
            glRender.stopRecording();
            recording = false;
            takePhotoButton.setImageResource(R.drawable.ic_record);
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    final void toggleCapture() {
        try {
            // While hdrEnabled is true the shutter works as a video start/stop toggle; otherwise
            // it takes a still photo.
            if (hdrEnabled) {
                if (recording) {
                    recording = false;
                    if (cameraController2 != null) {
                        cameraController2.videoRecorder.stop();
                        enableMoreButton();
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
                            // The saved listener is set before startRecording so it is already in
                            // place when the recorder finishes writing.
                            glRender.videoSavedListener = new MediaFileUtils.OnSavedListener() {
                                @Override
                                public void onSaved(final String savePath) {
                                    if (mediaStorage != null) {
                                        PathHelper.getOrCreateDir(mediaStorage.getSavePath());
                                        final String outputPath = PathHelper.getOrCreateDir(mediaStorage.getSavePath()).getPath();
                                        final File f = new File(savePath);
                                        if (outputPath != null) {
                                            // new Handler() binds to the looper of the thread
                                            // running onSaved. The copy starts 500 ms later.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The finished file is copied from its temporary
                                                    // folder into the output directory. The copy is then
                                                    // media-scanned so the gallery and thumbnail can see
                                                    // it.
                                                    new VideoCopier.CopyTask(outputPath, f.getName(), f.getParent(), new MediaFileUtils.OnSavedListener() {
                                                        @Override
                                                        public void onSaved(String path) {
                                                            MediaFileUtils.scanFile(getApplicationContext(), path);
                                                            loadThumbnail();
                                                            refreshMediaThumbnail(path);
                                                        }
                                                    }).execute();
                                                }
                                            }, 500);
                                        }
                                    }
                                }
                            };
                        }

                        if (cameraController2 != null) {
                            cameraController2.startRecording();
                            disableMoreButton();
                        }
                    } else {
                        showErrorToast(getString(R.string.not_support_media_codec));
                    }
                }
            } else {
                captureRequested = true;

                // Pressing the shutter during a countdown cancels it instead of queueing a second
                // shot.
                if (isFocusTimerRunning()) {
                    cancelFocusTimer();
                    if (cameraController2 != null) {
                        cameraController2.showToast(PreviewToasts.captureToast, getResources().getString(R.string.cancelled_timer));
                    }
                } else {
                    long delay = getTimerDelay(); // work out how long to delay before taking the picture, if any

                    // A delay of 0 shoots at once without scheduling anything.
                    if (delay == 0) {
                        takePicture();
                    } else {
                        focusTimerState = 1; // 倒计时状态
                        // The countdown end is stored as an absolute time. For example, a 3000 ms
                        // delay at time 10000 gives 13000.
                        countdownEndTime = System.currentTimeMillis() + delay;
                        captureTask = new CaptureTask();
                        timer.schedule(captureTask, delay);
                    }

                }
            }
            // Same package check as in onStart; each shutter press with a mismatch increments
            // checkCount again.
            StringBuilder str = new StringBuilder(packageMarker);
            str.reverse();
            if (!str.toString().equals(getPackageName())) { // 防篡改
                checkCount++;
                if (checkCount == 2) {
                }
            }

        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an error occurred", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * 录像完成后需要刷新sdcard以生成缩略图
     *
     * @param path 视频文件路径
     */
    public void refreshMediaThumbnail(String path) {
        // Thumbnail lookup is skipped while the keyguard restricts input.
        PathHelper.MediaInfo mediaPathInfo = mediaStorage.getLastMedia();
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();

        if (mediaPathInfo != null && getContentResolver() != null && (!isLocked)) {
            try {
                if (mediaPathInfo.isVideo) {
                    // Asking for the MINI_KIND thumbnail makes the media store build one for the
                    // newest video.
                    if (MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), mediaPathInfo.id, MediaStore.Video.Thumbnails.MINI_KIND, null) == null) {
                        Toast.makeText(this, "Failed to get the thumbnail", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NoClassDefFoundError ex) {
                ex.printStackTrace();
            }
        }
        // 获取设备的分辨率
        final int widthPixels = getResources().getDisplayMetrics().widthPixels;
        final int heightPixels = getResources().getDisplayMetrics().heightPixels;

        if (path != null) {
            // The 500 ms delay gives the scan time to index the file before the query runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String width = null;
                    String height = null;
                    String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
                    Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    File f = new File(path);
                    if (cursor != null) {
                        // Every video row is scanned; if the path matches more than once, the last
                        // row's width and height are kept.
                        while (cursor.moveToNext()) {
                            String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            if (videoPath != null && videoPath.equals(f.getPath())) {
                                width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                                height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                            }
                        }
                        // The cursor is closed after the loop on every path where the query
                        // returned one.
                        cursor.close();
                    }
                    if (width != null && height != null) {
                    } else {
                        String info = Build.VERSION.SDK_INT + "," + Build.MANUFACTURER + "," + widthPixels + "x" + heightPixels + "," + CameraApplication.getVersionInfo();
                    }
                }
            }, 500);
        }
    }
}
