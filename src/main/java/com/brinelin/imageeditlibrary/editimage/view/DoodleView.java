/*
 * Lets the user paint over a picture in one of three modes: freehand colour, mosaic or erase.
 * Strokes go into an offscreen ARGB_8888 layer, and onDraw copies that layer to the screen at the
 * picture's offset. setBitmap or setBaseBitmap must run once the view or the ImageViewTouch is
 * laid out; through getGridMosaic they fix the layer size, build a block-coloured copy of the
 * picture for mosaic strokes, and create the layer and its canvas. Each stroke lives as one
 * DoodlePath from ACTION_DOWN to ACTION_UP, when the layer is copied into cacheBitmap and the path
 * list is emptied. Detaching recycles the layer and attaching rebuilds it from that copy.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.imagesingleselector.util.DensityUtils;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>提供涂鸦功能</p>
 */
public class DoodleView extends View {
    private Paint brushPaint;// 画笔
    private Canvas canvas = null;// 绘制涂鸦位图的画布

    /**
     * Copy of the layer taken at the end of each stroke; it is painted back at the next down and
     * used to rebuild the layer after a detach.
     */
    private Bitmap cacheBitmap;// 前一时刻的图像
    /**
     * Same size as the layer; mosaic strokes reveal it through SRC_IN only where the stroke
     * passes.
     */
    private Bitmap mosaicBitmap;// 马赛克的bitmap

    /**
     * Holds only the stroke in progress, since up and cancel clear it; each move redraws every
     * entry.
     */
    private List<DoodlePath> doodlePaths;// 当前笔画的绘制路径
    private Path currentPath;// 当前的路径
    // 当前的模式 默认是涂鸦
    private Mode mode = Mode.DOODLE;
    private Paint eraserPaint, doodlePaint;// 橡皮擦画笔和涂鸦画笔
    /**
     * Colour chosen by setColor; setMode puts it back on brushPaint whenever the mode is not
     * eraser.
     */
    private int color;// 画笔颜色
    // 橡皮擦画笔的宽度
    private float eraserWidth;
    // 涂鸦画笔宽度
    private float doodleWidth;
    /**
     * Turns on anti-aliasing and bitmap filtering for each bitmap copy made onto the layer canvas
     * and in onDraw.
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Last touch point in layer coordinates; together with the current point it gives the first
     * bounds of the dirty rectangle on each move.
     */
    private float lastX;
    private float lastY;

    public interface OnDoodlerTouchListener {
        void onDoodleStart();
    }

    /**
     * Called at each ACTION_DOWN, after the new path is created and before any move is drawn.
     */
    private OnDoodlerTouchListener touchListener;


    public enum Mode {
        DOODLE, MOSAIC, ERASER
    }

    /**
     * Every constructor ends in init, so all paints and the path list exist before the first
     * touch.
     */
    public DoodleView(Context context) {
        super(context);
        init(context);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Kept for getGridMosaic, which uses this size as the layer size when no ImageViewTouch has
     * been given.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }


    /**
     * Builds the round, anti-aliased stroke paint that each stroke paint is copied from, the CLEAR
     * and SRC_IN modes used for erase and mosaic, and the mosaic block size of 7 dp rounded to
     * whole pixels.
     */
    private void init(Context context) {
        doodlePaint = new Paint();
        doodlePaint.setStrokeJoin(Paint.Join.ROUND);//结合处为圆弧
        doodlePaint.setStrokeCap(Paint.Cap.ROUND);//设置笔触为圆形
        doodlePaint.setAntiAlias(true);
        doodlePaint.setStyle(Paint.Style.STROKE);
        doodlePaint.setFilterBitmap(true);
        doodlePaint.setDither(true);

        eraserWidth = DensityUtils.dpToPx(getContext(), 15);
        doodleWidth = DensityUtils.dpToPx(getContext(), 10);
        // The large radius rounds the corners of each stroke path, smoothing the polyline built
        // from touch samples.
        cornerPathEffect = new CornerPathEffect(300);
        // 橡皮擦效果
        eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // 马赛克
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // brushPaint only carries the chosen colour and width; ACTION_DOWN copies them into a new
        // paint for each stroke.
        brushPaint = new Paint(doodlePaint);
        brushPaint.setColor(Color.BLACK);

        eraserPaint = new Paint(doodlePaint);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setDither(true);
        eraserPaint.setStrokeWidth(eraserWidth);

        mosaicBlockSize = Math.round(DensityUtils.dpToPx(context, 7));

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);

