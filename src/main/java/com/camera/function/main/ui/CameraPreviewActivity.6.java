package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.debug.log.Logger;
import com.camera.function.main.effect.render.filter.chain.EffectController;
import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.effect.resource.model.BeautyEffect;
import com.camera.function.main.effect.resource.model.BigEyesEffect;
import com.camera.function.main.effect.resource.model.EffectItem;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.filter.FilterItemAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.CacheManager;
import com.camera.function.main.util.DisplayUtils;
import com.galaxy.a7.triple.camera.R;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;

public class CameraPreviewActivity extends AppCompatActivity
    implements View.OnClickListener, EffectController.EffectListener {
  public GLRender glRender;
  SeekBar exposureSeekBar;
  protected com.camera.function.main.effect.render.orientation.CameraController cameraController;
  protected EffectController effectRenderer;
  private CaptureAnimation captureAnimation;
  RecyclerView filterList;
  RecyclerView isoList;
  RecyclerView colorList;
  TakePhotoButton takePhotoButton;
  ImageButton switchCameraButton;
  ImageButton randomFilterButton;
  CircleImageView galleryButton;
  private TextView countdownText;
  public com.camera.function.main.glessential.CameraController cameraController2;
  public ImageButton moreButton;
  public ImageButton filterButton;
  public ImageButton beautyButton;
  public ImageButton stickerButton;
  // Set while the effect panel is shown
  boolean flashPending = false;
  /**
   * Volatile because timer callbacks and the UI thread both read and write it.
   */
  private volatile int focusTimerState = 0;

  /**
   * Pages are views built in advance and looked up by position. Each view is added and removed as
   * it is, so it must not have another parent.
   */
  private final class PageViewAdapter extends PagerAdapter {
    private ArrayList<View> pageViews;

    public PageViewAdapter(ArrayList<View> arrayList) {
      this.pageViews = arrayList;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
      View view = this.pageViews.get(i);
      viewGroup.addView(view);
      return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
      viewGroup.removeView(this.pageViews.get(i));
    }

    @Override
    public final int getCount() {
      return this.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
      // A page object is its own view, so identity is the match.
      return view == obj;
    }
  }

  /**
   * Timer callbacks run on the timer thread, so the menu reset is posted to the UI thread; a null
   * countdownTask means the countdown was already cancelled and the stale run does nothing.
   */
  final class HideMenuTask extends TimerTask {
    private HideMenuTask() {}

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (countdownTask != null) {
            cancelCountdown(CameraPreviewActivity.this);
            resetExposureMenu();
            menuValueText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  final class HideTouchTask extends TimerTask {
    private HideTouchTask() {}

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (countdownTask != null) {
            cancelCountdown(CameraPreviewActivity.this);
            resetSceneMenu();
            menuValueText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  final class HideBannerTask extends TimerTask {
    private HideBannerTask() {}

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (countdownTask != null) {
            cancelCountdown(CameraPreviewActivity.this);
            resetColorMenu();
            menuValueText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  final class FlashResetTask extends TimerTask {
    private FlashResetTask() {}

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (countdownTask != null) {
            cancelCountdown(CameraPreviewActivity.this);
            resetIsoMenu();
            menuValueText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  final class HideHintTask extends TimerTask {
    private HideHintTask() {}

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (countdownTask != null) {
            cancelCountdown(CameraPreviewActivity.this);
            resetFocusMenu();
            menuValueText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  /**
   * Fires the delayed capture on the UI thread; if captureTask has been cleared in the meantime,
   * nothing is taken.
   */
  final class CaptureTask extends TimerTask {

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (captureTask != null) {
            setupHdrBracketing();
          }
        }
      });
    }

  }

  final class FadeOutIconTask extends TimerTask {

    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (captureTimerFinalTask != null) {
            Animation mAinimation =
                AnimationUtils.loadAnimation(CameraPreviewActivity.this,
                    com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);
            galleryButton.startAnimation(mAinimation);
            mAinimation.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                galleryButton.setVisibility(View.INVISIBLE);
              }

              @Override
              public void onAnimationRepeat(Animation animation) {
              }
            });
          }
        }
      });
    }

  }

  public final void initExposureSeekBar() {
    try {
      CameraController camera = cameraController2.controller;
      if (camera != null) {
        final CameraController.ExposureRange range = camera.getExposureRange();
        if (range != null) {
          if (range.supported) {
            // The SeekBar only counts up from 0, so the range is shifted by min. Example: range
            // -12..12 gives max 24, and compensation 0 shows as progress 12.
            exposureSeekBar.setMax(range.max - range.min);
            exposureSeekBar.setProgress(camera.getExposureCompensation() - range.min);

            exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

              @Override
              public void onStopTrackingTouch(SeekBar seekBar) {
              }

              @Override
              public void onStartTrackingTouch(SeekBar seekBar) {
              }

              @Override
              public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Uses the same monitor as the capture path, so exposure is never changed while
                // parameters are being set for a shot.
                synchronized (camera) {
                  if (camera.isOpened) {
                    try {
                      // Adds min back to convert SeekBar progress into a compensation value, which
                      // undoes the shift above.
                      camera.setExposureCompensation(progress + range.min);
                    } catch (RuntimeException e) {
                      e.printStackTrace();
                      cameraController2.showMessage(Logger.ERROR,
                          getResources().getString(
                              R.string.failed_to_adjust_exposure_compensation));
                    }
                  }
                }
              }
            });
            exposureSeekBar.setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // The temporary exposure bar is only shown for the rear camera.
                if (!glRender.isFrontCamera){
                  if (isSeekBarShown()){
                    hideSeekBar();
                  }
                  showSeekBarTemporarily();
                }
                // Returning false lets the SeekBar handle the touch as usual, so dragging still
                // works.
                return false;
              }
            });
            // Both branches start the camera at zero compensation.
            camera.setExposureCompensation(0);
          } else {
            camera.setExposureCompensation(0);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupHdrBracketing() {
    // Clear the timer state before capturing, so a shot that finishes does not leave a countdown
    // marked as running.
    focusTimerState = 0;
    if (captureAnimation != null) {
      captureAnimation.setVisibility(View.GONE);
    }

    if (cameraController2 != null) {
      CameraController camera = cameraController2.controller;
      if (camera != null) {
        try {
          if (camera.cameraDevice != null) {
            int rotation = camera.pictureRotation;
            // Check cameraDevice again under the lock, because another holder of the same monitor
            // can release it between the outer check and this point.
            synchronized (camera) {
              if (camera.cameraDevice != null) {
                Camera.Parameters parameters = camera.cameraDevice.getParameters();
                parameters.setRotation(rotation);
                camera.cameraDevice.setParameters(parameters);
              }
            }
            // Clear the burst state from any earlier shot before this capture, so old images or
            // exposures are never reused.
            camera.burstImages.clear();
            camera.bracketExposures = null;
            camera.bracketCount = 0;
            camera.bracketingEnabled = camera.applicationInterface.isExpoBracketingEnabled();

            if (camera.bracketingEnabled) {
              // Exposures below and above the current compensation, clamped to the supported range
              Camera.Parameters parameters = camera.cameraDevice.getParameters();
              int n_half_images = camera.bracketImageCount / 2;
              int min_exposure = parameters.getMinExposureCompensation();
              int max_exposure = parameters.getMaxExposureCompensation();
              float exposure_step = camera.getExposureStep();
              // A step of zero would make the division above infinite, so one third of a stop is
              // used instead.
              if (exposure_step == 0.0f) {
                exposure_step = 1.0f / 3.0f;
              }
              int current_exposure = camera.getExposureCompensation();

              // Steps per bracket image, at least 1. Example: bracketStops 2, bracketImageCount 3
              // (one half image), step 1/3 EV gives (2/1 + 0.00001) / 0.3333 = 6.00003, so 6
              // steps. The small epsilon keeps a rounding error from truncating to 5.
              int n_steps =
                  Math.max((int) ((camera.bracketStops / n_half_images + 1.0e-5) / exposure_step), 1);

              // Order is the current exposure, then darker values from darkest up, then brighter
              // values. Example: current 0, two half images, 3 steps, range -12..12 gives [0, -6,
              // -3, 3, 6]. Clamping can repeat a limit: current 10 gives 13 and 16, both clamped
              // to 12.
              List<Integer> exposures = new ArrayList<>();
              exposures.add(current_exposure);
              for (int i = 0; i < n_half_images; i++) {
                exposures.add(Math.max(current_exposure - (n_half_images - i) * n_steps, min_exposure));
              }
              for (int i = 0; i < n_half_images; i++) {
                exposures.add(Math.min(current_exposure + (i + 1) * n_steps, max_exposure));
              }

              camera.bracketExposures = exposures;
              // Always 2 * n_half_images + 1 entries, counting the current exposure.
              camera.bracketCount = exposures.size();
            }
            // Focus first when required in auto focus mode, otherwise capture right away
            if (camera.applicationInterface.isFocusBeforeCapture()
                && camera.getFocusMode().equals("focus_mode_auto")) {
              camera.autoFocus(new CameraController.FocusCaptureCallback(camera));
            } else {
              camera.takePicture();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * @return The delay in ms
   */
  private long getTimerDelayMillis() {
    long timerDelay = 0;
    String timerDelayPreferenceKey = "preference_timer";
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    String timerDelayPreference = settings.getString(timerDelayPreferenceKey, "0");
    try {
      // Seconds become milliseconds; "3" gives 3000. The long multiply avoids int overflow, and a
      // non-numeric value such as an empty string gives no delay.
      timerDelay = Integer.parseInt(timerDelayPreference) * 1000L;
    } catch (NumberFormatException exception) {
      exception.printStackTrace();
      timerDelay = 0;
    }
    return timerDelay;
  }

  /**
   * Slides the effect panel in and lifts the shutter button above it.
   */
  final void showEffectPanel() {
    // flashPending marks the panel as shown, so a repeat call does nothing and the buttons are not
    // moved twice.
    if (flashPending) {
      return;
    }
    if (isSeekBarShown()){
      hideSeekBar();
    }
    final View rlEffect = findViewById(R.id.rl_effect);
    rlEffect.setVisibility(View.VISIBLE);
    rlEffect.animate().setDuration(250).translationX(0);
    flashPending = true;
    View modePanel = findViewById(R.id.filter_list);
    beautyButton.setVisibility(View.INVISIBLE);
    filterButton.setVisibility(View.INVISIBLE);
    switchCameraButton.setVisibility(View.INVISIBLE);
    stickerButton.setVisibility(View.INVISIBLE);
    galleryButton.setVisibility(View.INVISIBLE);
    // The shutter rises by the filter list height, less one fifth of its own height. Example: list
    // 300 px and button 100 px give -280.
    int finalY = (-modePanel.getHeight() + takePhotoButton.getHeight() / 5);
    // Cancel any running show or hide animation first, so the two do not fight over translation
    // and scale.
    takePhotoButton.animate().cancel();
    takePhotoButton.animate()
        .setListener(showAnimListener)
        .translationY(finalY)
        .scaleX(0.7f)
        .scaleY(0.7f)
        .setDuration(250)
        .start();
    takePhotoButton.setAnimating(false);
    countdownText.animate().translationY(finalY).setDuration(250).start();
    // The gallery button is placed higher when the random filter button is visible.
    if (randomFilterButton.getVisibility() == View.VISIBLE) {
      galleryButton.animate()
          .translationY(finalY - com.donkingliang.imagesingleselector.d.a.a(this, 30f))
          .setDuration(0)
          .start();
    } else {
      galleryButton.animate()
          .translationY(finalY + com.donkingliang.imagesingleselector.d.a.a(this, 4f))
          .setDuration(0)
          .start();
    }
  }

  final void hideEffectPanel() {
    // Does nothing unless the panel is shown, which keeps showEffectPanel and hideEffectPanel
    // paired.
    if (!flashPending) {
      return;
    }

    if (isIconFading()) {
      cancelIconFade();
    }
    View rlEffect = findViewById(R.id.rl_effect);
    // Slides the panel one screen width to the right, moving it off screen.
    rlEffect.animate().setDuration(250).translationX(DisplayUtils.getScreenWidth(this));
    flashPending = false;
    beautyButton.setVisibility(View.VISIBLE);
    filterButton.setVisibility(View.VISIBLE);
    switchCameraButton.setVisibility(View.VISIBLE);
    stickerButton.setVisibility(View.VISIBLE);
    galleryButton.setVisibility(View.VISIBLE);
    randomFilterButton.setVisibility(View.INVISIBLE);
    takePhotoButton.animate().cancel();
    takePhotoButton.animate()
        .setListener(hideAnimListener)
        .translationY(0)
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setDuration(250)
        .start();
    countdownText.animate().translationY(0).setDuration(250).start();
    galleryButton.animate().translationY(0).setDuration(0).start();
    effectListAdapter.clearSelection();
  }

  @Override
  protected void onPause() {
    super.onPause();
    orientationListener.disable();
    if (this.cameraController2 != null) {
      this.cameraController2.paused = true;
      this.cameraController2.surfaceView.onPause();
      GLRender renderer = this.cameraController2.renderer;
      // Stop and close only a preview that is running.
      if (renderer.cameraSource.previewing) {
        renderer.cameraSource.stopPreview();
        renderer.cameraSource.close();
      }
      if (this.cameraController2.canvasView != null) {
        // Drops pending canvas redraws while paused; onResume runs drawRunnable again.
        this.cameraController2.canvasView.handler.removeCallbacks(
            this.cameraController2.canvasView.drawRunnable);
      }
    }
    if (isIconFading()) {
      cancelIconFade();
    }
    if (isSeekBarShown()) {
      hideSeekBar();
    }
    if (isModeHideRunning()) {
      cancelModeHide();
    }
    if (exposureButton.isSelected()) {
      resetExposureButton();
    }
    if (moreButton.isSelected()) {
      hideMoreMenu();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    orientationListener.enable();
    if (this.cameraController2 != null) {
      this.cameraController2.paused = false;
      this.cameraController2.surfaceView.onResume();
      GLRender renderer = this.cameraController2.renderer;
      // A preview that is still open is closed before the camera is reopened, so open is never
      // called on a running source.
      if (renderer.cameraSource.previewing) {
        renderer.cameraSource.stopPreview();
        renderer.cameraSource.close();
      }
      renderer.cameraSource.open(renderer.isFrontCamera);
      renderer.cameraSource.startPreview();
      if (!renderer.isFrontCamera) {
        // The third argument is true only for the rear camera.
        renderer.setupPreview(renderer.cameraSource.cameraId, renderer.isFrontCamera, true);
      } else {
        renderer.setupPreview(renderer.cameraSource.cameraId, renderer.isFrontCamera, false);
      }
      renderer.cameraSwitching = false;
      if (this.cameraController2.canvasView != null) {
        this.cameraController2.canvasView.drawRunnable.run();
      }
    }

    this.cameraController3.refresh();

    // Flash is always off after resuming, whatever it was before the pause.
    flashMode = "flash_off";
    flashButton.setImageResource(R.drawable.ic_flash_off);
    loadThumbnail();

    if (isProModeOn()) {
      resetAllMenus();
      resetFilter();
    }
    if (glRender != null) {
      if (glRender.isFrontCamera) {
        if (switchCameraButton2 != null) {
          switchCameraButton2.setImageResource(R.drawable.ic_switch_camera_sel);
        }
      } else {
        if (switchCameraButton2 != null) {
          switchCameraButton2.setImageResource(R.drawable.ic_switch_camera);
        }
      }
    }
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    String str_f_grid = sharedPreferences.getString("preference_grid", "preference_grid_none");
    String str_f_timer = sharedPreferences.getString("preference_timer", "0");
    boolean str_f_shutter = sharedPreferences.getBoolean("preference_shutter_sound", false);
    boolean str_f_camera_mirror = sharedPreferences.getBoolean("preference_f_camera_mirror", true);
    String shutter_sound = "sound_on";
    if (!str_f_shutter) {
      shutter_sound = "sound_off";
    }
    String is_mirror = "mirror_on";
    if (!str_f_camera_mirror) {
      is_mirror = "mirror_off";
    }
    // Drops the 11-character "preference_" prefix, so "preference_grid_none" becomes "grid_none".
    // The stored value must be at least 11 characters long.
    filterKeys.set(2, str_f_grid.substring(11, str_f_grid.length()));
    // Slots 2, 4, 5 and 6 of filterKeys hold grid, timer, shutter sound and mirror. A timer of "3"
    // becomes "timer_3s".
    filterKeys.set(4, "timer_"+str_f_timer+"s");
    filterKeys.set(5, shutter_sound);
    filterKeys.set(6, is_mirror);
    filterAdapter2.notifyDataSetChanged();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (actionReceiver != null) {
      unregisterReceiver(actionReceiver);
    }
    if (this.cameraController2 != null) {
      GLRender renderer = this.cameraController2.renderer;
      if (renderer.cameraSource.previewing) {
        renderer.cameraSource.close();
      }
    }
    if (cameraController != null) {
      com.camera.function.main.effect.render.orientation.CameraController cameraController = this.cameraController;
      if (cameraController.enabled) {
        cameraController.enabled = false;
        cameraController.orientationListener.disable();
      }
      this.cameraController = null;
    }
    if (this.beautyController != null) {
      FilterItemAdapter beautyFilter = this.beautyController;
      GLRender renderer = beautyFilter.renderer;
      // The filter is destroyed under filterLock, so the renderer never draws with a filter that
      // is half destroyed.
      synchronized (renderer.filterLock) {
        if (renderer.filter != null) {
          renderer.filter.destroy();
          renderer.filter = null;
        }
      }
      beautyFilter.effectSource.release();
      this.beautyController = null;
    }
    this.effectRenderer = null;
    Logger.instance = null;
    com.camera.function.main.effect.runtime.state.holder.StateHolder.instance = null;
    // Destroy the controller first, then drop its references so they stop holding the context,
    // listeners and sound.
    this.cameraController2.destroy();
    // 释放CameraController
    com.camera.function.main.glessential.CameraController controller = this.cameraController2;
    CameraController mCameraController = controller.controller;
    if (mCameraController != null) {
      CameraController cameraController = mCameraController;
      if (cameraController.applicationInterface != null) {
        cameraController.applicationInterface = null;
      }
      if (cameraController.pictureListener != null) {
        cameraController.pictureListener = null;
      }
      if (cameraController.shutterSound != null) {
        cameraController.shutterSound.release();
        cameraController.shutterSound = null;
      }
      if (cameraController.errorListener != null) {
        cameraController.errorListener = null;
      }
      if (cameraController.context != null) {
        cameraController.context = null;
      }
      if (cameraController.previewCallback != null) {
        cameraController.previewCallback = null;
      }
      if (cameraController.errorListener != null) {
        cameraController.errorListener = null;
      }
      controller.controller = null;
    }
    if (controller.renderer != null) {
      GLRender gLRender = controller.renderer;
      gLRender.release();
      controller.renderer = null;
    }
    if (controller.frameListener != null) {
      controller.frameListener = null;
    }
    if (controller.captureListener != null) {
      controller.captureListener = null;
    }
    this.latitude = 0.0d;
    this.longitude = 0.0d;
    CacheManager.getInstance(CameraApplication.getInstance()).release();

    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    //清理mOkHttp资源
    OkGo goDownLoadResPhp = OkGo.getInstance();
    //取消所有的网络访问
    for (Call call : goDownLoadResPhp.getOkHttpClient().dispatcher().queuedCalls()) {
      call.cancel();
    }
    for (Call call : goDownLoadResPhp.getOkHttpClient().dispatcher().runningCalls()) {
      call.cancel();
    }
    resetFaceliftAndBigEyes();
    // Resets beauty levels to their defaults on every destroy: 5 for the front camera, 0 for the
    // rear.
    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", 5).apply();
    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", 0).apply();
    this.isBeautySelected = true;
    this.isFaceliftSelected = false;
    this.isBigEyesSelected = false;
  }

  /**
   * Posts to the UI thread so this can be called from any thread, and uses the application context
   * for the toast.
   */
  private void showToastMessage(String string) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(CameraPreviewActivity.this.getApplicationContext(), string, Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Selecting an effect clears the other selections, so only one of effect, beauty or big-eyes is
   * active at a time.
   */
  private void applyEffectItem(EffectItem scene) {
    this.filterSelectListener = scene;
    pendingEyeEffect = null;
    this.itemSelectListener = null;
    this.gallerySelectAdapter.clearSelection();
    String effectPath = CacheDirectory.getBeautyDirectory() + "/" + scene.folderName;
    EffectController effectItem = createFilterChain(scene.effectType, effectPath);
    effectItem.setListener(this);
    // The new chain is only installed while beautyController exists. It then also needs
    // cameraController for the orientation.
    if (this.beautyController != null) {
      this.effectRenderer = effectItem;
      this.effectRenderer.setOrientation(this.cameraController.getOrientation());
      this.beautyController.setEffect(this.effectRenderer);
    }
    // Beauty level is capped at 5 before it is passed to the renderer.
    if (this.beautyLevel2 > 5) {
      this.beautyLevel2 = 5;
    }
    if (!(this.beautyController == null || this.beautyController.renderer == null)) {
      this.beautyController.renderer.setBeautyLevel(this.beautyLevel2);
    }
  }

  private void applyBeautyEffect(BeautyEffect beauty) {
    this.itemSelectListener = beauty;
    this.filterSelectListener = null;
    pendingEyeEffect = null;
    pendingEffect = null;
    EffectController effectItem = createFilterChain(beauty.effectType, CacheDirectory.getBeautyDirectory() + "/" + beauty.folderName);
    effectItem.setListener(this);
    if (this.beautyController != null) {
      this.effectRenderer = effectItem;
      this.effectRenderer.setOrientation(this.cameraController.getOrientation());
      this.beautyController.setEffect(this.effectRenderer);
    }
    if (this.beautyLevel2 > 5) {
      this.beautyLevel2 = 5;
    }
    if (!(this.beautyController == null || this.beautyController.renderer == null)) {
      this.beautyController.renderer.setBeautyLevel(this.beautyLevel2);
    }
  }

  private void applyBigEyesEffect(BigEyesEffect bigEyes) {
    pendingEyeEffect = bigEyes;
    this.filterSelectListener = null;
    this.itemSelectListener = null;
    pendingEffect = null;
    EffectController effectItem = createFilterChain(bigEyes.effectType, CacheDirectory.getBigEyesDirectory() + "/" + bigEyes.folderName);
    effectItem.setListener(this);
    if (this.beautyController != null) {
      this.effectRenderer = effectItem;
      this.effectRenderer.setOrientation(this.cameraController.getOrientation());
      this.beautyController.setEffect(this.effectRenderer);
    }
    if (this.beautyLevel2 > 5) {
      this.beautyLevel2 = 5;
    }
    if (!(this.beautyController == null || this.beautyController.renderer == null)) {
      this.beautyController.renderer.setBeautyLevel(this.beautyLevel2);
    }
  }
}
