/*
 * Runs effect downloads against a local ContentServer that serves zips from a temporary folder. A
 * click on a row starts a download, and await runs the main looper until a SharedPreferences entry
 * named after the effect key appears. The test then checks for the extracted folder under
 * CacheDirectory.getOnlineEffectDir. A second click on a downloaded row hands the effect to the
 * listener instead of downloading. A failure switches the adapter to its backup URL list, and a
 * slow finish arms a busy toast for the next slow finish.
 */
package com.camera.function.main.effect;

import static com.camera.function.main.effect.DownloadTestSupport.await;
import static com.camera.function.main.effect.DownloadTestSupport.served;
import static com.camera.function.main.effect.DownloadTestSupport.effectZip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.function.main.effect.EffectManager.EffectViewHolder;
import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.util.AppConfig;
import com.lzy.okgo.model.Progress;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import content.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineEffectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private SharedPreferences prefs;
    private File served;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // These are static fields, reset before each test so a failure switch from one test cannot
        // carry into the next.
        AppConfig.usePrimaryUrls = true;
        AppConfig.lastDownloadFailed = false;
        served = tmp.newFolder("served");
        server = new ContentServer(served);
        // The server is started before and closed after each test, so requestCount only counts
        // that test's requests.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void glassesRowDownloadsExtractsAndThenHandsTheEffectOn() throws Exception {
        EffectManager manager = new EffectManager(app);
        // The zip is written under the file name the host serves for the first primary URL, so the
        // click below finds it.
        effectZip(served, served(manager.primaryUrls[0]), "50109_1");
        EffectManager.EffectViewHolder holder = manager.onCreateViewHolder(new FrameLayout(app), 0);
        manager.onBindViewHolder(holder, 0);

        holder.rootLayout.performClick();
        // The progress bar must already be visible straight after the click, before the download
        // has finished.
        assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
        // The preference for the key appears once the download and extraction have finished.
        await(() -> prefs.getString("50109_1", null) != null);
        assertTrue(new File(CacheDirectory.getOnlineEffectDir(), "50109_1/params.txt").isFile());
        assertFalse(manager.downloading1);

        List<EffectList.BigEyesEffect> chosen = new ArrayList<>();
        manager.setOnEffectChangeListener(chosen::add);
        // The effect is now on disk, so this click selects it rather than downloading again.
        holder.rootLayout.performClick();
        assertEquals("50109_1", chosen.get(0).key);
        assertEquals(0, manager.selectedPosition);
    }

    @Test
    public void effectTabSlotDownloadsIntoItsOwnStateAndThenHandsTheEffectOn() throws Exception {
        EffectListAdapter adapter = new EffectListAdapter(app);
        // Slot 9 of the active list keeps its own state in downloading9 and progress9.
        effectZip(served, served(adapter.activeUrls[9]), "50109_21");
        EffectViewHolder holder = row(adapter, 9);

        holder.rootLayout.performClick();
        assertTrue(adapter.downloading9);
        await(() -> prefs.getString("50109_21", null) != null);
        assertTrue(new File(CacheDirectory.getOnlineEffectDir(), "50109_21/params.txt").isFile());
        assertFalse(adapter.downloading9);
        assertEquals(100, adapter.progress9);
        // slot _21's callback once wrote another slot's counter
        assertEquals(0, adapter.progress2);
        assertFalse(AppConfig.lastDownloadFailed);

        List<EffectList.BigEyesEffect> chosen = new ArrayList<>();
        adapter.setOnEffectChangeListener(chosen::add);
        holder.rootLayout.performClick();
        assertEquals("50109_21", chosen.get(0).key);
        assertEquals(9, adapter.selectedPosition);
    }

    @Test
    public void failedDownloadResetsItsSlotAndRetriesFromTheOtherList() throws Exception {
        EffectListAdapter adapter = new EffectListAdapter(app);
        // Nothing is served for slot 0 yet, so the first download fails.
        EffectViewHolder holder = row(adapter, 0);

        holder.rootLayout.performClick();
        await(() -> !adapter.downloading0);
        assertEquals(0, adapter.progress0);
        assertNull(prefs.getString("50109_12", null));
        assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());
        // After the failure the active list is the backup array itself, so the retry below
        // requests the backup URL.
        assertSame(adapter.backupUrls, adapter.activeUrls);
        assertTrue(AppConfig.lastDownloadFailed);

        effectZip(served, served(adapter.backupUrls[0]), "50109_12");
        holder.rootLayout.performClick();
        await(() -> prefs.getString("50109_12", null) != null);
        assertTrue(new File(CacheDirectory.getOnlineEffectDir(), "50109_12").isDirectory());
        // One failed request plus one successful retry.
        assertEquals(2, server.requestCount());
    }

    @Test
    public void slowDownloadShowsTheBusyToastOnlyOnceArmed() {
        EffectListAdapter adapter = new EffectListAdapter(app);
        // The panel and callback are built directly, so no request reaches the server.
        ModelDownloadPanel panel = new ModelDownloadPanel(adapter, 9, row(adapter, 9));
        Progress done = new Progress();
        done.currentSize = done.totalSize = 10;
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/scamera";
        // A start time 31 seconds back makes the finished download count as slow.
        long slowStart = System.currentTimeMillis() - 31_000;

        // The first slow finish shows no toast but sets the failure flag and switches to the
        // backup list. The second slow finish, below, shows the busy toast.
        new ModelDownloadCallback2(panel, dir, "50109_21.zip", slowStart).downloadProgress(done);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(AppConfig.lastDownloadFailed);
        assertSame(adapter.backupUrls, adapter.activeUrls);

        new ModelDownloadCallback2(panel, dir, "50109_21.zip", slowStart).downloadProgress(done);
        assertEquals("The server is busy, please try later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkAClickOnlyToasts() {
        // Clearing the active network makes the click below only show a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EffectListAdapter adapter = new EffectListAdapter(app);
        row(adapter, 0).rootLayout.performClick();
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.downloading0);
        assertEquals(0, server.requestCount());
    }

    /**
     * Creates a holder and binds it to the given position, the way the adapter's list would.
     */
    private EffectViewHolder row(EffectListAdapter adapter, int position) {
        EffectViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
