/*
 * Exercises the group downloader and two small helpers under Robolectric. The download tests run
 * against local MockWebServer instances that serve, drop or refuse connections. Each one hands
 * downloadAll a list of URLs, a target folder, a group key and a flag. It then blocks on a
 * CountDownLatch that the callback releases, so assertions run only after the worker has reported
 * an end. The @Before step runs before every test and clears two static fields by reflection. The
 * last tests check Wi-Fi versus mobile detection against shadowed network info, and the result the
 * reselect helper leaves on an activity.
 */
package com.base.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.common.reselect.ReselectHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** Both classes keep what the first context gave them; each test has a new application. */
    @Before
    public void forgetCachedContexts() throws Exception {
        // The names must match the declared static fields exactly; otherwise getDeclaredField
        // throws NoSuchFieldException and every test in the class fails in setup.
        for (Field field : new Field[]{DownloadManager.class.getDeclaredField("instance"),
                NetworkUtils.class.getDeclaredField("connectivityManager")}) {
            // Lifts any access check so the write below works whatever visibility the fields have.
            field.setAccessible(true);
            // A null target is accepted because both fields are static, and writing null leaves
            // each test without the objects a previous test's application produced.
            field.set(null, null);
        }
    }

    @Test
    public void aGroupIsSavedFileByFileThenReportedAndBroadcastOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // Any path gets a body naming that path, so each saved file can be matched to its URL
        // whatever order the two requests arrive in.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("body of " + request.getPath());
            }
        });
        server.start();
        // The folder sits two levels below the files directory and is never created here, so the
        // file reads at the end prove the download created it.
        File dir = new File(app.getFilesDir(), "filter/group");
        // Synchronized because the callbacks run on a worker thread while the test thread later
        // reads these lists.
        final List<String> files = Collections.synchronizedList(new ArrayList<String>());
        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        // Only onAllDownloaded counts this down; a failure leaves it closed, so the await below
        // times out and the assertion fails.
        final CountDownLatch latch = new CountDownLatch(1);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                server.url("/lut/a.png").toString(), server.url("/lut/b.png").toString()));
        // The trailing "portrait" and "1" are the group key and flag; they come back in
        // onAllDownloaded and as extras of the broadcast.
        DownloadManager.getInstance(app).downloadAll(urls, dir.getPath(), new DownloadManager.DownloadCallback() {
            @Override
            public void onFileDownloaded(String url) {
                files.add(url);
            }

            @Override
            public void onAllDownloaded(String groupKey, String flag) {
                done.add(groupKey + "/" + flag);
                latch.countDown();
            }

            @Override
            public void onDownloadFailed(String groupKey, String flag) {
            }
        }, "portrait", "1");
        // await returns false after 10 seconds without completion, so a stuck download fails here
        // instead of hanging the run.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        server.shutdown();
        // Each file is saved under its URL's last path segment: /lut/a.png becomes a.png in dir,
        // holding "body of /lut/a.png".
        assertEquals("body of /lut/a.png", new String(Files.readAllBytes(new File(dir, "a.png").toPath())));
        assertEquals("body of /lut/b.png", new String(Files.readAllBytes(new File(dir, "b.png").toPath())));
        // Two URLs give exactly two per-file callbacks, and done holding the single entry
        // "portrait/1" shows the group end is reported once.
        assertEquals(2, files.size());
        assertEquals(Arrays.asList("portrait/1"), done);
        // the broadcast follows the callback on the same worker thread
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Exactly one intent: a second broadcast for the same group would fail here.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("all_download_successful", broadcast.getAction());
        assertEquals("portrait", broadcast.getStringExtra("urlGroupName"));
        assertEquals("1", broadcast.getStringExtra("flag"));
    }

    /** Downloads one group into dir and waits for its end: "done" or "failed". */
    private static String runGroup(File dir, String... urls) throws Exception {
        // A one-element array lets the anonymous callback store a value the enclosing method reads
        // after the latch opens.
        final String[] end = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).downloadAll(new ArrayList<>(Arrays.asList(urls)),
                dir.getPath(), new DownloadManager.DownloadCallback() {
                    @Override
                    public void onFileDownloaded(String url) {
                    }

                    @Override
                    public void onAllDownloaded(String groupKey, String flag) {
                        end[0] = "done";
                        latch.countDown();
                    }

                    @Override
                    public void onDownloadFailed(String groupKey, String flag) {
                        end[0] = "failed";
                        latch.countDown();
                    }
                }, "group", "1");
        latch.await(10, TimeUnit.SECONDS);
        return end[0];
    }

    @Test
    public void aFileNameWithoutExtensionIsSaved() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one response is queued, which matches the single URL of this group.
        server.enqueue(new MockResponse().setBody("lut"));
        server.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain");
        // The last segment "plain" has no dot, and the file is still saved under exactly that
        // name.
        assertEquals("done", runGroup(dir, "http://127.0.0.1:" + server.getPort() + "/lut/plain"));
        server.shutdown();
        assertEquals("lut", new String(Files.readAllBytes(new File(dir, "plain").toPath())));
    }

    @Test
    public void anUnreachableHostIsReportedAsAFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // Starting and then shutting down leaves a URL on a port where nothing listens, so the
        // request fails to connect.
        server.start();
        server.shutdown();
        assertEquals("failed", runGroup(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none"),
                server.url("/lut/a.png").toString()));
    }

    @Test
    public void aTransferCutOffIsReportedAndLeavesNoPartOfTheFile() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 65,536-character body of 'x' with the socket dropped mid-body: the transfer starts but
        // cannot finish, and afterwards no partial a.png may remain in dir.
        server.enqueue(new MockResponse().setBody(new String(new char[65536]).replace('\0', 'x'))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cut");
        assertEquals("failed", runGroup(dir, server.url("/lut/a.png").toString()));
        server.shutdown();
        assertFalse(new File(dir, "a.png").exists());
    }

    @Test
    public void wifiAndMobileAreToldApart() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is connected and mobile is disconnected, so a helper answering from the wrong
        // network type fails one of the two assertions.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(NetworkUtils.isWifiConnected(app));
        assertFalse(NetworkUtils.isMobileConnected(app));
    }

    @Test
    public void reselectFinishesWithResult17() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper must both set the result and call finish, since isFinishing and the result
        // code are checked separately.
        ReselectHelper.finishWithReselectResult(activity);
        assertTrue(activity.isFinishing());
        assertEquals(17, shadowOf(activity).getResultCode());
        assertEquals("reselect_image_Action", shadowOf(activity).getResultIntent().getAction());
    }
}
