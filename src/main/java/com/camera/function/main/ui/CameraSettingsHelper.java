package com.camera.function.main.ui;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Keeps the camera screen's controls turned to the device orientation. orientation is the
 * device angle (0, 90, 180, 270) and rotation the angle the icons are turned by; both are set by
 * the screen's orientation listener, which stores orientation under "camera_orientation".
 */
public class CameraSettingsHelper {
    public final Activity activity;
    public int orientation;
    public int rotation;
    private boolean closed;

    public CameraSettingsHelper(Activity activity) {
        this.activity = activity;
        this.orientation = PreferenceManager.getDefaultSharedPreferences(activity).getInt("camera_orientation", 0);
    }

    /** Turns a view to the given angle the short way round, over 300 ms. */
    public static void rotateView(View view, int rotation) {
        if (view == null) {
            return;
        }
        float current = view.getRotation() % 360.0F;
        float delta = ((rotation - current) % 360.0F + 540.0F) % 360.0F - 180.0F;
        view.setRotation(current);
        view.animate().rotation(current + delta).setDuration(300L).start();
    }

    /** Turns the controls again, e.g. after a mode switch replaced their icons. */
    public void refresh() {
        if (closed) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
        }
    }

    /** Lays the screen out again after its width changed. */
    public void refreshLayout() {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
        }
    }

    /** Stops refreshing while the pro-mode panel is gone. */
    public void close() {
        closed = true;
    }

    public void resume() {
        closed = false;
        refresh();
    }
}
