package com.camera.function.main.effect.vision.sensor;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * The device orientation, rounded to 0, 90, 180 or 270 degrees, for the picture rotation and
 * the effects. The listener runs while enabled.
 */
public class OrientationSensor {
    public boolean enabled;
    public int mode;
    public final OrientationEventListener orientationListener;
    private volatile int orientation;

    public OrientationSensor(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = roundOrientation(degrees);
                }
            }
        };
    }

    /** 44 gives 0, 46 gives 90, 350 gives 0. */
    public static int roundOrientation(int degrees) {
        return ((degrees + 45) / 90 * 90) % 360;
    }

    public int getOrientation() {
        return orientation;
    }
}
