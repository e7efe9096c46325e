/*
 * Tests TransparentAdsActivity launched with a one-entry JSON list naming an admob id and the GCM
 * origin. With the AdsServer running it should start MonsterFullscreenAdActivity with the same
 * From value in its "from" extra. With the server stopped it should finish without starting
 * anything.
 */
package com.jalbenex.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalbenex.adx.Loop;
import com.jalbenex.adx.server.AdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransparentAdsActivityTest {
    private AdsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AdsServer().start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private TransparentAdsActivity launch() throws Exception {
        // launch only records an intent on the application, and the next line picks it up to build
        // the real activity.
        TransparentAdsActivity.launch(app, "[{\"network\":\"admob\",\"id\":\"a\"}]", From.GCM, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TransparentAdsActivity activity = Robolectric.buildActivity(TransparentAdsActivity.class, intent).setup().get();
        // The helper waits until the activity is finishing, so each test inspects what it started
        // only after it is done.
        Loop.until(activity::isFinishing);
        return activity;
    }

    @Test
    public void showsTheAdOnceLoadedAndFinishes() throws Exception {
        Intent fullscreen = shadowOf(launch()).getNextStartedActivity();
        assertEquals(MonsterFullscreenAdActivity.class.getName(), fullscreen.getComponent().getClassName());
        assertEquals(From.GCM, fullscreen.getSerializableExtra("from"));
    }

    @Test
    public void finishesWithoutAnAdOnError() throws Exception {
        // Stopping the server before the launch makes the ad load fail, which drives the error
        // path.
        server.stop();
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }
}
