/*
 * Queued by the mode switch through glRootView.queueEvent; its only work is to post the
 * settingsHelper refresh back to the UI thread.
 */
package com.camera.function.main.ui;

final class CameraPreviewActivity$50$1 implements Runnable {
    final CameraPreviewActivity$50 listener;

    CameraPreviewActivity$50$1(CameraPreviewActivity$50 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.runOnUiThread(new CameraPreviewActivity$50$1$1(this));
    }
}
