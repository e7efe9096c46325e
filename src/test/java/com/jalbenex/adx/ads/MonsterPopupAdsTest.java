/*
 * Tests the popup ad screen against a local AdsServer. setUp loads the "popup" placement through
 * MonsterPopupAds, waits for its onAdLoaded callback, calls showAd and keeps the activity intent
 * that call started on the application. Each test builds a MonsterPopupAdsActivity from that
 * intent. Tapping the strip should open the served app's Play page and finish the activity. Back
 * should finish it only after another second of main-looper time, with the strip faded out.
 */
package com.jalbenex.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenex.adx.Loop;
import com.jalbenex.adx.server.AdsServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MonsterPopupAdsTest {
    private AdsServer server;
    private Application app;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        server = new AdsServer().start();
        app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener set the flag, because captured locals
        // must be effectively final.
        final boolean[] loaded = new boolean[1];
        MonsterPopupAds popup = new MonsterPopupAds(app);
        popup.setPlacementId("popup");
        popup.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        popup.loadAd();
        // Loop.until is given the flag that onAdLoaded sets, so showAd is only reached after the
        // listener reports the ad loaded.
        Loop.until(() -> loaded[0]);
        popup.showAd();
        // The intent that showAd started carries the popup's data, and both tests rebuild the
        // activity from it.
        intent = shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static ViewGroup strip(MonsterPopupAdsActivity activity) {
        // The content frame's first child is the popup layout, and that layout's first child is
        // the strip, so this lookup breaks if the view order changes.
        ViewGroup popupLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) popupLayout.getChildAt(0);
    }

    @Test
    public void tappingTheStripOpensTheStorePage() {
        MonsterPopupAdsActivity activity = Robolectric.buildActivity(MonsterPopupAdsActivity.class, intent).setup().get();
        ViewGroup strip = strip(activity);
        // The strip's second child is a group whose first child is the title text.
        TextView title = (TextView) ((ViewGroup) strip.getChildAt(1)).getChildAt(0);
        assertEquals("Collage Maker", title.getText().toString());
        strip.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSlidesTheStripOutThenFinishes() {
        MonsterPopupAdsActivity activity = Robolectric.buildActivity(MonsterPopupAdsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.onBackPressed();
        // Back starts the slide-out instead of finishing at once, so the activity is still open
        // until the looper runs again.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        // Alpha is compared to 0 with a 0.01 tolerance, so a strip that is fully faded out passes.
        assertEquals(0f, strip(activity).getAlpha(), 0.01f);
    }
}
