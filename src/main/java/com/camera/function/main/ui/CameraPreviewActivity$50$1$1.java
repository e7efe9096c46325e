package com.camera.function.main.ui;

/**
 * Last step of the mode switch: runs settingsHelper.refresh on the UI thread.
 */
final class CameraPreviewActivity$50$1$1 implements Runnable {
    final CameraPreviewActivity$50$1 task;

    CameraPreviewActivity$50$1$1(CameraPreviewActivity$50$1 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.listener.activity.settingsHelper.refresh();
    }
}
