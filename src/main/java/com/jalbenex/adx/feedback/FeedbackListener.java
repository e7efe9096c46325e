package com.jalbenex.adx.feedback;

/**
 * What the feedback panels ask of their screen.
 */
public interface FeedbackListener {
    void onSendFeedback(String content);

    void onAdsIssueFeedback();

    void onCustomFeedback();

    void onOtherProblemsFeedback();

    void onRemoveAds();
}
