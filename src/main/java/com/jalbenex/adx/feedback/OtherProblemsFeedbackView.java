package com.jalbenex.adx.feedback;

import android.content.Context;

/**
 * Other problems: told in the user's own words, like a custom feedback.
 */
public class OtherProblemsFeedbackView extends CustomFeedbackView {

    public OtherProblemsFeedbackView(Context context) {
        super(context);
    }
}
