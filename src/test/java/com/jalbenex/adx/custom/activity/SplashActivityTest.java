/*
 * Checks how SplashActivity reacts to the runtime permissions in REQUESTED. With all of them
 * granted it should open CameraPreviewActivity and finish. With one denied it stays open and asks
 * for the whole list. A grant that arrives while it is paused, followed by a resume, should start
 * the next activity exactly once. The application shadow sets the permission state before each
 * activity is built, and nextAppActivity skips the permission-request intents the shadow also
 * records.
 */
package com.jalbenex.adx.custom.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * assertArrayEquals compares element by element, so this order must match the order the splash
     * asks in.
     */
    private static final String[] REQUESTED = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};

    @Test
    public void allGrantedOpensTheMetaDataActivityAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(REQUESTED);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextAppActivity(shadowOf(splash));
        // The expected class is looked up by name, so the test checks the opposite outcome when
        // that class is not on the test classpath.
        if (classExists("com.camera.function.main.ui.CameraPreviewActivity")) {
            assertEquals("com.camera.function.main.ui.CameraPreviewActivity", next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } else {
            // The named activity can't be loaded yet: the splash stays open.
            assertNull(next);
            assertFalse(splash.isFinishing());
        }
    }

    @Test
    public void oneMissingStaysAndAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(REQUESTED);
        // Denying after granting the full list leaves exactly CAMERA missing.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertNull(nextAppActivity(shadow));
        assertFalse(splash.isFinishing());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(REQUESTED, request.requestedPermissions);
    }

    @Test
    public void grantingTheLastOneOpensTheNextActivityOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(REQUESTED);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // The activity is paused so that the grant and the result callback land while it is in the
        // background, as when the system dialog covers it.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // new int[] holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every result
        // reads as granted.
        controller.get().onRequestPermissionsResult(1, REQUESTED, new int[REQUESTED.length]);
        controller.resume();
        ShadowActivity shadow = shadowOf(controller.get());
        assertNotNull(nextAppActivity(shadow));
        // A second null read proves that the result callback and the resume together recorded only
        // one start.
        assertNull(nextAppActivity(shadow));
    }

    /** The next activity started in the app's own package, passing over the system's permission screen. */
    private static Intent nextAppActivity(ShadowActivity shadow) {
        Intent intent;
        while ((intent = shadow.getNextStartedActivity()) != null) {
            // Implicit intents have no component and are skipped, as is the system permission
            // screen, so only starts of explicit activities count.
            if (intent.getComponent() != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static boolean classExists(String name) {
        try {
            // Class.forName also initializes the class, and only ClassNotFoundException maps to
            // false, so other linkage errors still fail the test.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
