/*
 * Keeps stickers in insertion order under increasing ids and draws them in that order, so later
 * ones lie on top. At most one sticker, current, is selected and shows its handles. A touch-down
 * picks the gesture: on the selected sticker, its delete handle removes it at once and its turn
 * handle starts TURN; otherwise the topmost sticker under the finger is selected and MOVE starts.
 * Moves then shift that sticker's centre, or change its scale and rotation about the centre, and
 * up or cancel ends the gesture.
 */
package com.camera.function.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stickers laid over the preview. A new sticker appears in the middle, selected. Dragging a
 * sticker moves it, dragging the selected one's bottom-right handle turns and resizes it, and
 * tapping its top-left handle deletes it. Touches that hit no sticker pass through.
 */
public class StickerView extends View {
    public interface OnDeleteStickerListener {
        void onDeleteSticker();
    }

    /**
     * Ids come from nextId, which only grows, even across clearStickers, so no id is reused;
     * getBank hands out this live map.
     */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId;
    private StickerItem current;
    private OnDeleteStickerListener deleteListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * mode is chosen on touch-down and read by each following move until up or cancel.
     */
    private static final int NONE = 0, MOVE = 1, TURN = 2;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        handleRadius = 14 * d;
        paint.setStrokeWidth(2 * d);
    }

    public void setOnDeleteSticker(OnDeleteStickerListener listener) {
        deleteListener = listener;
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /** Adds the sticker in the middle, a third of the view wide, and selects it. */
    public void addSticker(Bitmap bitmap) {
        // Before the first layout getWidth() is 0, so the display size is used to centre and size
        // the sticker.
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // A 1080-wide view and a 540-pixel-wide bitmap give a scale of 360/540, about 0.667;
        // Math.max keeps a zero-width bitmap from dividing by zero.
        float scale = width / 3f / Math.max(1, bitmap.getWidth());
        current = new StickerItem(bitmap, width / 2f, height / 2f, scale);
        bank.put(nextId++, current);
        invalidate();
    }

    public void clearStickers() {
        bank.clear();
        current = null;
        invalidate();
    }

    /** Drops the selection, hiding the handles. */
    public void dismiss() {
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) {
            item.draw(canvas, item == current, paint, handleRadius);
        }
    }

    private static boolean near(float x, float y, float px, float py, float r) {
        return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (current != null) {
                    float[] c = current.corners();
                    if (near(x, y, c[0], c[1], handleRadius)) {
                        // Removing through values() drops the map entry that holds this item. The
                        // delete handle is tested before the turn handle, so where the two
                        // overlap, deletion wins.
                        bank.values().remove(current);
                        current = null;
                        invalidate();
                        if (deleteListener != null) {
                            deleteListener.onDeleteSticker();
                        }
                        return true;
                    }
                    if (near(x, y, c[4], c[5], handleRadius)) {
                        mode = TURN;
                    }
                }
                if (mode == NONE) {
                    List<StickerItem> items = new ArrayList<>(bank.values());
                    StickerItem hit = null;
                    // The scan runs from the last-added sticker backward, so the one drawn on top
                    // is picked.
                    for (int i = items.size() - 1; i >= 0 && hit == null; i--) {
                        if (items.get(i).contains(x, y)) {
                            hit = items.get(i);
                        }
                    }
                    if (hit == null) {
                        if (current != null) {
                            dismiss();
                        }
                        // Returning false on a miss lets the touch reach the views below, and the
                        // rest of that gesture is not delivered here.
                        return false;
                    }
                    current = hit;
                    mode = MOVE;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                if (mode == MOVE) {
                    current.centerX += x - lastX;
                    current.centerY += y - lastY;
                } else if (mode == TURN) {
                    // In TURN, scale is multiplied by the ratio of the finger's new distance from
                    // the centre to its old one, and rotation grows by the change in its angle.
                    // With the centre at (0,0), a finger moving from (100,0) to (0,200) doubles
                    // the scale and adds 90 degrees.
                    float ox = lastX - current.centerX, oy = lastY - current.centerY;
                    float nx = x - current.centerX, ny = y - current.centerY;
                    float before = (float) Math.hypot(ox, oy);
                    // A previous point exactly on the centre has no distance to compare, so scale
                    // is left unchanged for that step.
                    if (before > 0) {
                        current.scale *= (float) Math.hypot(nx, ny) / before;
                    }
                    current.rotation += (float) Math.toDegrees(Math.atan2(ny, nx) - Math.atan2(oy, ox));
                }
                // update rebuilds the matrix from the changed fields; corners and contains read
                // that matrix, so skipping this call would leave drawing and hit tests at the old
                // placement.
                current.update();
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture keeps the sticker selected; only a miss or dismiss() clears
                // the selection.
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
