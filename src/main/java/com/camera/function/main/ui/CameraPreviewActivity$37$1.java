/*
 * Runnable that calls LocalEffectUpdater.extractAssets on the activity reached through the
 * enclosing beauty-tab listener, which runs it on a new thread.
 */
package com.camera.function.main.ui;

import com.camera.function.main.effect.resource.LocalEffectUpdater;

final class CameraPreviewActivity$37$1 implements Runnable {
    final CameraPreviewActivity$37 listener;

    CameraPreviewActivity$37$1(CameraPreviewActivity$37 listener) {
        this.listener = listener;
    }

    public final void run() {
        LocalEffectUpdater.extractAssets(this.listener.activity);
    }
}
