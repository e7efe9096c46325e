/*
 * Runs a feedback flow made of panel steps inside a FeedbackLayout. onCreate shows
 * MainFeedbackView first. This activity is the listener for each panel it creates, and on each
 * callback it hands the next panel to the layout and sets a subtitle. Free text is accepted only
 * when it is longer than 10 characters after trimming. It is then sent as an email draft, through
 * a chooser, to the address in AppConfig, with the app name, version, store link, device, Android
 * release and country added. The remove-ads route can set the remove-ads flag and open the app's
 * store page.
 */
package com.jalbenex.adx.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.commons.DeviceUtils;

public class FeedbackActivity extends Activity implements FeedbackListener {
    /**
     * Shown on the "So many ads" route; the dialog offers Finish, or rating with ads turned off.
     */
    private final String MESSAGE_REMOVE_ADS =
            "We are extremely sorry about the inconvenience you have encountered, " +
                    "We will remove the ad if you review 5 stars on Google Play.\n Thank you for using the app!";
    private FeedbackLayout layout;
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FeedbackLayout(this);
        setContentView(layout);
        // First panel; this activity listens to it and to every later panel it creates.
        MainFeedbackView mainFeedbackView = new MainFeedbackView(this);
        mainFeedbackView.setFeedbackListener(this);
        layout.addFeedbackLayout(mainFeedbackView);
        layout.setSubTitle("Let us know your issue with the app");
    }

    private boolean validateFeedback(String content) {
        // Trims first, then needs more than 10 characters: ten letters fail, eleven pass, and
        // spaces at either end never count.
        return content.trim().length() > 10;
    }

    private void turnoffPopupAds() {
        // Turn the pop-up advertising off.
        AppConfig.getInstance(FeedbackActivity.this).setRemoveAds(true);
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(FeedbackActivity.this)
                .setMessage("Summary at least 10 character")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void sendFeedback(final String content) {
        AppConfig appConfig = AppConfig.getInstance(FeedbackActivity.this);
        // If the email is null, sendFeedbackWithEmail does nothing, yet onSendFeedback still
        // finishes the activity.
        String email = appConfig.getEmail();
        String subject = "Feedback" + " : " + getApplicationName() +
                " v" + DeviceUtils.getInstance(getApplicationContext()).getVersionName();
        // The five %s slots take, in order: the user's text, the store page URL for this package,
        // manufacturer and model, the Android release, and the country from AppConfig.
        sendFeedbackWithEmail(subject, email, String.format("Hello,\n\n%s \n\n\n\n %s \nDevice: %s\nAndroid: %s\nCountry: %s\n\n",
                content,
                "https://play.google.com/store/apps/details?id=" + getPackageName(),
                DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel(),
                android.os.Build.VERSION.RELEASE,
                AppConfig.getInstance(getApplicationContext()).getCountry()));
    }

    private void sendFeedbackWithEmail(String title, String email, String content) {
        if (email != null) {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email;
            // subject and body go in as extras.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            emailIntent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }
    }

    private String getApplicationName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is a literal string, which is then held in
        // nonLocalizedLabel.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(stringId);
    }

    @Override
    public void onSendFeedback(String content) {
        if(validateFeedback(content)){
            sendFeedback(content);
            // The chooser has already been started as its own activity, so finishing here does not
            // cancel it.
            finish();
        } else {
            showAlertDialog();
        }
    }

    @Override
    public void onAdsIssueFeedback() {
        // Each of these callbacks builds a new panel, makes this activity its listener, hands it
        // to the layout and sets the matching subtitle.
        AdsIssueFeedbackView adsIssueFeedbackView = new AdsIssueFeedbackView(this);
        adsIssueFeedbackView.setFeedbackListener(this);
        layout.addFeedbackLayout(adsIssueFeedbackView);
        layout.setSubTitle("Advertising issue");

    }

    @Override
    public void onCustomFeedback() {
        CustomFeedbackView customFeedbackView = new CustomFeedbackView(this);
        customFeedbackView.setFeedbackListener(this);
        layout.addFeedbackLayout(customFeedbackView);
        layout.setSubTitle("Custom feedback");
    }

    @Override
    public void onOtherProblemsFeedback() {
        OtherProblemsFeedbackView otherProblemsFeedbackView = new OtherProblemsFeedbackView(this);
        otherProblemsFeedbackView.setFeedbackListener(this);
        layout.addFeedbackLayout(otherProblemsFeedbackView);
        layout.setSubTitle("Other problems");
    }

    @Override
    public void onRemoveAds() {
        // Reached from the ads-issue panel's "So many ads" choice.
        showDialogAskForRemoveAds();
    }

    private void showDialogAskForRemoveAds() {
        new AlertDialog.Builder(FeedbackActivity.this)
                .setMessage(MESSAGE_REMOVE_ADS)
                .setPositiveButton("Finish", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Finish only closes the feedback screen; the remove-ads flag is left
                        // unchanged.
                        if(which == AlertDialog.BUTTON_POSITIVE) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    }
                })
                .setNegativeButton("Rate & Remove Ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == AlertDialog.BUTTON_NEGATIVE) {
                            // The remove-ads flag is set before the store page opens, so it stays
                            // set whether or not a rating is left.
                            turnoffPopupAds();
                            Intent intent = new Intent();
                            // Opens the store details page for this package name, then finishes
                            // the feedback screen.
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                            finish();
                        }
                    }
                }).show();
    }
}
