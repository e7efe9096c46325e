/*
 * Base panel for the feedback steps: a vertical, white, full-width LinearLayout with 16dp padding
 * on the sides and bottom and none on top.
 */
package com.jalbenex.adx.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalbenex.adx.commons.ResourceUtils;

public class BaseFeedbackView extends LinearLayout {
    public BaseFeedbackView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The empty listener makes the panel clickable, so it consumes taps instead of letting
        // them reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        int padding = ResourceUtils.dpToPx(getContext(), 16);
        setPadding(padding, 0, padding, padding);
    }
}
