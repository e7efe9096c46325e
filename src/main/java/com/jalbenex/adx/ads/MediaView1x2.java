package com.jalbenex.adx.ads;

import android.content.Context;

import com.facebook.ads.MediaView;

/**
 * The network's media view, half as high as it is wide.
 */
public class MediaView1x2 extends MediaView {

    public MediaView1x2(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY));
    }
}
