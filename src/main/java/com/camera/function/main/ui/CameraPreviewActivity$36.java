package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.service.NotificationService;

final class CameraPreviewActivity$36 implements View.OnClickListener {
    final CameraPreviewActivity this$0;
    final Context val$appContext;
    final Dialog val$dialog;

    CameraPreviewActivity$36(CameraPreviewActivity paramCameraPreviewActivity, Context paramContext, Dialog paramDialog) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$appContext = paramContext;
        this.val$dialog = paramDialog;
    }

    /**
     * Accepting starts NotificationService before storing preference_notification_push as true,
     * then dismisses the dialog. Both calls use the captured val$appContext.
     */
    public final void onClick(View paramView) {
        NotificationService.start(this.val$appContext);
        PreferenceManager.getDefaultSharedPreferences(this.val$appContext).edit().putBoolean("preference_notification_push", true).apply();
        this.val$dialog.dismiss();
    }
}
