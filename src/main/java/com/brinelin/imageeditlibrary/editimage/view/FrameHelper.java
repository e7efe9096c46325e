/*
 * Builds a frame picture fitted to an image of any aspect ratio from frame PNGs stored in the
 * folder that ShapeAssets gives, treating each frame as 640 by 640. The constructor makes the
 * output bitmap and its canvas, then works out from the image size which side is longer, the scale
 * from 640 to the shorter side, and the gap the frame must be stretched over. cutFrame then loads
 * a named frame and draws it into that same bitmap, so each call overwrites the previous result.
 * The static folder paths are shared by all instances and reset by each constructor.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brinelin.imageeditlibrary.editimage.resource.ShapeAssets;

import java.io.File;

/**
 * 用于相框切割。
 */
public final class FrameHelper {
    /**
     * The frame folder and the texture folder, set by each FrameHelper.
     */
    public static String frameDir;
    public static String textureDir;

    // 文件存储目录
    String framePath = frameDir;
    // 图片相框的文件名前缀
    String framePrefix = "shape_frame_";
    // 相框类型
    String frameName;

    /**
     * Size used for scale and half sizes; the loaded PNG's own size only picks the source areas,
     * so a PNG of any size is stretched to fit.
     */
    private final int frameWidth = 640;
    private final int frameHeight = 640;

    // 完整的图片相框
    public Bitmap frameBitmap;
    /**
     * Output of cutFrame, created once at the image size and returned by every successful call.
     */
    public Bitmap scaledBitmap;
    public Bitmap leftBitmap;
    public Bitmap topBitmap;
    public Bitmap rightBitmap;
    public Bitmap bottomBitmap;

    private int imageWidth;
    private int imageHeight;
    Canvas canvas;
    Paint paint;
    Matrix matrix;

    /**
     * Ratio of the image's shorter side to 640; 0 when the size is empty.
     */
    float scale;
    /**
     * Half the difference between the two sides, rounded; the band between the frame halves is
     * twice this.
     */
    float offset;

    // 相框裁切类型
    Direction direction = Direction.None;

    public enum Direction {None, Horizontal, Vertical};

    /**
     * Overwrites the shared static folders from this view's application context.
     */
    private FrameHelper(FrameView frameView) {
        Context appCtx = frameView.getContext().getApplicationContext();

        frameDir =  ShapeAssets.framePath(appCtx);
        textureDir =  ShapeAssets.texturePath(appCtx);
        // The field initializer ran before frameDir was set here, so it held the previous
        // instance's folder or null; this stores the fresh one.
        framePath = frameDir;
    }

    public FrameHelper(FrameView frameView, int imageWidth, int imageHeight) {
        this(frameView);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        // 接收scaleBitmap的画布
        scaledBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(scaledBitmap);
        // canvas pen.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // 剪切矩阵
        matrix = new Matrix();

        computeDirection();

        computeScaleFactor();
    }

