package com.jalbenex.adx.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.MediaView;

/**
 * The network's media view, half as high as it is wide.
 */
public class AdmobMediaView1x2 extends MediaView {

    public AdmobMediaView1x2(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY));
    }
}
