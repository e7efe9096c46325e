/*
 * Handles a tap on the preview in a fixed priority: an open effect panel is closed, the touch_on
 * value in slot 3 of moreItems triggers a capture, and an open more menu is closed. Only when none
 * of these apply does the tap focus. Focusing maps the touch from view pixels into camera space
 * through the inverse preview matrix, sets one 100x100 focus area there and starts autofocus, then
 * opens the exposure control on the back camera. This work runs only while the inner camera
 * controller exists and reports isOpened, and it holds that controller's monitor throughout.
 */
package com.camera.function.main.ui;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.camera.function.main.camera.CameraController;

import java.util.ArrayList;

final class CameraPreviewActivity$41 implements com.camera.function.main.glessential.CameraController.TouchFocusListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$41(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusTouch(MotionEvent motionEvent) {
        // While effectPanelShown is set, a tap only closes the filter panel, and hides the more menu
        // unless touch-to-shoot is on.
        if (this.activity.effectPanelShown) {
            this.activity.hideEffectPanel();
            if (!this.activity.moreItems.get(3).equals("touch_on") && this.activity.moreButton.isSelected()) {
                this.activity.hideMoreMenu();
            }
        } else if (this.activity.moreItems.get(3).equals("touch_on")) {
            this.activity.toggleCapture();
        } else if (this.activity.moreButton.isSelected()) {
            this.activity.hideMoreMenu();
        } else {
            CameraController cameraController = this.activity.cameraController.cameraController;
            if (cameraController != null) {
                // Locking the inner controller keeps the isOpened check and the focus and exposure
                // calls in one block for any other code that locks the same object.
                synchronized (cameraController) {
                    if (cameraController.isOpened) {
                        try {
                            com.camera.function.main.glessential.CameraController preview = this.activity.cameraController;
                            if (preview.cameraController != null) {
                                // Cleared before the attempt, so a rejected focus area leaves
                                // hasFocusArea false and focusX and focusY at their last values.
                                preview.hasFocusArea = false;
                                float[] point = {motionEvent.getX(), motionEvent.getY()};
                                // updateMatrices runs first so that previewMatrix matches the
                                // current preview before it is inverted into inverseMatrix, which
                                // then maps the point in place.
                                preview.updateMatrices();
                                preview.previewMatrix.invert(preview.inverseMatrix);
                                preview.inverseMatrix.mapPoints(point);
                                float x = point[0];
                                float y = point[1];
                                // 100x100 focus area in camera coordinates, kept inside -1000..1000
                                Rect rect = new Rect();
                                rect.left = (int) x - 50;
                                rect.right = (int) x + 50;
                                rect.top = (int) y - 50;
                                rect.bottom = (int) y + 50;
                                if (rect.left < -1000) {
                                    rect.left = -1000;
                                    rect.right = rect.left + 100;
                                } else if (rect.right > 1000) {
                                    rect.right = 1000;
                                    rect.left = rect.right - 100;
                                }
                                if (rect.top < -1000) {
                                    rect.top = -1000;
                                    rect.bottom = rect.top + 100;
                                } else if (rect.bottom > 1000) {
                                    rect.bottom = 1000;
                                    rect.top = rect.bottom - 100;
                                }
                                ArrayList<Camera.Area> areas = new ArrayList<>();
                                // Weight 1000 is the top of the Camera.Area weight range, and the
                                // list holds only this one area.
                                areas.add(new Camera.Area(rect, 1000));
                                if (preview.cameraController.setFocusAreas(areas)) {
                                    preview.hasFocusArea = true;
                                    // The stored point is the raw view position of the touch, not
                                    // the mapped camera one.
                                    preview.focusX = (int) motionEvent.getX();
                                    preview.focusY = (int) motionEvent.getY();
                                }
                                // Autofocus starts even when setFocusAreas returned false.
                                preview.startAutoFocus();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // This step is skipped on the front camera, while effectPanelShown is set,
                        // while busy, and during a capture.
                        if (!this.activity.glRender.isFrontCamera) {
                            try {
                                if (!this.activity.effectPanelShown && !this.activity.isBusy() && !this.activity.cameraController.isCapturing) {
                                    CameraPreviewActivity.openExposure(this.activity);
                                }
                            } catch (RuntimeException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
