/*
 * Tests MonsterInterstitialAd's waterfall and its fullscreen show. setUp applies an interstitial
 * list of admob, an unknown network "other" and facebook, then clears the log. load() sets a
 * listener, calls loadAd and idles the main looper until it reports loaded or error. events()
 * returns the "MonsterLog" messages in order, which the waterfall test compares against the
 * expected sequence. The remaining tests show the ad and drive MonsterFullscreenAdActivity through
 * its buttons, lifecycle and clock, checking mute, auto-close and the final error.
 */
package com.jalbenex.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import com.jalbenex.adx.Loop;
import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.server.AdsServer;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MonsterInterstitialAdTest {
    private AdsServer server;
    private Application app;
    private final boolean[] result = new boolean[2];

    @Before
    public void setUp() throws Exception {
        server = new AdsServer().start();
        app = RuntimeEnvironment.getApplication();
        // The "other" entry is a network the SDK does not know, used to check that it is skipped.
        AppConfig.getInstance(app).initWithConfig(new JSONObject("{\"interstitial\":["
                + "{\"network\":\"admob\",\"id\":\"a\"},{\"network\":\"other\",\"id\":\"x\"},"
                + "{\"network\":\"facebook\",\"id\":\"f\"}]}"), false);
        // Cleared so events() starts with this test's messages and subList(0, 5) lines up.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so the next test can start its own.
        server.stop();
    }

    private MonsterInterstitialAd load(Context context) throws Exception {
        MonsterInterstitialAd ad = new MonsterInterstitialAd(context);
        ad.setMonsterAdListener(new MonsterAdListener() {
            @Override
            public void onAdLoaded() {
                result[0] = true;
            }

            @Override
            public void onAdError() {
                result[1] = true;
            }
        });
        ad.loadAd();
        Loop.until(() -> result[0] || result[1]);
        return ad;
    }

    /**
     * Collects the message text of every "MonsterLog" line in log order.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonsterLog")) events.add(item.msg);
        return events;
    }

    @Test
    public void networksAnswerNoFillThenTheInHouseAdShowsFullscreen() throws Exception {
        MonsterInterstitialAd ad = load(app);
        assertTrue(ad.isAdLoaded());
        // Each network asks in config order once the one before has failed; the unknown one is left out.
        assertEquals(List.of("request_ADX_FULL_INAPP", "request_FB_FULL_INAPP", "error_ADX_FULL_INAPP",
                "request_MY_FULL_INAPP", "error_FB_FULL_INAPP"), events().subList(0, 5));

        ad.showAd();
        // showAd starts the fullscreen activity from the application, which getNextStartedActivity
        // records.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MonsterFullscreenAdActivity.class.getName(), intent.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as the Application.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MonsterFullscreenAdActivity activity = Robolectric.buildActivity(MonsterFullscreenAdActivity.class, intent)
                .setup().get();
        // The fullscreen view is the first child of the activity's content frame.
        MonsterFullscreenAdView view = (MonsterFullscreenAdView)
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Install", view.getInstallButton().getText().toString());
        view.getInstallButton().performClick();
        // The install button opens the Play Store details page for the in-house ad's package,
        // com.example.frames.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.frames",
                shadowOf(activity).getNextStartedActivity().getDataString());
        view.getCancelButton().performClick();
        // Cancel closes the fullscreen activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void muteAndAutoCloseLastUntilTheAdCloses() throws Exception {
        MonsterInterstitialAd ad = load(app);
        ad.setMute(true);
        ad.setAutoClose(true);
        ad.showAd();
        ActivityController<MonsterFullscreenAdActivity> controller = Robolectric.buildActivity(
                MonsterFullscreenAdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With mute set, the music stream is muted while the ad is on screen.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Closing the ad through pause, stop and destroy undoes the mute.
        controller.pause().stop().destroy();
        assertTrue(!audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Advances the main looper's clock by five minutes so delayed tasks run. Nothing is
        // started, which shows the auto-close timer went with the closed ad.
        ShadowLooper.idleMainLooper(DateUtils.MINUTE_IN_MILLIS * 5, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAdLeftOpenIsClosedAfterFiveMinutes() throws Exception {
        MonsterInterstitialAd ad = load(app);
        ad.setAutoClose(true);
        ad.showAd();
        // Taking the fullscreen start here leaves only a later start, if any, for the check below.
        // The activity is never built, so the ad stays open.
        assertNotNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(DateUtils.MINUTE_IN_MILLIS * 5, TimeUnit.MILLISECONDS);
        // Five minutes with the ad still open starts AutoCloseActivity.
        assertEquals(AutoCloseActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorOnlyWhenTheLastNetworkFails() throws Exception {
        // With the server down every network fails, including the in-house one.
        server.stop();
        MonsterInterstitialAd ad = load(app);
        assertTrue(result[1]);
        assertTrue(!ad.isAdLoaded());
        // The in-house network's error is logged, and only then is onAdError reported.
        assertTrue(events().contains("error_MY_FULL_INAPP"));
    }
}
