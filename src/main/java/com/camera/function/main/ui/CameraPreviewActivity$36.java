/*
 * Accept handler for the notification push dialog. Unlike the decline handler, which only stores
 * false, it also starts NotificationService.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.service.NotificationService;

final class CameraPreviewActivity$36 implements View.OnClickListener {
    final CameraPreviewActivity activity;
    final Context context;
    final Dialog dialog;

    CameraPreviewActivity$36(CameraPreviewActivity activity, Context context, Dialog dialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Accepting starts NotificationService before storing preference_notification_push as true,
     * then dismisses the dialog. Both calls use the captured context.
     */
    public final void onClick(View view) {
        // The service is started before the flag is written. If start throws, the flag stays
        // unchanged and the dialog is not dismissed.
        NotificationService.start(this.context);
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("preference_notification_push", true).apply();
        // The dialog is dismissed last, after both the service start and the preference write have
        // run.
        this.dialog.dismiss();
    }
}