    /**
     * Returns null when the file is missing or cannot be decoded, and also when decoding throws or
     * runs out of memory, after printing the error.
     */
    public final Bitmap loadBitmap(String fileName) {
        Bitmap rst = null;
        try {
            rst = BitmapFactory.decodeFile(framePath + File.separator + fileName);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return rst;
    }

    /**
     * A square or tall image is Vertical and a wide one Horizontal; either side 0 or less gives
     * None. Example: 480 by 800 is Vertical with offset round(160) = 160, while a square image
     * gets offset 0 and so no band.
     */
    private void computeDirection() {

        if(imageWidth > 0 && imageHeight > 0) {
            if (imageWidth <= imageHeight) {
                direction = Direction.Vertical;
                offset = Math.round((imageHeight - imageWidth) * 0.5f);
            } else if (imageHeight < imageWidth) {
                direction = Direction.Horizontal;
                offset = Math.round((imageWidth - imageHeight) * 0.5f);
            }
        }else {
            direction = Direction.None;
        }
    }

    /**
     * With 480 by 800, scale is 480 / 640 = 0.75, so the frame becomes 480 by 480.
     */
    private void computeScaleFactor() {
        if (direction == Direction.None) {
            scale = 0;
        } else if (direction == Direction.Vertical) {
            scale = imageWidth * 1f / frameWidth;
        } else if (direction == Direction.Horizontal) {
            scale = imageHeight * 1f / frameHeight;
        }
    }

    public final String getFrameFileName() {
        // Produces prefix plus frameName plus ".png", for example "shape_frame_a.png" for
        // frameName "a". A null frameName becomes the text "null".
        return framePrefix + frameName + ".png";
    }

    final String getLeftFileName() {
        return framePrefix + frameName + "_left.png";
    }

    final String getTopFileName() {
        return framePrefix + frameName + "_top.png";
    }

    final String getRightFileName() {
        return framePrefix + frameName + "_right.png";
    }

    final String getBottomFileName() {
        return framePrefix + frameName + "_bottom.png";
    }

    /**
     * Loads the frame frameName (shape_frame_<frameName>.png and, if present, its side strips)
     * from the frame folder and draws it into scaledBitmap, cut for the image size: the frame is
     * scaled to the shorter side, its two halves go to the two ends of the longer side, and the
     * gap of 2 * offset between them is filled with the side strips, or else with the frame's
     * middle line stretched. Returns null when the frame is missing or the size is empty.
     */
    public final Bitmap cutFrame(String frameName) {
        this.frameName = frameName;
        frameBitmap = loadBitmap(getFrameFileName());
        if (frameBitmap == null || direction == Direction.None) {
            return null;
        }
        // scaledBitmap is reused, so the previous cut is cleared first.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        int fw = frameBitmap.getWidth();
        int fh = frameBitmap.getHeight();
        if (direction == Direction.Vertical) {
            // Example 480 by 800: half = 640 * 0.75 / 2 = 240, the top half goes to 0..240, the
            // bottom half to 240 + 320 = 560..800, and the band 240..560 is filled next.
            float half = frameHeight * scale / 2;
            leftBitmap = loadBitmap(getLeftFileName());
            rightBitmap = loadBitmap(getRightFileName());
            canvas.drawBitmap(frameBitmap, new Rect(0, 0, fw, fh / 2), new RectF(0, 0, imageWidth, half), paint);
            canvas.drawBitmap(frameBitmap, new Rect(0, fh / 2, fw, fh), new RectF(0, half + 2 * offset, imageWidth, imageHeight), paint);
            if (leftBitmap != null && rightBitmap != null) {
                // Side strips keep their own width times scale and are stretched only along the
                // band.
                canvas.drawBitmap(leftBitmap, null, new RectF(0, half, leftBitmap.getWidth() * scale, half + 2 * offset), paint);
                canvas.drawBitmap(rightBitmap, null, new RectF(imageWidth - rightBitmap.getWidth() * scale, half, imageWidth, half + 2 * offset), paint);
            } else {
                // Without both strips, a 2-pixel row from the frame's middle is stretched over the
                // whole band.
                canvas.drawBitmap(frameBitmap, new Rect(0, fh / 2 - 1, fw, fh / 2 + 1), new RectF(0, half, imageWidth, half + 2 * offset), paint);
            }
        } else {
            // Same layout turned sideways: the halves go to the left and right ends, and the band
            // between them is filled from top and bottom strips or the middle column.
            float half = frameWidth * scale / 2;
            topBitmap = loadBitmap(getTopFileName());
            bottomBitmap = loadBitmap(getBottomFileName());
            canvas.drawBitmap(frameBitmap, new Rect(0, 0, fw / 2, fh), new RectF(0, 0, half, imageHeight), paint);
            canvas.drawBitmap(frameBitmap, new Rect(fw / 2, 0, fw, fh), new RectF(half + 2 * offset, 0, imageWidth, imageHeight), paint);
            if (topBitmap != null && bottomBitmap != null) {
                canvas.drawBitmap(topBitmap, null, new RectF(half, 0, half + 2 * offset, topBitmap.getHeight() * scale), paint);
                canvas.drawBitmap(bottomBitmap, null, new RectF(half, imageHeight - bottomBitmap.getHeight() * scale, half + 2 * offset, imageHeight), paint);
            } else {
                canvas.drawBitmap(frameBitmap, new Rect(fw / 2 - 1, 0, fw / 2 + 1, fh), new RectF(half, 0, half + 2 * offset, imageHeight), paint);
            }
        }
        return scaledBitmap;
    }

    /**
     * Skips null and already recycled bitmaps.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if(bmp != null && !bmp.isRecycled())
            bmp.recycle();
    }

}
