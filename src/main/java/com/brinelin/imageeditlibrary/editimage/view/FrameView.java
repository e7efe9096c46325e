package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame or a texture over the picture being edited, in the picture's rectangle.
 */
public class FrameView extends View {
    private Bitmap overlay;
    private final RectF overlayRect = new RectF();

    public FrameView(Context context) {
        super(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows frame frameName over rect, cut by FrameHelper for the rectangle's size
    public void showFrame(String frameName, RectF rect) {
        FrameHelper frameHelper = new FrameHelper(this, Math.round(rect.width()), Math.round(rect.height()));
        show(frameHelper.cutFrame(frameName), rect);
    }

    // Shows the texture image file stretched over rect
    public void showTexture(String path, RectF rect) {
        show(BitmapFactory.decodeFile(path), rect);
    }

    private void show(Bitmap bitmap, RectF rect) {
        overlay = bitmap;
        overlayRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null && !overlay.isRecycled()) {
            canvas.drawBitmap(overlay, null, overlayRect, null);
        }
    }
}
