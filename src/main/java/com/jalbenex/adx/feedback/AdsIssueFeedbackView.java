/*
 * Ads-issue step of the feedback flow: a radio group in which "So many ads" calls onRemoveAds on
 * the listener and any other checked id calls onCustomFeedback. The listener is called without a
 * null check, so setFeedbackListener must run before the user picks an option.
 */
package com.jalbenex.adx.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalbenex.adx.commons.ResourceUtils;
import com.jalbenex.adx.commons.ViewUtils;

public class AdsIssueFeedbackView extends BaseFeedbackView {
    private FeedbackListener feedbackListener;

    public AdsIssueFeedbackView(Context context) {
        super(context);
        RadioGroup radioGroup = new RadioGroup(getContext());
        final RadioButton manyAds = new RadioButton(getContext());
        // Generated IDs let the change handler compare the checked id with manyAds.
        manyAds.setId(ViewUtils.createIdView());
        manyAds.setText("So many ads");
        manyAds.setTextColor(Color.BLACK);
        // Adds 40dp between the radio button's drawable and its text.
        manyAds.setCompoundDrawablePadding(ResourceUtils.dpToPx(getContext(), 40));
        manyAds.setGravity(Gravity.CENTER_VERTICAL);
        radioGroup.addView(manyAds);
        final RadioButton customFeedback = new RadioButton(getContext());
        customFeedback.setId(ViewUtils.createIdView());
        customFeedback.setText("Other");
        customFeedback.setTextColor(Color.BLACK);
        radioGroup.addView(customFeedback);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioSelectedId) {
                // Any id other than manyAds's, including that of Other, goes to onCustomFeedback.
                if (radioSelectedId == manyAds.getId()) {
                    feedbackListener.onRemoveAds();
                } else {
                    feedbackListener.onCustomFeedback();
                }
            }
        });
        addView(radioGroup);
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.feedbackListener = listener;
    }
}
