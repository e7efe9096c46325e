/*
 * Shows two radio choices and reports the picked one to the FeedbackListener. The advertising
 * choice calls onAdsIssueFeedback; any other checked id calls onOtherProblemsFeedback.
 */
package com.jalbenex.adx.feedback;

import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalbenex.adx.commons.ViewUtils;

/**
 * First step: an advertising issue or another problem.
 */
public class MainFeedbackView extends BaseFeedbackView {
    private FeedbackListener feedbackListener;

    public MainFeedbackView(Context context) {
        super(context);
        RadioGroup radioGroup = new RadioGroup(getContext());
        final RadioButton adsIssue = new RadioButton(getContext());
        // Each button gets a generated id so the group can report which one was checked and the
        // listener can compare against it.
        adsIssue.setId(ViewUtils.createIdView());
        adsIssue.setText("Advertising issue");
        adsIssue.setTextColor(Color.BLACK);
        radioGroup.addView(adsIssue);
        RadioButton otherProblems = new RadioButton(getContext());
        otherProblems.setId(ViewUtils.createIdView());
        otherProblems.setText("Other problems");
        otherProblems.setTextColor(Color.BLACK);
        radioGroup.addView(otherProblems);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setFeedbackListener has to be called before the user can check a button, because
                // the listener is used here directly.
                if (checkedId == adsIssue.getId()) {
                    feedbackListener.onAdsIssueFeedback();
                } else {
                    feedbackListener.onOtherProblemsFeedback();
                }
            }
        });
        addView(radioGroup);
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.feedbackListener = listener;
    }
}
