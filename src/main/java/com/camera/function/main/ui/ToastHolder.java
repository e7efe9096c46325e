/*
 * Holds one Toast in a public, mutable field.
 */
package com.camera.function.main.ui;

import android.widget.Toast;

public final class ToastHolder {
    public Toast toast;
}
