/*
 * Draws and drives a slider whose float value, progress, lies between min and max. The constructor
 * converts default sizes to pixels by screen density. initConfigByPriority then repairs
 * inconsistent settings, and calculateBubbleRadius sizes the bubble that onMeasure and onDraw both
 * depend on. Touch maps the finger's x onto the span between left() and right(), optionally
 * rounded to section steps, and each change goes to the listener through notifyProgress. The
 * settings are public fields, so setting them directly bypasses the repairs and the bubble sizing.
 */
package com.camera.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from min to max split into sectionCount sections, with section marks and
 * texts under the track and a bubble above the thumb that shows the value while dragging. With
 * autoAdjustSectionMark (or seekBySection) the thumb snaps to the nearest section mark on release.
 */
public class BubbleSeekBar extends View {
    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }

    /**
     * Supplies texts keyed by mark index 0..sectionCount. Once any text is supplied, indexes
     * without one show nothing instead of a number.
     */
    public interface CustomSectionTextArray {
        SparseArray<String> getSectionTexts();
    }

    public float min;
    public float max = 100;
    /**
     * Stored as a float; getProgress rounds it.
     */
    public float progress;
    public boolean floatType;
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging;
    public int trackColor = 0xFF9E9E9E;
    public int secondTrackColor = 0xFFFFC107;
    public int thumbColor = 0xFFFFC107;
    /**
     * Number of equal sections; marks and texts go at sectionCount + 1 points, both ends included.
     */
    public int sectionCount = 10;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor = Color.WHITE;
    /** 0: under the track ends, 1: beside the track, 2: under each section mark. */
    public int sectionTextPosition;
    /**
     * A section text is drawn only at every n-th mark, counted from index 0.
     */
    public int sectionTextInterval = 1;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor = Color.WHITE;
    public boolean showProgressInFloat;
    public long animDuration = 200;
    public boolean touchToSeek = true;
    /**
     * When true, each drag position is rounded to the nearest section value while moving.
     */
    public boolean seekStepSection;
    /**
     * initConfigByPriority turns autoAdjustSectionMark on when this is set.
     */
    public boolean seekBySection;
    public int bubbleColor = 0xFFFFC107;
    public int bubbleTextSize;
    public int bubbleTextColor = Color.BLACK;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay;
    public boolean hideBubble;
    /**
     * Mirrors the track so min sits at the right end.
     */
    public boolean rtl;
    public OnProgressChangedListener progressListener;
    public BubbleConfigBuilder configBuilder;

    /**
     * Derived from text width. The view's height and the track's y position both include 2 *
     * bubbleRadius.
     */
    private float bubbleRadius;
    private boolean dragging;
    /**
     * Empty by default, which makes onDraw generate numeric section texts.
     */
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are dp values in pixels, e.g. density 3 gives a 6 px track, a 24 px thumb and a
        // 36 px dragging thumb.
        float d = getResources().getDisplayMetrics().density;
        trackSize = (int) (2 * d);
        secondTrackSize = (int) (4 * d);
        thumbRadius = (int) (8 * d);
        thumbRadiusOnDragging = (int) (12 * d);
        sectionTextSize = (int) (12 * d);
        thumbTextSize = (int) (12 * d);
        bubbleTextSize = (int) (12 * d);
        // Must follow the range repair, because the bubble is measured from the texts of min and
        // max.
        initConfigByPriority();
        calculateBubbleRadius();
    }

    /** Puts the settings in order: min below max, progress within them, sizes at least their base. */
    public void initConfigByPriority() {
        // An empty range would make later divisions by max - min infinite or NaN, so it falls back
        // to 0..100.
        if (min == max) {
            min = 0;
            max = 100;
        }
        // Swapped bounds, e.g. min 50 and max 10, become min 10 and max 50.
        if (min > max) {
            float t = max;
            max = min;
            min = t;
        }
        // E.g. progress 120 with max 100 becomes 100.
        progress = Math.max(min, Math.min(max, progress));
        // Each drawn size must exceed the one inside it. E.g. trackSize 6 with secondTrackSize 4
        // makes the second track 8, then a thumbRadius of 8 or less becomes 10, and a dragging
        // radius of 10 or less becomes 20.
        if (secondTrackSize < trackSize) {
            secondTrackSize = trackSize + 2;
        }
        if (thumbRadius <= secondTrackSize) {
            thumbRadius = secondTrackSize + 2;
        }
        if (thumbRadiusOnDragging <= thumbRadius) {
            thumbRadiusOnDragging = thumbRadius * 2;
        }
        // A zero or negative count would give a zero or negative step width in drawing and
        // snapping.
        if (sectionCount <= 0) {
            sectionCount = 10;
        }
        if (seekBySection) {
            autoAdjustSectionMark = true;
        }
        // An interval of 0 would make the modulo in onDraw throw.
        if (sectionTextInterval < 1) {
            sectionTextInterval = 1;
        }
    }

    /** The bubble is sized for the widest text it can show, the longer of min and max. */
    public void calculateBubbleRadius() {
        // Set first, because measureText uses the paint's current text size.
        paint.setTextSize(bubbleTextSize);
        float w = Math.max(paint.measureText(format(min)), paint.measureText(format(max)));
        // Half the wider text plus a 6 dp margin, e.g. a 40 px text at density 2 gives 20 + 12 =
        // 32 px.
        bubbleRadius = w / 2 + getResources().getDisplayMetrics().density * 6;
    }

    /**
     * Copies every setting into a new builder and also keeps it in configBuilder. Later changes to
     * the bar are not reflected in the builder.
     */
    public BubbleConfigBuilder getConfigBuilder() {
        BubbleConfigBuilder b = new BubbleConfigBuilder(this);
        b.min = min;
        b.max = max;
        b.progress = progress;
        b.floatType = floatType;
        b.trackSize = trackSize;
        b.secondTrackSize = secondTrackSize;
        b.thumbRadius = thumbRadius;
        b.thumbRadiusOnDragging = thumbRadiusOnDragging;
        b.trackColor = trackColor;
        b.secondTrackColor = secondTrackColor;
        b.thumbColor = thumbColor;
        b.sectionCount = sectionCount;
        b.showSectionMark = showSectionMark;
        b.autoAdjustSectionMark = autoAdjustSectionMark;
        b.showSectionText = showSectionText;
        b.sectionTextSize = sectionTextSize;
        b.sectionTextColor = sectionTextColor;
        b.sectionTextPosition = sectionTextPosition;
        b.sectionTextInterval = sectionTextInterval;
        b.showThumbText = showThumbText;
        b.thumbTextSize = thumbTextSize;
        b.thumbTextColor = thumbTextColor;
        b.showProgressInFloat = showProgressInFloat;
        b.animDuration = animDuration;
        b.touchToSeek = touchToSeek;
        b.seekStepSection = seekStepSection;
        b.seekBySection = seekBySection;
        b.bubbleColor = bubbleColor;
        b.bubbleTextSize = bubbleTextSize;
        b.bubbleTextColor = bubbleTextColor;
        b.alwaysShowBubble = alwaysShowBubble;
        b.alwaysShowBubbleDelay = alwaysShowBubbleDelay;
        b.hideBubble = hideBubble;
        b.rtl = rtl;
        configBuilder = b;
        return b;
    }

    public int getProgress() {
        // Rounds half up, e.g. 49.5 gives 50.
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray array) {
        // The returned array replaces any earlier texts and is kept as the bar's own reference.
        sectionTexts = array.getSectionTexts();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    private String format(float value) {
        // One decimal when floatType or showProgressInFloat is set, e.g. 3.14 shows as 3.1;
        // otherwise a rounded integer, e.g. 3.6 shows as 4.
        return floatType || showProgressInFloat ? String.valueOf(Math.round(value * 10f) / 10f)
                : String.valueOf(Math.round(value));
    }

    /**
     * The track ends are inset by the dragging thumb radius, so the enlarged thumb fits inside the
     * padding at either end.
     */
    private float left() {
        return getPaddingLeft() + thumbRadiusOnDragging;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadiusOnDragging;
    }

    /**
     * Maps progress to x. E.g. min 0, max 100 and progress 25 on a track from 20 to 420 give 120,
     * or 320 with rtl.
     */
    private float thumbX() {
        float f = (progress - min) / (max - min);
        return rtl ? right() - f * (right() - left()) : left() + f * (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stacks the bubble diameter, the dragging thumb diameter and, with section texts, room
        // for two text sizes. The width is whatever the parent allows beyond the minimum.
        int h = (int) (2 * bubbleRadius + 2 * thumbRadiusOnDragging + (showSectionText ? sectionTextSize * 2 : 0));
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre line sits below the bubble and half a dragging thumb, matching the
        // layout in onMeasure.
        float y = getPaddingTop() + 2 * bubbleRadius + thumbRadiusOnDragging;
        float x = thumbX();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        // The progress part runs from the min end, which is the right end with rtl, to the thumb.
        canvas.drawLine(rtl ? right() : left(), y, x, y, paint);
        // E.g. a 400 px track with 10 sections puts a mark every 40 px.
        float step = (right() - left()) / sectionCount;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sectionTextSize);
        for (int i = 0; i <= sectionCount; i++) {
            float sx = rtl ? right() - i * step : left() + i * step;
            if (showSectionMark) {
                // Marks at or left of the thumb take the progress colour.
                paint.setColor(sx <= x ? secondTrackColor : trackColor);
                canvas.drawCircle(sx, y, secondTrackSize, paint);
            }
            // Position 2 draws under every interval-th mark; any other position draws only at the
            // two ends, still subject to the interval. E.g. 10 sections with interval 2 at
            // position 2 give texts at marks 0, 2, 4, 6, 8 and 10.
            if (showSectionText && i % sectionTextInterval == 0
                    && (sectionTextPosition == 2 || i == 0 || i == sectionCount)) {
                String text = sectionTexts.get(i);
                // The numeric fallback applies only when no custom texts exist at all. E.g. min 0,
                // max 100 and 4 sections give 0, 25, 50, 75 and 100.
                if (text == null && sectionTexts.size() == 0) {
                    text = format(min + i * (max - min) / sectionCount);
                }
                if (text != null) {
                    paint.setColor(sectionTextColor);
                    // Texts sit one text size below the dragging thumb's reach.
                    canvas.drawText(text, sx, y + thumbRadiusOnDragging + sectionTextSize, paint);
                }
            }
        }
        paint.setColor(thumbColor);
        // The thumb grows to the dragging radius while the finger is down.
        canvas.drawCircle(x, y, dragging ? thumbRadiusOnDragging : thumbRadius, paint);
        // The bubble takes precedence; the thumb text shows only when no bubble is drawn.
        if (!hideBubble && (dragging || alwaysShowBubble)) {
            paint.setColor(bubbleColor);
            canvas.drawCircle(x, getPaddingTop() + bubbleRadius, bubbleRadius, paint);
            paint.setColor(bubbleTextColor);
            paint.setTextSize(bubbleTextSize);
            // Moving the baseline down a third of the text size roughly centres the digits in the
            // circle.
            canvas.drawText(format(progress), x, getPaddingTop() + bubbleRadius + bubbleTextSize / 3f, paint);
        } else if (showThumbText) {
            paint.setColor(thumbTextColor);
            paint.setTextSize(thumbTextSize);
            canvas.drawText(format(progress), x, y - thumbRadiusOnDragging, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Without touchToSeek, a press must land within the dragging radius of the thumb.
                // Returning false leaves the gesture to other views.
                if (!touchToSeek && Math.abs(event.getX() - thumbX()) > thumbRadiusOnDragging) {
                    return false;
                }
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                // The down event already moves the thumb to the finger.
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps on release, e.g. min 0, max 100, 10 sections and progress 37 give
                // round(3.7) = 4 sections, which is 40. The listener hears only if the value
                // actually moved.
                if (autoAdjustSectionMark) {
                    float section = (max - min) / sectionCount;
                    float snapped = min + Math.round((progress - min) / section) * section;
                    if (snapped != progress) {
                        progress = snapped;
                        notifyProgress();
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float touchX) {
        // Clamps the finger to the track and takes the fraction along it. E.g. x 120 on a track
        // from 20 to 420 gives 0.25, or 0.75 with rtl.
        float f = (Math.max(left(), Math.min(right(), touchX)) - left()) / (right() - left());
        if (rtl) {
            f = 1 - f;
        }
        float value = min + f * (max - min);
        // Rounding each move makes the thumb jump from mark to mark while dragging.
        if (seekStepSection) {
            float section = (max - min) / sectionCount;
            value = min + Math.round((value - min) / section) * section;
        }
        // Only real changes reach the listener, but the bar redraws anyway, e.g. to show the
        // enlarged thumb on the down event.
        if (value != progress) {
            progress = value;
            notifyProgress();
        }
        invalidate();
    }

    private void notifyProgress() {
        if (progressListener != null) {
            // Passes the unrounded float value.
            progressListener.onProgressChanged(getProgressFloat());
        }
    }
}
