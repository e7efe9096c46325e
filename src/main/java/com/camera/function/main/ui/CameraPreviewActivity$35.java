package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

final class CameraPreviewActivity$35 implements View.OnClickListener {
    final CameraPreviewActivity this$0;
    final Context val$appContext;
    final Dialog val$dialog;

    CameraPreviewActivity$35(CameraPreviewActivity paramCameraPreviewActivity, Context paramContext, Dialog paramDialog) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$appContext = paramContext;
        this.val$dialog = paramDialog;
    }

    /**
     * Declining stores preference_notification_push as false and dismisses the dialog. Unlike the
     * accepting button, no service is started.
     */
    public final void onClick(View paramView) {
        PreferenceManager.getDefaultSharedPreferences(this.val$appContext).edit().putBoolean("preference_notification_push", false).apply();
        this.val$dialog.dismiss();
    }
}
