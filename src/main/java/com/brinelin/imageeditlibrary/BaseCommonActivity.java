/*
 * Base activity that holds public references to the editing screen's views and bitmaps, so code
 * working with the activity can reach them directly. It assigns none of them, so they stay null
 * and mode stays 0 until a subclass or caller sets them. onBitmapLoaded is an empty hook that
 * subclasses can override.
 */
package com.brinelin.imageeditlibrary;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.UI.CompareButton;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.donkingliang.imagesingleselector.view.CustomViewPager;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;

public class BaseCommonActivity extends BaseActivity {
    public int mode;

    /**
     * 主要的Bitmap
     */
    public Bitmap bitmap;

    public CompareButton compareButton;
    public ImageViewTouch imageViewTouch;
    /**
     * 遮罩层
     */
    public ImageView maskImageView;

    public BackgroundView backgroundView;
    public ImageView mainImageView;
    public RelativeLayout relativeLayout;
    public CustomViewPager viewPager;
    public TagStickerView tagStickerView;

    public FrameLayout contentFrame;
    public SeekBar seekBar;
    public TextView titleTextView;
    public TextView topText;
    public TextView bottomText;
    public LinearLayout toolbarLayout;

    /**
     * 源图片
     */
    public Bitmap sourceBitmap;


    /**
     * Does nothing by default.
     */
    public void onBitmapLoaded(Bitmap bitmap) {

    }
}
