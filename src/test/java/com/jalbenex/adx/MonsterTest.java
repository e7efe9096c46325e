package com.jalbenex.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.server.AdsServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonsterTest {
    private AdsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AdsServer().start();
        app = RuntimeEnvironment.getApplication();
        // Without this reset, getInstance would return the instance made at app start or in an
        // earlier test, and init would not run fresh.
        Field field = Monster.class.getDeclaredField("sMonster");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void initFetchesTheConfigThenLogsTheInstall() throws Exception {
        Monster.getInstance(app).init();
        // The app's own start may reach the server too: look for this init's two requests in order.
        StringBuilder actions = new StringBuilder();
        Loop.until(() -> {
            // A zero timeout makes takeRequest return null at once when nothing is queued, so each
            // poll stays short and Loop.until keeps idling the looper.
            RecordedRequest request = server.getServer().takeRequest(0, TimeUnit.MILLISECONDS);
            if (request != null) {
                String body = request.getBody().readUtf8();
                assertTrue(body, body.contains("package_name=" + app.getPackageName()));
                // The greedy ".*" keeps the value of the last "action=" in the body; each action
                // is appended followed by a space.
                actions.append(body.replaceAll(".*action=([a-z_]+).*", "$1")).append(' ');
            }
            // The pattern allows other requests before, between and after, but needs update_config
            // to come before log_install.
            return actions.toString().matches(".*update_config .*log_install .*");
        });

        AppConfig config = AppConfig.getInstance(app);
        assertEquals("42", config.getAppId());
        assertEquals("full-admob", new JSONArray(config.getConfigInterstitial()).getJSONObject(0).getString("id"));
        // Once a server config has been applied, no further update is needed.
        assertFalse(config.isNeedUpdate());
    }

    @Test
    public void configIsCachedAndReadBackAtTheNextStart() throws Exception {
        AppConfig config = AppConfig.getInstance(app);
        // No config has been applied yet in this test, so an update is needed.
        assertTrue(config.isNeedUpdate());
        config.initWithConfig(new JSONObject("{\"app_id\":\"7\",\"banner\":[{\"network\":\"admob\",\"id\":\"b\"}]}"), false);
        assertFalse(config.isNeedUpdate());

        // After an empty config with true, the banner list reads as "[]". The lines below show
        // that the cached copy from the false call is still there for initWithLocalConfig to read
        // back.
        config.initWithConfig(new JSONObject(), true);
        assertEquals("[]", config.getConfigBannerAd());
        config.initWithLocalConfig();
        assertEquals("7", config.getAppId());
        assertEquals("[{\"network\":\"admob\",\"id\":\"b\"}]", config.getConfigBannerAd());
        // No native list was ever given, so it reads as the empty array "[]".
        assertEquals("[]", config.getConfigNativeAd());
    }

    @Test
    public void pushFlagDefaultsToAllowedAndKeepsTheLastValue() {
        MonsterDb db = MonsterDb.getInstance(app);
        // With nothing stored yet, pushing is allowed.
        assertTrue(db.canPushNotification());
        db.setPushNotification(false);
        assertFalse(db.canPushNotification());
        db.setPushNotification(true);
        assertTrue(db.canPushNotification());
    }
}
