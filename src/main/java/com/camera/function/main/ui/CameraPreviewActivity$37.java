package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

final class CameraPreviewActivity$37 implements View.OnClickListener
{
  final CameraPreviewActivity activity;

  CameraPreviewActivity$37(CameraPreviewActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Switches to the beauty panel. The seek bar and every other panel are hidden and beautyLayout
   * is shown before showEffectPanel runs.
   */
  public final void onClick(View view)
  {
    if (this.activity.isSeekBarShown()) {
      this.activity.hideSeekBar();
    }
    this.activity.effectScrollView.setVisibility(View.INVISIBLE);
    this.activity.effectList.setVisibility(View.INVISIBLE);
    this.activity.onlineEffectList.setVisibility(View.INVISIBLE);
    this.activity.filterList.setVisibility(View.INVISIBLE);
    this.activity.stickerList.setVisibility(View.INVISIBLE);
    this.activity.stickerTabList.setVisibility(View.INVISIBLE);
    this.activity.beautyLayout.setVisibility(View.VISIBLE);
    this.activity.showEffectPanel();
    this.activity.removeFilterEffectText.setVisibility(View.INVISIBLE);
    this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
    // Mode 10001 is applied only when no effect is enabled, rearBeautyPending is set and no sticker is
    // chosen. Clearing rearBeautyPending stops a repeat until it is set again.
    if ((!this.activity.glRender.effectEnabled) && (this.activity.rearBeautyPending) && (!this.activity.effectActive))
    {
      this.activity.applyBeautyMode(10001);
      this.activity.rearBeautyPending = false;
    }
    CameraPreviewActivity.refreshBeautyTabs(this.activity);
    // The flag defaults to true, so the first click starts the update. It is cleared as soon as
    // the thread starts, not when the update finishes, so a failed run is not retried.
    if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("re_do_update_local_effect", true))
    {
      new Thread(new CameraPreviewActivity$37$1(this)).start();
      PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("re_do_update_local_effect", false).apply();
    }
  }
}
