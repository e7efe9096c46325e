/*
 * Writes each accepted mode to the inner camera controller, to flashMode and to the button icon
 * together; in photo mode the next mode comes from a fixed off, auto, on list and is checked with
 * supportsFlashMode.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.a7.triple.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Flash button. In video mode it toggles the torch; otherwise it cycles through off, auto and
 * on.
 */
final class CameraPreviewActivity$43 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$43(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraController cameraController = this.activity.cameraController.cameraController;
        if (this.activity.videoMode) {
            if (this.activity.flashMode.equals("flash_off")) {
                this.activity.flashMode = "flash_torch";
                cameraController.setFlashMode("flash_torch");
                this.activity.flashButton.setImageResource(R.drawable.ic_flash_on);
            } else {
                this.activity.flashMode = "flash_off";
                cameraController.setFlashMode("flash_off");
                this.activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
        } else {
            List modes = new ArrayList();
            modes.add("flash_off");
            modes.add("flash_auto");
            modes.add("flash_on");
            // A flashMode outside the list, such as flash_torch left over from video mode, gives
            // -1 and so steps to index 0, flash_off.
            int index = modes.indexOf(this.activity.flashMode);
            // The last entry, flash_on, wraps back to flash_off.
            if (index == modes.size() - 1) {
                index = 0;
            } else {
                index++;
            }
            String mode = (String) modes.get(index);
            // A mode the camera lacks, such as auto, is skipped for the one after it; if that is
            // unsupported too, flashMode stays unchanged.
            if (!this.activity.cameraController.supportsFlashMode(mode)) {
                // Example: from flash_off, an unsupported flash_auto falls through to flash_on;
                // from flash_auto, an unsupported flash_on wraps to flash_off.
                mode = (String) modes.get((index + 1) % modes.size());
            }
            if (this.activity.cameraController.supportsFlashMode(mode)) {
                cameraController.setFlashMode(mode);
                // The icon map is built anew on each click and looked up by the mode string just
                // set.
                Map flashIcons = CameraPreviewActivity.createFlashIconMap();
                this.activity.flashButton.setImageResource((Integer) flashIcons.get(mode));
                this.activity.flashMode = mode;
            }
        }
    }
}
