package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

final class CameraPreviewActivity$37 implements View.OnClickListener
{
  final CameraPreviewActivity this$0;

  CameraPreviewActivity$37(CameraPreviewActivity paramCameraPreviewActivity)
  {
    this.this$0 = paramCameraPreviewActivity;
  }
  
  /**
   * Switches to the beauty panel. The seek bar and every other panel are hidden and beautyLayout
   * is shown before refreshBottomPanel runs.
   */
  public final void onClick(View paramView)
  {
    if (this.this$0.isSeekBarShown()) {
      this.this$0.hideSeekBar();
    }
    this.this$0.effectScrollView.setVisibility(View.INVISIBLE);
    this.this$0.colorList.setVisibility(View.INVISIBLE);
    this.this$0.effectRecycler.setVisibility(View.INVISIBLE);
    this.this$0.filterList.setVisibility(View.INVISIBLE);
    this.this$0.isoList.setVisibility(View.INVISIBLE);
    this.this$0.extraPanel.setVisibility(View.INVISIBLE);
    this.this$0.beautyLayout.setVisibility(View.VISIBLE);
    this.this$0.refreshBottomPanel();
    this.this$0.modeLabelView.setVisibility(View.INVISIBLE);
    this.this$0.removeStickerEffectText.setVisibility(View.INVISIBLE);
    // Mode 10001 is applied only when no effect is enabled, isFrontCamera is set and no sticker is
    // chosen. Clearing isFrontCamera stops a repeat until it is set again.
    if ((!this.this$0.glRender.effectEnabled) && (this.this$0.isFrontCamera) && (!this.this$0.beautyActive))
    {
      this.this$0.applyBeautyMode(10001);
      this.this$0.isFrontCamera = false;
    }
    CameraPreviewActivity.access$6800(this.this$0);
    // The flag defaults to true, so the first click starts the update. It is cleared as soon as
    // the thread starts, not when the update finishes, so a failed run is not retried.
    if (PreferenceManager.getDefaultSharedPreferences(this.this$0).getBoolean("re_do_update_local_effect", true))
    {
      new Thread(new CameraPreviewActivity$37$1(this)).start();
      PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putBoolean("re_do_update_local_effect", false).apply();
    }
  }
}
