/*
 * Switches the effect area to the filter list. The other lists and beauty layout are hidden, and
 * filterList and the random-filter button are shown before showEffectPanel runs. When filterActive
 * is set, the remove-filter text is shown and the remove-sticker text is hidden.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$38 implements View.OnClickListener
{
  final CameraPreviewActivity activity;

  CameraPreviewActivity$38(CameraPreviewActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.effectScrollView.setVisibility(View.INVISIBLE);
    this.activity.effectList.setVisibility(View.INVISIBLE);
    this.activity.onlineEffectList.setVisibility(View.INVISIBLE);
    this.activity.filterList.setVisibility(View.VISIBLE);
    this.activity.stickerList.setVisibility(View.INVISIBLE);
    this.activity.stickerTabList.setVisibility(View.INVISIBLE);
    this.activity.beautyLayout.setVisibility(View.INVISIBLE);
    this.activity.randomFilterButton.setVisibility(View.VISIBLE);
    this.activity.showEffectPanel();
    if (this.activity.filterActive)
    {
      this.activity.removeFilterEffectText.setVisibility(View.VISIBLE);
      this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
      return;
    }
    // Reached only when filterActive is false; with neither flag set, both remove texts keep their
    // previous visibility.
    if (this.activity.effectActive)
    {
      this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
    }
  }
}
