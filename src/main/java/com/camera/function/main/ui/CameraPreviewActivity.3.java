package com.camera.function.main.ui;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerItem;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.util.AppConfig2;
import com.camera.function.main.util.DisplayUtils;
import com.example.administrator.myapplication.NoActiivty;
import com.jalbenex.adx.custom.utils.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener,
    com.camera.function.main.effect.engine.resource.loader.EffectController.EffectListener {

  public com.camera.function.main.ui.CameraSettingsHelper cameraController3;

  private OrientationEventListener orientationListener;

  RecyclerView effectRecycler;
  public View topPanel;
  protected com.camera.function.main.effect.engine.control.CameraController cameraController;

  ImageButton exposureButton;
  ArrayList<String> recentEffects;

  boolean frontCamera = false;

  com.camera.function.main.effect.model.item.EffectItem filterSelectListener = null;
  com.camera.function.main.effect.model.item.BigEyesEffect
      pendingEyeEffect = null;
  com.camera.function.main.effect.model.item.BeautyEffect itemSelectListener = null;
  int beautyLevel;
  FilterType filterType = FilterType.NONE;
  private com.camera.function.main.effect.model.item.EffectItem pendingEffect = null;
  public ImageButton switchCameraButton2;
  public ImageButton moreButton;
  public ImageButton settingsButton;
  ImageButton flashButton;
  ImageButton ledButton;
  String flashMode = "flash_off";
  public GLRender glRender;
  private boolean hasSecondCamera;
  public boolean beautyActive = false;
  private long lastTimerTick;

  private boolean isHandlingAnimation = false;
  private int lastLayoutWidth = 0;
  public com.camera.function.main.glessential.CameraEngine cameraController2;
  private AudioManager audioManager;

  private int captureDelay = 0;

  /**
   * Pages are the caller's own View instances, added and removed as they are, with no copying or
   * inflating.
   */
  private final class ViewListPagerAdapter extends PagerAdapter {

    private ArrayList<View> pageViews;

    public ViewListPagerAdapter(ArrayList<View> pageViews) {
      this.pageViews = pageViews;
    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int position) {
      // Move the views to the view pager
      View iv = pageViews.get(position);
      // The view itself is returned as the page key, which is why isViewFromObject can compare by
      // identity.
      parent.addView(iv);

      // Return views to display
      return iv;
    }

    @Override
    public final void destroyItem(ViewGroup parent, int position, Object view) {
      // Removes the same instance that instantiateItem added for this position.
      parent.removeView(pageViews.get(position));
    }

    @Override
    public final int getCount() {
      // Get the number of pages
      return pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
      // Check whether the page object and the page view are the same
      return arg0 == arg1;
    }
  }

  /**
   * Timer task that hides the hint text and resets the focus menu. Timer threads can't touch
   * views, so the work is posted to the UI thread.
   */
  final class HideHintTask extends TimerTask {
    private HideHintTask() {}

    @Override
    public final void run() {
      runOnUiThread(new Runnable() {
        public void run() {
          // Skips the work if countdownTask has been cleared since the timer fired, so a queued
          // run after a cancel does nothing.
          if (countdownTask != null) {
            CameraPreviewActivity.clearHintCountdown(CameraPreviewActivity.this);
            resetFocusMenu();

            hintText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  /**
   * Same pattern as HideHintTask, but resets the white balance menu.
   */
  final class FocusResetTask extends TimerTask {
    private FocusResetTask() {}

    @Override
    public final void run() {
      runOnUiThread(new Runnable() {
        public void run() {
          if (countdownTask != null) {
            CameraPreviewActivity.clearHintCountdown(CameraPreviewActivity.this);
            resetWhiteBalanceMenu();
            hintText.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  /**
   * Same pattern as HideHintTask, but resets the color menu.
   */
  final class HideBannerTask extends TimerTask {
    private HideBannerTask() {}

    @Override
    public final void run() {
      runOnUiThread(new Runnable() {
        public void run() {
          if (countdownTask != null) {
            CameraPreviewActivity.clearHintCountdown(CameraPreviewActivity.this);
            resetColorMenu();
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
        public void run() {
          // Captures only if captureTask is still set when the posted runnable finally runs.
          if (captureTask != null) {
            performCapture();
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
        public void run() {
          if (fadeOutTask != null) {
            Animation fade_out = AnimationUtils.loadAnimation(CameraPreviewActivity.this,
                com.jalbenex.adx.R.dimen.notification_small_icon_background_padding);

            galleryButton.startAnimation(fade_out);

            // The listener still receives the end callback here, because the animation only
            // advances on later frames.
            fade_out.setAnimationListener(new Animation.AnimationListener() {

              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                // Sets the real visibility so the button stays hidden after the animation ends.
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

  // Re-applies the selected filter and face effects to the renderer
  static void applyCurrentEffects(CameraPreviewActivity activity) {
    // The filter is always applied. After that, only one face effect is applied, in priority
    // order: filterSelectListener, then pendingEyeEffect, then itemSelectListener.
    activity.glRender.setFilter(activity.filterType);
    if (activity.filterSelectListener != null) {
      activity.applyFilterEffect(activity.filterSelectListener);
      // The first preset means "no effect"
      activity.beautyActive =
          activity.filterSelectListener != com.camera.function.main.effect.model.EffectItems.presets.get(0);
    } else if (activity.pendingEyeEffect != null) {
      activity.applyEyeEffect(activity.pendingEyeEffect);
      activity.beautyActive = true;
    } else if (activity.itemSelectListener != null) {
      activity.applyBeautyEffect(activity.itemSelectListener);
      activity.beautyActive = true;
    } else {
      activity.beautyActive = false;
    }
    // A level of 0 is skipped, so the renderer's current beauty level is not touched here.
    if (activity.beautyLevel != 0) {
      activity.glRender.setBeautyLevel(activity, activity.beautyLevel);
    }
  }

  /**
   * Always returns 0, the new delay.
   */
  static int resetCaptureDelay(CameraPreviewActivity activity) {
    activity.captureDelay = 0;
    return 0;
  }

  // Turns the flash off and shows the flash or LED button depending on the camera in use
  static void resetFlash(CameraPreviewActivity activity) {
    // The mode is reset before it is pushed to the camera, so the camera and flashButton agree on
    // "flash_off".
    activity.flashMode = "flash_off";
    if (activity.cameraController2 != null) {
      com.camera.function.main.camera.CameraDevice camera = activity.cameraController2.camera;
      if (camera != null) {
        camera.setFlashMode(activity.flashMode);
      }
    }
    if (activity.flashButton != null) {
      activity.flashButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_flash_off);
    }
    // Rear camera shows the flash button. Front camera, or no renderer yet, shows the LED button
    // instead.
    if (activity.glRender != null && !activity.glRender.frontFacing) {
      if (activity.flashButton != null) {
        activity.flashButton.setClickable(true);
      }
      if (activity.flashButton != null) {
        activity.flashButton.setVisibility(View.VISIBLE);
      }
      if (activity.ledButton != null) {
        activity.ledButton.setVisibility(View.INVISIBLE);
      }
    } else {
      if (activity.flashButton != null) {
        activity.flashButton.setClickable(false);
        activity.flashButton.setVisibility(View.INVISIBLE);
      }
      if (activity.ledButton != null) {
        activity.ledButton.setSelected(false);
        activity.ledButton.setVisibility(View.VISIBLE);
        // When the LED can't be used, it stays visible but unclickable and shows the disabled
        // icon.
        if (activity.isLedUnavailable()) {
          activity.ledButton.setClickable(false);
          activity.ledButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_led_useless);
        } else {
          activity.ledButton.setClickable(true);
          activity.ledButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_led_off);
        }
      }
    }
  }

  static void showCameraModeLabel(final CameraPreviewActivity activity) {
    final TextView view = (TextView) activity.findViewById(com.galaxy.a7.triple.camera.R.id.tv_camera_mode);
    // Hides the mode label 500 ms after it is shown.
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        view.setVisibility(View.GONE);
      }
    }, 500L);
  }

  static void switchCamera(final CameraPreviewActivity activity, final int delayMillis) {
    // The LED and exposure panel are closed before switching, so neither stays active on the other
    // camera.
    if (activity.ledButton.isSelected()) {
      activity.turnOffLed();
    }
    if (activity.exposureButton.isSelected()) {
      activity.hideExposurePanel();
    }
    if (activity.glRender.frontFacing) {}
    if (!activity.frontCamera) {
      activity.frontCamera = true;
      if (activity.switchCameraButton2 != null) {
        activity.switchCameraButton2.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_switch_camera_sel);
      }
    } else {
      activity.frontCamera = false;
      if (activity.switchCameraButton2 != null) {
        activity.switchCameraButton2.setImageResource(com.galaxy.a7.triple.camera.R.drawable.ic_switch_camera);
      }
    }
    activity.resetCameraUi();
    if (activity.isMenuOpen()) {
      activity.closeMenu();
    }
    activity.switchCameraButton2.setSelected(!activity.switchCameraButton2.isSelected());
    final RelativeLayout layout = (RelativeLayout) activity.findViewById(com.galaxy.a7.triple.camera.R.id.blur_view);
    // The blur overlay stays up until the renderer reports the switch, then is hidden delayMillis
    // later.
    activity.glRender.switchCamera(new Runnable() {
      @Override
      public void run() {
        // Hide the blur overlay once the other camera is running
        layout.postDelayed(new Runnable() {
          @Override
          public void run() {
            layout.setVisibility(View.GONE);
          }
        }, delayMillis);
      }
    });
  }

  static void notifyEffectActive(CameraPreviewActivity activity) {
    if (activity.beautyActive) {
      // Only fires while some effect is active.
      activity.notifyEvent(10004);
    }
  }

  /**
   * Always returns null, the cleared value.
   */
  static com.camera.function.main.effect.model.item.EffectItem clearPendingEffect(CameraPreviewActivity activity) {
    activity.pendingEffect = null;
    return null;
  }

  // Maps each flash mode to its button icon
  static Map createFlashIconMap() {
    Map map = new HashMap<>();
    map.put("flash_on", com.galaxy.a7.triple.camera.R.drawable.ic_flash_on);
    map.put("flash_auto", com.galaxy.a7.triple.camera.R.drawable.ic_flash_auto);
    map.put("flash_off", com.galaxy.a7.triple.camera.R.drawable.ic_flash_off);
    return map;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new NoActiivty().onLoad(getApplicationContext());
    AppUtils.showRate(this);
    lastTimerTick = System.currentTimeMillis();

    recentEffects = new ArrayList<String>();

    IntentFilter filter = new IntentFilter();
    filter.addAction("is_select_local_effect");
    filter.addAction("is_select_online_effect");
    filter.addAction("close_gallery_animation");
    filter.addAction("show_online_sticker");
    filter.addAction("restart_main_activity");
    registerReceiver(actionReceiver, filter);

    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    final String country = Locale.getDefault().getCountry();
    TelephonyManager phone =
        (android.telephony.TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // The SIM country is preferred. The locale country is used only when the SIM reports an empty
    // one.
    String iso = phone.getSimCountryIso().toUpperCase();

    if (iso != null && iso.length() > 0) {
      AppConfig2.countryCode = iso;
      if (iso.equals("CN")) {
        AppConfig2.isChina = true;
      } else {
        AppConfig2.isChina = false;
      }
    } else {
      AppConfig2.countryCode = country;
      if (country.equals("CN")) {
        AppConfig2.isChina = true;
      } else {
        AppConfig2.isChina = false;
      }
    }

    initViews();

    cameraController3 = new CameraSettingsHelper(this);

    // Created here but not enabled in onCreate.
    orientationListener = new OrientationEventListener(this) {

      @Override
      public void onOrientationChanged(int orientation) {
        int displayRotation = 0;
        CameraSettingsHelper helper = cameraController3;
        // ORIENTATION_UNKNOWN is reported when the device lies flat, and is ignored so the icons
        // keep their last rotation.
        if (orientation != ORIENTATION_UNKNOWN) {
          // The difference wraps around 360. With current 0 and reading 350, diff is 350, which
          // becomes 10.
          int diff = Math.abs(orientation - helper.orientation);
          // Ignore small changes around the current orientation
          if ((diff > 180 ? 360 - diff : diff) > 60) {
            // Rounds to the nearest multiple of 90. For example, 50 gives 95/90*90 = 90, and 350
            // gives 395/90*90 = 360, which % 360 becomes 0.
            int rounded = (orientation + 45) / 90 * 90 % 360;
            if (rounded != helper.orientation) {
              helper.orientation = rounded;
              // Maps the display rotation constants 1, 2 and 3 to 90, 180 and 270 degrees.
              // Anything else stays 0.
              switch (helper.activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case 1:
                  displayRotation = 90;
                  break;
                case 2:
                  displayRotation = 180;
                  break;
                case 3:
                  displayRotation = 270;
                  break;
                default:
                  break;
              }
              // Counter-rotates the icons so they stay upright. Display 0 and orientation 90 give
              // 270. Display 0 and orientation 0 give 360, which the outer % 360 turns into 0.
              int rotation = (360 - (displayRotation + helper.orientation) % 360) % 360;
              // Every control gets the same rotation, so these buttons always turn together.
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_switch_camera),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_flash),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_ratio),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_more),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_settings),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_beauty),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_filter),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_switch_video),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.civ_gallery),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_led),
                  rotation);
              CameraSettingsHelper.rotateView(helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.ib_sticker),
                  rotation);
              StickerView stickerView = (StickerView) helper.activity.findViewById(com.galaxy.a7.triple.camera.R.id.sticker_view);
              LinkedHashMap<Integer, StickerItem> bank = stickerView.getBank();
              for (Integer key : bank.keySet()) {
                // Stickers are turned by the change from the previous rotation, not by the
                // absolute angle. Going from 270 to 0 turns them by -270. So helper.rotation must
                // be updated only after this loop.
                bank.get(key).rotateBy(rotation - helper.rotation);
              }
              stickerView.invalidate();
              helper.rotation = rotation;
              // The orientation is written synchronously with commit, so it is stored before this
              // callback returns.
              PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext()).edit()
                  .putInt("camera_orientation", helper.orientation).commit();
            }
          }
        }
      }
    };

    View view = findViewById(android.R.id.content);
    // Posting runs the animation setup after the first layout pass, when views have their sizes.
    view.post(new Runnable() {
      public void run() {
        CameraPreviewActivity.initializeAnimation(CameraPreviewActivity.this);
      }
    });

    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        // Global layout fires often. The layout is refreshed only while isHandlingAnimation is
        // true and the screen width has actually changed.
        if (isHandlingAnimation) {
          int currentWidth = DisplayUtils.getScreenWidth(CameraPreviewActivity.this);
          if (currentWidth != lastLayoutWidth) {
            cameraController3.refreshLayout();
            lastLayoutWidth = currentWidth;
          }
        }
      }
    });

    ActivityManager activityManager = (ActivityManager) getSystemService(
        Context.ACTIVITY_SERVICE);
    // getLargeMemoryClass is in megabytes, so hasSecondCamera is set only with at least 128 MB.
    int memoryClass = activityManager.getLargeMemoryClass();

    if (memoryClass >= 128) {
      hasSecondCamera = true;
    }

    // Removes the window's background drawable, so only the activity's own views are drawn.
    getWindow().setBackgroundDrawable(null);
  }
}
