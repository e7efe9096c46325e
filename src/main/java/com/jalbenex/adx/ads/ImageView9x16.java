package com.jalbenex.adx.ads;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image as wide as it is laid out and 9/16 of that high (a 16:9 banner).
 */
public class ImageView9x16 extends ImageView {

    public ImageView9x16(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * 9 / 16);
    }
}
