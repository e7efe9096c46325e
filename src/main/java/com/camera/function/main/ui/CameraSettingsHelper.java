package com.camera.function.main.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

/**
 * The camera screen's settings display. orientation is the device angle (0, 90, 180, 270) and
 * rotation the angle the controls are turned by; the screen's orientation listener sets both and
 * stores orientation under "camera_orientation". The pro-mode labels show the stored settings in
 * the same form the pro menus write them.
 */
public class CameraSettingsHelper {
    public final Activity activity;
    public int orientation;
    public int rotation;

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

    private void setLabel(int id, String value) {
        TextView label = activity.findViewById(id);
        if (label != null) {
            label.setText(NumberFormatUtil.toDisplayText(value));
        }
    }

    /** Shows the stored pro settings in the pro-mode labels. */
    public void refresh() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String color = sp.getString("preference_color", "none");
        String focus = sp.getString("preference_focus_mode", "focus_mode_auto");
        setLabel(R.id.tv_scene, sp.getString("preference_scene", "auto"));
        setLabel(R.id.tv_white_balance, sp.getString("preference_white_balance", "auto"));
        setLabel(R.id.tv_color, color.equals("none") ? "standard" : color);
        setLabel(R.id.tv_iso, sp.getString("preference_iso", "auto"));
        setLabel(R.id.tv_focus, focus.startsWith("focus_mode_") ? focus.substring(11) : focus);
    }

    /** Lays the screen out again after its width changed. */
    public void refreshLayout() {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
        }
    }

    /** Leaving pro mode puts the settings back to the camera's defaults: the labels show them. */
    public void close() {
        setLabel(R.id.tv_scene, "auto");
        setLabel(R.id.tv_white_balance, "auto");
        setLabel(R.id.tv_color, "standard");
        setLabel(R.id.tv_iso, "auto");
        setLabel(R.id.tv_exposure, "0");
        setLabel(R.id.tv_focus, "auto");
    }

    /** Once the pro-mode bar is laid out, its labels show the stored settings. */
    public void resume() {
        refresh();
        TextView exposure = activity.findViewById(R.id.tv_exposure);
        if (exposure != null && exposure.getText().length() == 0) {
            exposure.setText("0");
        }
    }
}
