/*
 * Measures to the width its parent offers and sets the height to the same, ignoring the height
 * spec and the image's own size.
 */
package com.jalbenex.adx.store;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image as high as it is wide.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
