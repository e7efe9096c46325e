package com.camera.function.main.ui;

/**
 * Last step of the mode switch: runs cameraController3.refresh on the UI thread.
 */
final class CameraPreviewActivity$50$1$1 implements Runnable {
    final CameraPreviewActivity$50$1 task;

    CameraPreviewActivity$50$1$1(CameraPreviewActivity$50$1 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.listener.activity.cameraController3.refresh();
    }
}
