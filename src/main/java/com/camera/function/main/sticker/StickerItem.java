package com.camera.function.main.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker on the StickerView: a bitmap placed by its centre, scale and rotation. The delete
 * handle sits on its top-left corner and the turn-and-resize handle on its bottom-right corner.
 */
public class StickerItem {
    final Bitmap bitmap;
    float centerX;
    float centerY;
    float scale = 1f;
    float rotation;
    final Matrix matrix = new Matrix();

    StickerItem(Bitmap bitmap, float centerX, float centerY, float scale) {
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        update();
    }

    /** Turns the sticker by the given degrees about its centre. */
    public void rotateBy(int degrees) {
        rotation += degrees;
        update();
    }

    void update() {
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
    }

    /** The four corners on screen: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    void draw(Canvas canvas, boolean selected, Paint paint, float handleRadius) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!selected) {
            return;
        }
        float[] c = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[(2 * i + 2) % 8], c[(2 * i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(c[4], c[5], handleRadius, paint);
    }
}
