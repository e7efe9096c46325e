/*
 * Draws the bitmap through a shader, filling a rounded rectangle. onBoundsChange insets the bounds
 * by the margin and sets the shader's matrix to centre-crop the bitmap into that rectangle. draw
 * then fills the rounded rectangle with the shader, so bounds must be set before anything shows.
 */
package com.jalbenex.adx.store;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap into its bounds, less the margin, with rounded corners of the given radius (px).
 */
public class RoundCornerDrawable extends Drawable {
    private final Bitmap bitmap;
    private final float radius;
    private final int margin;
    private final Type type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public enum Type {
        centerCrop
    }

    public RoundCornerDrawable(Bitmap bitmap, int radius, int margin, Type type) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.margin = margin;
        this.type = type;
        // CLAMP would stretch edge pixels, but the centre-crop scale makes the bitmap cover the
        // whole rectangle.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);
        // centerCrop: scale to cover the rect, centred.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Example: a 200x100 bitmap in a 100x100 rect gives scale max(0.5, 1) = 1, so the image
        // stays 200x100 and is shifted left by 50, cutting 50 px from each side.
        matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2,
                rect.top + (rect.height() - bitmap.getHeight() * scale) / 2);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before bounds are set, rect is empty and nothing is drawn.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
