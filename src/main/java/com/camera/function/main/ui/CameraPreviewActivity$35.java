/*
 * Decline handler for the notification push dialog. It stores preference_notification_push as
 * false in the default preferences of the captured context, then dismisses the dialog; no service
 * is started.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

final class CameraPreviewActivity$35 implements View.OnClickListener {
    final CameraPreviewActivity activity;
    final Context context;
    final Dialog dialog;

    CameraPreviewActivity$35(CameraPreviewActivity activity, Context context, Dialog dialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // apply returns before the disk write finishes, so the dialog closes without waiting on
        // storage.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("preference_notification_push", false).apply();
        this.dialog.dismiss();
    }
}
