package com.camera.function.main.effect.resource.holder;

import android.content.Context;

import com.camera.function.main.ui.DebugHelper;

/**
 * The camera screen's context, for code that has no context of its own. Set at the start of the
 * screen's view setup and cleared when it is destroyed.
 */
public final class ContextHolder {
    public static ContextHolder instance;
    public static Context context;
    public static DebugHelper helper;
}
