package com.jalbenex.adx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.jalbenex.adx.ads.MonsterFullscreenAdActivity;
import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.server.AdsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MonsterAppLifecycleTest {
    private AdsServer server;
    private Application app;
    private AppConfig config;
    /**
     * A plain Activity, whose simple name "Activity" matches the config's "name"; it is only
     * built, never set up, since the tests call the callbacks directly.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() throws Exception {
        server = new AdsServer().start();
        app = RuntimeEnvironment.getApplication();
        config = AppConfig.getInstance(app);
        config.initWithConfig(new JSONObject("{\"activity_ad\":[{\"name\":\"Activity\",\"min_time\":60000,"
                + "\"activity_action\":\"resume\",\"show_ads_after_number_launch\":1}]}"), false);
        // Starting at 0 launches, the test expects the first MonsterAppLifecycle's resume to
        // request nothing and the second one's to show, treating each new instance as one launch.
        config.putInteger("number_launch_app", 0);
        // Cleared so requests() counts only this test's log lines.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so the next test starts its own.
        server.stop();
    }

    private static int requests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonsterLog")) {
            if (item.msg.equals("request_MY_FULL_INAPP")) n++;
        }
        return n;
    }

    @Test
    public void showsOnTheNamedEventAfterTheLaunchCount() throws Exception {
        new MonsterAppLifecycle(app).onActivityResumed(activity);
        assertEquals("first launch is not after 1 launch", 0, requests());

        MonsterAppLifecycle lifecycle = new MonsterAppLifecycle(app);
        lifecycle.onActivityPaused(activity);
        assertEquals("pause is not the configured event", 0, requests());
        lifecycle.onActivityResumed(activity);
        // The ad is fetched on the SDK's threads, so the main looper is pumped until the
        // fullscreen activity's start is queued.
        Loop.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MonsterFullscreenAdActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minTimeKeepsTheNextAdBack() throws Exception {
        // Five launches is past the threshold of 1, so only the time rule can hold the ad back:
        // 30000 ms since the last show is under min_time 60000.
        config.putInteger("number_launch_app", 5);
        config.putLong("last_time_show_adActivity", System.currentTimeMillis() - 30000);
        new MonsterAppLifecycle(app).onActivityResumed(activity);
        assertEquals(0, requests());

        // 61000 ms is over the 60000 ms min_time, so this resume may show.
        config.putLong("last_time_show_adActivity", System.currentTimeMillis() - 61000);
        MonsterAppLifecycle lifecycle = new MonsterAppLifecycle(app);
        lifecycle.onActivityResumed(activity);
        Loop.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        int shown = requests();
        // This resume comes right after a show, well within 60000 ms, so the count must not grow.
        lifecycle.onActivityResumed(activity);
        assertEquals("shown once, then held back for min_time", shown, requests());
    }
}
