package com.camera.function.main.ui;

/**
 * Marker set beside the screen's context while the camera screen is up.
 */
public final class DebugHelper {
}