        doodlePaths = new ArrayList<DoodlePath>();
    }

    /**
     * @param color 画笔颜色
     */
    public void setColor(int color) {
        this.color = color;
        brushPaint.setColor(this.color);
    }

    public int getColor() {
        return color;
    }

    /**
     * 设置画笔宽度
     */
    public void setStrokeWidth(float dp) {
        // The value goes to the paint as a pixel width with no dp conversion, and takes effect
        // from the next stroke on.
        brushPaint.setStrokeWidth(dp);
    }

    public float getStrokeWidth() {
        return brushPaint.getStrokeWidth();
    }

    /**
     * Draws the layer at bitmapRect's top-left, clipped to the picture's current on-screen
     * rectangle when an ImageViewTouch is set; nothing is drawn while the layer is missing or
     * recycled, as between detach and attach.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制涂鸦到画布上
        if (paintBitmap != null && !paintBitmap.isRecycled()) {
            canvas.save();

            if (imageViewTouch != null) {
                RectF rectF = imageViewTouch.getBitmapRect();
                canvas.clipRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            }

            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(paintBitmap, (int) bitmapRect.left, (int) bitmapRect.top, doodlePaint);

            canvas.restore();
        }
    }

    /**
     * When false, touches are still drawn but onTouchEvent reports them as not handled.
     */
    private boolean isDoodle = true;

    public void setIsDoodle(boolean isDoodle) {
        this.isDoodle = isDoodle;
    }

    /**
     * Coordinates are moved into layer space by subtracting bitmapRect's top-left. A down starts a
     * path, each move extends it and repaints it into the layer within a dirty rectangle, and up
     * or cancel saves the layer. With isDoodle false the down returns false, so the view gets no
     * more events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        // 获取手指的坐标
        float x = event.getX();
        float y = event.getY();
        if (bitmapRect != null) {
            x -= bitmapRect.left;
            y -= bitmapRect.top;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = true;
                lastX = x;
                lastY = y;

                // Paints the last saved state over the layer before the new stroke starts.
                if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                    canvas.setDrawFilter(drawFilter);
                    canvas.drawBitmap(cacheBitmap, 0f, 0f, doodlePaint);
                }

                currentPath = new Path();
                currentPath.moveTo(x, y);
                // Each stroke gets its own paint copied from the current brush and keeps the mode
                // of this moment, so later colour, width or mode changes leave a started stroke
                // unchanged.
                Paint paint = new Paint(doodlePaint);
                paint.setColor(brushPaint.getColor());
                paint.setStrokeWidth(brushPaint.getStrokeWidth());
                doodlePaths.add(new DoodlePath(currentPath, paint, mode));

                if (touchListener != null) {
                    touchListener.onDoodleStart();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                ret = true;
                // Bounds of the segment from the last point; for example last (10, 10) and now
                // (12, 30) give left 10, right 12, top 10, bottom 30.
                dirtyRect.left = Math.min(lastX, x);//较小的 mLastTouchX 与 x
                dirtyRect.right = Math.max(lastX, x);//较大的 mLastTouchX 与 x
                dirtyRect.top = Math.min(lastY, y);//较小的 mLastTouchY 与 y
                dirtyRect.bottom = Math.max(lastY, y);//较大的 mLastTouchY 与 y

                // A thin segment is padded on all sides by the stroke width plus 5 so its round
                // caps fit: with width 10 the rectangle above, only 2 wide, grows to left -5,
                // right 27, top -5, bottom 45.
                float width = brushPaint.getStrokeWidth() + 5;
                if (dirtyRect.width() <= width || dirtyRect.height() <= width) {
                    dirtyRect.inset(-width, -width);
                }

                // Batched samples between the last event and this one are added to the path in
                // order, and the rectangle grows to cover them, so fast moves keep their shape.
                int historySize = event.getHistorySize();
                for (int index = 0; index < historySize; index++) {
                    float historicalX, historicalY;

                    if (bitmapRect != null) {
                        historicalX = event.getHistoricalX(index) - bitmapRect.left;
                        historicalY = event.getHistoricalY(index) - bitmapRect.top;
                    } else {
                        historicalX = event.getHistoricalX(index);
                        historicalY = event.getHistoricalY(index);
                    }

                    if (historicalX < dirtyRect.left) {
                        dirtyRect.left = historicalX;
                    } else if (historicalX > dirtyRect.right) {
                        dirtyRect.right = historicalX;
                    }

                    if (historicalY < dirtyRect.top) {
                        dirtyRect.top = historicalY;
                    } else if (historicalY > dirtyRect.bottom) {
                        dirtyRect.bottom = historicalY;
                    }

                    currentPath.lineTo(historicalX, historicalY);
                }

                currentPath.lineTo(x, y);
                // 扩大脏区域的范围
                dirtyRect.inset(-dirtyRect.width(), -dirtyRect.height());
                // The whole path is redrawn on each move, but only inside dirtyRect.
                drawAllPaths();
                lastX = x;
                lastY = y;

                invalidate((int) dirtyRect.left, (int) dirtyRect.top, (int) dirtyRect.right, (int) dirtyRect.bottom);
                // The commit button appears at the first move of a stroke, not at the down.
                if (commitButton != null && commitButton.getVisibility() == View.GONE) {
                    commitButton.setVisibility(View.VISIBLE);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recycleBitmap(cacheBitmap);
                // The next down and a later reattach restore from this copy; the previous copy is
                // recycled first.
                cacheBitmap = paintBitmap.copy(Bitmap.Config.ARGB_8888, true);
                doodlePaths.clear();
                ret = false;
                break;
        }

        return isDoodle ? ret : false;
    }

    /**
     * Redraws each path of the current stroke into the layer, clipped to dirtyRect, in the way set
     * by the mode the stroke began with.
     */
    private void drawAllPaths() {
        if (doodlePaths == null || doodlePaths.size() == 0)
            return;
        for (DoodlePath doodlePath : doodlePaths) {
            // The path is drawn into a separate layer, then the mosaic picture is drawn over it
            // with SRC_IN, which keeps mosaic pixels only where the path left paint; restoring
            // merges that result into the stroke layer.
            if (doodlePath.mode == Mode.MOSAIC) {// 绘制马赛克
                Rect bounds = canvas.getClipBounds();
                int saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right
                        , bounds.bottom, null, Canvas.ALL_SAVE_FLAG);

                canvas.clipRect(dirtyRect);
                canvas.drawPath(doodlePath.path, doodlePath.paint);
                doodlePath.paint.setXfermode(srcInXfermode);
                // 绘制马赛克图片
                canvas.drawBitmap(mosaicBitmap, 0, 0, doodlePath.paint);
                // The paint is reused at the next move's redraw, so its transfer mode must go back
                // to normal or the path itself would then draw as SRC_IN.
                doodlePath.paint.setXfermode(null);
                // 恢复之前的图层
                canvas.restoreToCount(saveCount);

            } else if (doodlePath.mode == Mode.ERASER) {// 橡皮擦
                // CLEAR sets the layer pixels under the path to transparent, removing earlier
                // strokes there.
                Paint eraserPaint = doodlePath.paint;
                eraserPaint.setColor(Color.TRANSPARENT);  // 透明色
                eraserPaint.setXfermode(eraseXfermode);
                eraserPaint.setPathEffect(cornerPathEffect);

                canvas.save();
                canvas.clipRect(dirtyRect);
                canvas.drawPath(doodlePath.path, doodlePath.paint);
                canvas.restore();
            } else if (doodlePath.mode == Mode.DOODLE) {// 涂鸦
                Paint doodlePaint = doodlePath.paint;
                doodlePaint.setPathEffect(cornerPathEffect);

                canvas.save();
                canvas.clipRect(dirtyRect);
                canvas.drawPath(doodlePath.path, doodlePath.paint);
                canvas.restore();
            }
        }
    }

    private int mosaicBlockSize;
    private PorterDuffXfermode eraseXfermode;
    private PorterDuffXfermode srcInXfermode;
    private CornerPathEffect cornerPathEffect;

    /**
     * Affects only strokes that begin afterwards, because each stroke keeps the mode it had at its
     * down. Eraser mode makes the brush transparent; any other mode restores the chosen colour.
     */
    public void setMode(Mode mode) {
        if (this.mode != mode)
            this.mode = mode;

        if (this.mode != Mode.MOSAIC) {
            brushPaint.setColor(color);
        }

        if (this.mode == Mode.ERASER) {
            brushPaint.setColor(Color.TRANSPARENT);
        } else {
            brushPaint.setColor(color);
        }
    }

    /**
     * 获取涂鸦的图片
     */
    public Bitmap getPaintBit() {
        return paintBitmap;
    }

    /**
     * 清除操作，清除绘制路径并重绘画布
     */
    public final void clearDoodles() {
        // The saved copy is dropped without recycling, so the next down has nothing to paint back;
        // the layer is then wiped to transparent.
        cacheBitmap = null;

        doodlePaths.clear();
        paintBitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * One stroke: its path, its own paint and the mode chosen when it began.
     */
    private final class DoodlePath {
        public Path path;
        public Paint paint;
        public Mode mode = Mode.DOODLE;

        DoodlePath(Path path, Paint paint, Mode mode) {
            this.path = path;
            this.paint = paint;
            this.mode = mode;
        }
    }

    private Bitmap baseBitmap;
    private Bitmap sourceBitmap;
    private Bitmap paintBitmap;
    private ImageViewTouch imageViewTouch;
    /**
     * Where the layer sits in view coordinates: the picture's on-screen rectangle, or the padded
     * view area when there is no ImageViewTouch.
     */
    private RectF bitmapRect;
    private int[] pixels;// 像素数组。
    private Canvas mosaicCanvas;// 创建马赛克图片使用，避免重复创建
    // 涂鸦后显示的提交按钮
    private ImageView commitButton;
    // 脏区域的范围
    private final RectF dirtyRect = new RectF();
    private int viewWidth;
    private int viewHeight;

    /**
     * Skips null and already recycled bitmaps.
     */
    private static void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * 设置位图信息， 并创建可绘制的位图。 必须在onSizeChanged之后调用才有意义
     */
    public void setBitmap(Bitmap bitmap) {
        // The given bitmap stays the mosaic source only while no base bitmap and ImageViewTouch
        // are both set; otherwise getGridMosaic replaces it with a render of the base picture.
        sourceBitmap = bitmap;
        mosaicBitmap = getGridMosaic();

        recycleBitmap(paintBitmap);

        // getGridMosaic has just set bitmapWidth and bitmapHeight, so the layer must be made after
        // it; on an unsized view with no ImageViewTouch it returns early and the sizes keep their
        // earlier values.
        paintBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(paintBitmap);
    }

    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * 直接设置涂鸦使用的底图
     */
    public final void setBaseBitmap(Bitmap baseBtm, ImageViewTouch imageViewTouch) {
        this.baseBitmap = baseBtm;
        // Only the first ImageViewTouch given is kept; later calls reuse it.
        if (this.imageViewTouch == null) {
            this.imageViewTouch = imageViewTouch;
        }

        recycleBitmap(mosaicBitmap);
        mosaicBitmap = getGridMosaic();

        recycleBitmap(paintBitmap);
        paintBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(paintBitmap);
    }

    /**
     * Renders the base picture as it appears on screen, through the image view's matrix, into a
     * new bitmap the size of the picture's on-screen rectangle, and makes that the mosaic source.
     * Returns null, leaving sourceBitmap as it was, when the base picture or the image view is
     * missing.
     */
    private Bitmap getBaseBitmap() {
        if (baseBitmap == null || imageViewTouch == null) {
            return null;
        }

        bitmapRect = imageViewTouch.getBitmapRect();

        Bitmap temp = Bitmap.createBitmap(Math.round(bitmapRect.width()),
                Math.round(bitmapRect.height()), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(temp);

        Matrix m = new Matrix(imageViewTouch.getImageViewMatrix());
        // Shifting by minus the rectangle's top-left puts the picture's on-screen corner at (0, 0)
        // of the new bitmap, the same origin the layer uses.
        m.postTranslate(-bitmapRect.left, -bitmapRect.top);

        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            canvas.drawBitmap(baseBitmap, m, null);
        }

        canvas.save();

        sourceBitmap = temp;

        return temp;
    }

    /**
     * 创建一个马赛克的图片
     */
    private Bitmap getGridMosaic() {
        // Sets bitmapRect and the layer size from the view or the image view, then paints a grid
        // of mosaicBlockSize squares, each filled with the source pixel at its top-left corner.
        // Returns null when the view has no size and no image view is set, or when there is no
        // source picture.
        Bitmap bitmap = null;

        if (imageViewTouch == null) {
            if (viewWidth <= 0 || viewHeight <= 0) {  // 视图尚未确定尺寸
                return null;
            }

            if (bitmapRect == null) {
                bitmapRect = new RectF();
            }

            bitmapRect.left = getPaddingLeft();
            bitmapRect.top = getPaddingTop();

            bitmapRect.right = bitmapRect.left + viewWidth;
            bitmapRect.bottom = bitmapRect.top + viewHeight;

            bitmapWidth = Math.round(bitmapRect.width());
            bitmapHeight = Math.round(bitmapRect.height());
        } else {
            getBaseBitmap();
            bitmapRect = imageViewTouch.getBitmapRect();
            bitmapWidth = Math.round(bitmapRect.width());
            bitmapHeight = Math.round(bitmapRect.height());
        }

        if (sourceBitmap == null) {
            return null;
        }

        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);

        // One canvas is kept and pointed at each new bitmap, so no new Canvas is made per call.
        if (mosaicCanvas == null) {
            mosaicCanvas = new Canvas(bitmap);
        } else {
            mosaicCanvas.setBitmap(bitmap);
        }

        // A picture smaller than the area is read only as far as it reaches; the rest stays clear.
        final int horizontalPixelsNum = (int) Math.ceil(Math.min(bitmapWidth, sourceBitmap.getWidth()) * 1F / mosaicBlockSize);
        final int verticalPixelsNum = (int) Math.ceil(Math.min(bitmapHeight, sourceBitmap.getHeight()) * 1F / mosaicBlockSize);

        Paint p = new Paint();  // 创建画笔
        p.setAntiAlias(true);   // 抗锯齿
        Rect rect = new Rect(); // 存储的是矩形区域的四个点坐标
        pixels = new int[bitmapWidth * bitmapHeight]; // 存储bitmap中的像素颜色值。bitmap是创建的可供绘制的位图

        // 获取创建的位图中的实际像素颜色值。sourceBitmap一般是通过canvas绘制（drawBitmap）的位图
        sourceBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, Math.min(bitmapWidth, sourceBitmap.getWidth()),
                Math.min(bitmapHeight, sourceBitmap.getHeight()));

        // 绘制马赛克背景
        int endRectLeft, endRectTop;
        // Example: width 100 and block 7 give ceil(100 / 7) = 15 columns; the last starts at 98
        // and its right edge 105 is cut to 100. Since x < ceil(m / 7), each block's top-left lies
        // inside the read area, so getPixel stays in range.
        for (int x = 0; x < horizontalPixelsNum; x++) {
            for (int y = 0; y < verticalPixelsNum; y++) {
                // 矩形区域的四个点 ( (left, top) == (x, y) )
                int left = x * mosaicBlockSize;
                int top = y * mosaicBlockSize;

                // 右下角的点
                endRectLeft = left + mosaicBlockSize;
                if (endRectLeft > bitmapWidth) {
                    endRectLeft = bitmapWidth;
                }

                endRectTop = top + mosaicBlockSize;
                if (endRectTop > bitmapHeight) {
                    endRectTop = bitmapHeight;
                }

                // 根据当前矩形区域左上角的点的坐标，获取位图中的像素颜色
                int pixel = sourceBitmap.getPixel(left, top);

                // 每个小矩形区域，使用同一种颜色
                rect.set(left, top, endRectLeft, endRectTop);
                p.setColor(pixel);

                // 在马赛克画布上绘制小矩形
                mosaicCanvas.drawRect(rect, p);
            }
        }
        mosaicCanvas.save();

        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Remakes the layer recycled at detach, with the strokes kept in cacheBitmap.
        if (paintBitmap != null && paintBitmap.isRecycled()) {
            // Falls back to an empty layer of the last computed size when no usable saved copy
            // exists.
            paintBitmap = cacheBitmap != null && !cacheBitmap.isRecycled() ? cacheBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    : Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(paintBitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // onAttachedToWindow makes the layer again.
        recycleBitmap(paintBitmap);
    }

    public void setBtnCommit(ImageView commit) {
        this.commitButton = commit;
    }

    public void setOnDoodlerTouchListener(OnDoodlerTouchListener listener) {
        this.touchListener = listener;
    }
}
