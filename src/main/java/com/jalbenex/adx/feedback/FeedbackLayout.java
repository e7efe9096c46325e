/*
 * Builds the feedback screen in code as a vertical stack: a bold title, a grey subtitle and a
 * frame that fills the rest. Callers push each step's panel with addFeedbackLayout and change the
 * step's text with setSubTitle. Earlier panels stay in the frame beneath the newest.
 */
package com.jalbenex.adx.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenex.adx.commons.ResourceUtils;

/**
 * The feedback screen: a title, the current step's subtitle, and the panels, each new one laid
 * over the one before.
 */
public class FeedbackLayout extends LinearLayout {
    private final TextView subTitle;
    private final FrameLayout panels;

    public FeedbackLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 16 dp in pixels frames the title and subtitle; the subtitle gets half of it on top.
        int padding = ResourceUtils.dpToPx(context, 16);

        TextView title = new TextView(context);
        title.setText("Feedback");
        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setPadding(padding, padding, padding, 0);
        addView(title);

        subTitle = new TextView(context);
        subTitle.setTextColor(Color.DKGRAY);
        subTitle.setPadding(padding, padding / 2, padding, padding);
        addView(subTitle);

        panels = new FrameLayout(context);
        addView(panels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addFeedbackLayout(View view) {
        // A FrameLayout draws its last child on top, so the newest panel covers the earlier ones,
        // which stay attached.
        panels.addView(view);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }
}
