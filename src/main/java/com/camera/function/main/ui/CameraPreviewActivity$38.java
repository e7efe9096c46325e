package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$38 implements View.OnClickListener
{
  final CameraPreviewActivity this$0;

  CameraPreviewActivity$38(CameraPreviewActivity paramCameraPreviewActivity)
  {
    this.this$0 = paramCameraPreviewActivity;
  }
  
  /**
   * Switches to the filter list, hiding the other panels and showing the random filter button.
   */
  public final void onClick(View paramView)
  {
    this.this$0.effectScrollView.setVisibility(View.INVISIBLE);
    this.this$0.colorList.setVisibility(View.INVISIBLE);
    this.this$0.effectRecycler.setVisibility(View.INVISIBLE);
    this.this$0.filterList.setVisibility(View.VISIBLE);
    this.this$0.isoList.setVisibility(View.INVISIBLE);
    this.this$0.extraPanel.setVisibility(View.INVISIBLE);
    this.this$0.beautyLayout.setVisibility(View.INVISIBLE);
    this.this$0.randomFilterButton.setVisibility(View.VISIBLE);
    this.this$0.refreshBottomPanel();
    // The mode label is shown only when a filter is chosen. Otherwise its visibility is left as it
    // was. removeStickerEffectText is hidden whenever a filter or a sticker is selected.
    if (this.this$0.effectActive)
    {
      this.this$0.modeLabelView.setVisibility(View.VISIBLE);
      this.this$0.removeStickerEffectText.setVisibility(View.INVISIBLE);
      return;
    }
    if (this.this$0.beautyActive)
    {
      this.this$0.removeStickerEffectText.setVisibility(View.INVISIBLE);
    }
  }
}
