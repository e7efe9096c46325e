package com.camera.function.main.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the size to use among candidates of one aspect ratio: the largest that does not exceed
 * maxPixels (0: no limit), or the smallest when all of them do.
 */
public class SizeSelector {
    public final long maxPixels;

    public SizeSelector(long maxPixels) {
        this.maxPixels = maxPixels;
    }

    public Camera.Size selectBestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            long pixels = (long) size.width * size.height;
            if (smallest == null || pixels < (long) smallest.width * smallest.height) {
                smallest = size;
            }
            if ((maxPixels == 0 || pixels <= maxPixels) && (best == null || pixels > (long) best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : smallest;
    }
}
