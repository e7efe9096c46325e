package com.camera.function.main.debug.ui;

import com.camera.function.main.ui.ToastHolder;

/**
 * The toast slot for capture messages: a new message replaces the one still showing.
 */
public final class PreviewToasts {
    public static final ToastHolder captureToast = new ToastHolder();
}
