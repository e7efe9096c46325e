/*
 * Inflates a layout with two image views and loads two view animations, which startAnimations
 * plays together, one on each view, and clearAnimations stops. setBitmapImage puts the same
 * drawable on both views and records its id, so a repeated id does nothing.
 */
package com.brinelin.editlibrary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * @ClassName: RecyclingTransitionView
 * @Description: 循环切换视图
 */
public class RecyclingTransitionView extends FrameLayout {
    public ImageView inImageView;
    public ImageView outImageView;
    private Animation inAnimation;
    private Animation outAnimation;

    public int defaultImageResId = R.drawable.ic_filter_store_download;
    /**
     * 当前图片资源ID
     */
    public int currentImageResId = defaultImageResId;

    public RecyclingTransitionView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclingTransitionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclingTransitionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children to this frame, so the returned
        // view is the frame itself and findViewById searches those children.
        View view = inflater.inflate(R.layout.layout_recycling_transition, this);
        inImageView = (ImageView) view.findViewById(R.id.iv_in);
        outImageView = (ImageView) view.findViewById(R.id.iv_out);
        // Both animations are loaded once per view and reused by every startAnimations call.
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_up_to_screen);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_screen_to_down);
    }

    public final void startAnimations() {
        inImageView.startAnimation(inAnimation);
        outImageView.startAnimation(outAnimation);
    }

    public final void clearAnimations() {
        inImageView.clearAnimation();
        outImageView.clearAnimation();
    }

    public void setBitmapImage(int resId) {
        // Comparing against currentImageResId skips the reload when the id has not changed. The
        // field starts equal to defaultImageResId, so passing that id first does nothing, whatever
        // image the layout itself set.
        if (resId != currentImageResId) {
            inImageView.setImageResource(resId);
            outImageView.setImageResource(resId);
            currentImageResId = resId;
        }
    }
}
