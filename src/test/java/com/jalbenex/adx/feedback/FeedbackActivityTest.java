/*
 * Walks FeedbackActivity's chain of panels, where each choice appends a new panel below the last
 * one. setUp sets the feedback email and country in AppConfig, launches the activity and keeps the
 * layout's third child, which holds the panels. choose clicks an option in the newest panel's
 * radio group, and send types into the newest panel's text field and clicks its second child. The
 * tests cover a custom message mailed after a length check, the "so many ads" path that sets
 * remove_ads and opens the store page, and the panel for other problems.
 */
package com.jalbenex.adx.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalbenex.adx.commons.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private FeedbackActivity activity;
    private ViewGroup panels;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both values come back in the mail: the email as its address and the country as "Country:
        // US" in its body.
        AppConfig.getInstance(app).initWithConfig(new JSONObject("{\"email\":\"feedback@example.com\",\"country\":\"US\"}"), false);
        FeedbackActivity.launch(app);
        activity = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FeedbackLayout layout = (FeedbackLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Panels are appended to this group, so its last child is always the newest one.
        panels = (ViewGroup) layout.getChildAt(2);
    }

    private void choose(int option) {
        ViewGroup panel = (ViewGroup) panels.getChildAt(panels.getChildCount() - 1);
        ((RadioGroup) panel.getChildAt(0)).getChildAt(option).performClick();
    }

    private void send(String text) {
        ViewGroup panel = (ViewGroup) panels.getChildAt(panels.getChildCount() - 1);
        ((EditText) panel.getChildAt(0)).setText(text);
        panel.getChildAt(1).performClick();
    }

    @Test
    public void otherAdsIssueSendsAMailOfMoreThanTenCharacters() {
        choose(0);
        assertTrue(panels.getChildAt(1) instanceof AdsIssueFeedbackView);
        choose(1);
        assertTrue(panels.getChildAt(2) instanceof CustomFeedbackView);

        // The padded text is 13 characters but only 9 once trimmed, and it is still rejected, so
        // the length check runs on the trimmed text.
        send("  too short  ");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());

        send("The banner covers the shutter button");
        // The started intent wraps the mail in EXTRA_INTENT, as a chooser does, and a mailto URI's
        // scheme-specific part is the address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback : "));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("The banner covers the shutter button") && body.contains("Country: US"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soManyAdsRateAndRemoveAdsOpensTheStorePage() {
        choose(0);
        // The second choose(0) picks the first option of the panel that the first choice added.
        choose(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button both sets remove_ads in "monster_config" and opens the store page,
        // as the next asserts check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSharedPreferences("monster_config", Context.MODE_PRIVATE).getBoolean("remove_ads", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherProblemsLeadToTheirOwnPanel() {
        choose(1);
        assertTrue(panels.getChildAt(1) instanceof OtherProblemsFeedbackView);
        FeedbackLayout layout = (FeedbackLayout) panels.getParent();
        // The layout's second child is the title, which takes the text of the chosen branch.
        assertEquals("Other problems", ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
