/*
 * Free-text feedback panel: a bordered text box 160dp high that fills the width, with a grey
 * 120×40dp Send button below it. Tapping Send passes the box's current text, unchecked, to the
 * listener's onSendFeedback; FeedbackActivity then needs more than 10 characters after trimming.
 * With no listener set, the tap does nothing.
 */
package com.jalbenex.adx.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalbenex.adx.commons.ResourceUtils;
import com.jalbenex.adx.commons.ViewUtils;

public class CustomFeedbackView extends BaseFeedbackView {
    private FeedbackListener feedbackListener;
    public CustomFeedbackView(Context context) {
        super(context);
        initialLayout();
    }

    private void initialLayout() {
        // Right gravity on this vertical layout puts the narrower Send button at the right edge;
        // the full-width text box is unaffected.
        setGravity(Gravity.RIGHT);
        final EditText summary = new EditText(getContext());
        final RelativeLayout.LayoutParams paramsSummary = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.dpToPx(getContext(), 160));
        int padding = ResourceUtils.dpToPx(getContext(), 16);
        summary.setPadding(padding, padding, padding, padding);
        summary.setBackground(createBgFeedbackText());
        summary.setLayoutParams(paramsSummary);
        summary.setHint("Summary");
        // Text starts at the top of the tall box instead of at its vertical centre.
        summary.setGravity(Gravity.TOP);
        addView(summary);

        Button sendFeedback = new Button(getContext());
        sendFeedback.setId(ViewUtils.createIdView());
        sendFeedback.setBackground(createBgSendFeedback());
        final RelativeLayout.LayoutParams paramsSend = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(getContext(), 120),
                ResourceUtils.dpToPx(getContext(), 40));
        paramsSend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsSend.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Leaves a 16dp gap between the text box and the button.
        paramsSend.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        sendFeedback.setLayoutParams(paramsSend);
        sendFeedback.setText("Send");
        sendFeedback.setTextColor(Color.BLACK);
        sendFeedback.setTypeface(null, Typeface.BOLD);
        addView(sendFeedback);
        sendFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackListener != null) {
                    // Reads the text when the button is tapped, so edits made after the panel was
                    // built are included.
                    feedbackListener.onSendFeedback(summary.getText().toString());
                }
            }
        });
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.feedbackListener = listener;
    }

    private Drawable createBgSendFeedback() {
        GradientDrawable drawable = new GradientDrawable();
        // Light grey fill with a 2px black border; setStroke takes its width in pixels, not dp.
        drawable.setColor(Color.parseColor("#d2d2d2"));
        drawable.setStroke(2, Color.BLACK);
        return drawable;
    }

    private Drawable createBgFeedbackText() {
        GradientDrawable drawable = new GradientDrawable();
        // White fill with a 3px black border, replacing the EditText's default background.
        drawable.setColor(Color.WHITE);
        drawable.setStroke(3, Color.BLACK);
        return drawable;
    }
}
