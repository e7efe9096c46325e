package com.camera.function.main.debug.log;

import com.camera.function.main.ui.ToastHolder;

/**
 * The toast slot for error messages: a new message replaces the one still showing.
 */
public final class Logger {
    public static Logger instance;
    public static final ToastHolder ERROR = new ToastHolder();
}
