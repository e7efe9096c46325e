/*
 * Dialog button listener whose only action is dismissing the dialog; which button was pressed,
 * given as i, is ignored.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;

final class CameraPreviewActivity$64 implements DialogInterface.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$64(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
