package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.a7.triple.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Flash button. In hdrEnabled mode it toggles the torch; otherwise it cycles through off, auto and
 * on.
 */
final class CameraPreviewActivity$43 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$43(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Expects a non-null controller; it is dereferenced without a check.
        CameraController cameraController = this.owner.cameraController2.cameraController;
        if (this.owner.hdrEnabled) {
            if (this.owner.flashMode.equals("flash_off")) {
                this.owner.flashMode = "flash_torch";
                cameraController.setFlashMode("flash_torch");
                this.owner.flashButton.setImageResource(R.drawable.ic_flash_on);
            } else {
                this.owner.flashMode = "flash_off";
                cameraController.setFlashMode("flash_off");
                this.owner.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
        } else {
            List arrayList = new ArrayList();
            arrayList.add("flash_off");
            arrayList.add("flash_auto");
            arrayList.add("flash_on");
            // A mode missing from the list, such as flash_torch, gives index -1. The increment
            // turns that into 0, so the cycle restarts at flash_off.
            int i = arrayList.indexOf(this.owner.flashMode);
            if (i == arrayList.size() - 1) {
                i = 0;
            } else {
                i++;
            }
            String str4 = (String) arrayList.get(i);
            // A mode the camera lacks, such as auto, is skipped for the one after it; if that is
            // unsupported too, flashMode stays unchanged.
            if (!this.owner.cameraController2.supportsFlashMode(str4)) {
                str4 = (String) arrayList.get((i + 1) % arrayList.size());
            }
            if (this.owner.cameraController2.supportsFlashMode(str4)) {
                String eventName = "main_click_" + str4;
                cameraController.setFlashMode(str4);
                Map flashIcons = CameraPreviewActivity.access$20000();
                this.owner.flashButton.setImageResource((Integer) flashIcons.get(str4));
                this.owner.flashMode = str4;
            }
        }
    }
}
