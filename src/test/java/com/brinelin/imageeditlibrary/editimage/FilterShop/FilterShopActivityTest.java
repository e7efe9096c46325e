/*
 * Runs the filter store activity under Robolectric against a local ContentServer that serves files
 * from a temporary folder. Setup resets the cached connectivity service and reports mobile data on
 * with Wi-Fi off. It also registers 100000 free blocks for the data directory and writes the
 * Portrait B LUT files, each holding its own name, under camera_filter/Lut/portrait_b. Tests start
 * the activity, lay out its group list so view holders exist, click a group's download view and
 * answer the dialog that appears. They then poll with await until background work shows in the
 * adapter's state. The server is closed after each test.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.common.download.NetworkUtils;
import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.adapter.FilterGroupAdapter;
import com.brinelin.imageeditlibrary.editimage.resource.FilterResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import content.ContentServer;

/** The filter store: groups from the bundled JSON, the download flow and its guards. */
@RunWith(RobolectricTestRunner.class)
public class FilterShopActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the service NetworkUtils cached, so its next query uses the current application's
        // service, whose network info setNetwork shadows.
        ReflectionHelpers.setStaticField(NetworkUtils.class, "connectivityManager", null);
        setNetwork(true, false);
        // The space check before a download reads these stats; the low-space test overrides them
        // with zero free blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        File lut = new File(folder.getRoot(), "camera_filter/Lut/portrait_b");
        lut.mkdirs();
        for (String name : FilterShopConstants.portraitBLutFiles) {
            // Each file's content is its own name, so a downloaded copy's length equals the name's
            // length, which the first test compares.
            FileOutputStream out = new FileOutputStream(new File(lut, name));
            out.write(name.getBytes("UTF-8"));
            out.close();
        }
        // The server's root is the temporary folder, so the LUT tree written above is what
        // downloads fetch; tests read its request count afterwards.
        server = new ContentServer(folder.getRoot());
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void setNetwork(boolean mobile, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set on every call, so each call fully replaces the previous network state
        // rather than adding to it.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Polls every 10 ms for up to 15 seconds, idling the main looper each round so posted
     * callbacks run; after the deadline the final assertTrue fails the test instead of letting it
     * pass.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private FilterShopActivity start() {
        FilterShopActivity activity = Robolectric.buildActivity(FilterShopActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_group_lists);
        // Measuring and laying out at 1080x1920 binds view holders for the visible rows; an
        // unbound position would make findViewHolderForAdapterPosition return null in
        // downloadView.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static RecyclingTransitionView downloadView(FilterShopActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_group_lists);
        return (RecyclingTransitionView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.download);
    }

    private static FilterGroupAdapter adapter(FilterShopActivity activity) {
        return (FilterGroupAdapter) ((RecyclerView) activity.findViewById(R.id.filter_group_lists)).getAdapter();
    }

    /**
     * Waits for the latest shown dialog whose message equals the given string resource, so a
     * dialog with another message does not satisfy it.
     */
    private static Dialog awaitDialog(final int messageId) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.getContext().getString(messageId)
                        .equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadOverMobileDataFetchesTheGroupIntoItsFolderAndMarksIt() throws Exception {
        final FilterShopActivity activity = start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_group_lists);
        // The bundled list yields eight groups, with Portrait B at position 0.
        assertEquals(8, list.getAdapter().getItemCount());
        TextView name = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_filter_group_name);
        assertEquals("Portrait B", name.getText().toString());

        downloadView(activity, 0).performClick();
        // Mobile data on and Wi-Fi off bring up the download-by-data confirmation, and its
        // positive button starts the download.
        AlertDialog dialog = (AlertDialog) awaitDialog(R.string.download_by_data);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The group's enabled flag turns true when the download has finished, which signals that
        // the results can be checked.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return adapter(activity).filters.get(0).enabled;
            }
        });

        // The stored flag for portrait_b becomes 1, the same value the already-downloaded test
        // writes for seaside_a.
        assertEquals(1, FilterResources.getDownloadFlag("portrait_b"));
        assertTrue(adapter(activity).downloadingFilters.isEmpty());
        // One path per LUT file, in the order of portraitBLutFiles, so index i compares against
        // the i-th name's length.
        String[] paths = FilterShop.getFilterPaths(activity.getFilesDir().getAbsolutePath(), "portrait_b");
        assertEquals(3, paths.length);
        for (int i = 0; i < paths.length; i++) {
            assertEquals(FilterShopConstants.portraitBLutFiles[i].length(), new File(paths[i]).length());
        }
        // Three requests, one per file, so nothing was fetched twice.
        assertEquals(3, server.requestCount());
    }

    @Test
    public void aSecondTapWhileTheGroupStartsQueuesNothingMore() throws Exception {
        FilterShopActivity activity = start();
        downloadView(activity, 0).performClick();
        // The second tap comes before the dialog is answered and still leaves a single entry in
        // downloadingFilters.
        downloadView(activity, 0).performClick();
        assertEquals(1, adapter(activity).downloadingFilters.size());

        AlertDialog dialog = (AlertDialog) awaitDialog(R.string.download_by_data);
        // Declining the data dialog clears the group's downloading flag once the main looper runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter(activity).filters.get(0).downloading);
    }

    @Test
    public void groupsAlreadyDownloadedAreEnabledWithoutADownloadButton() throws Exception {
        // The resource store is initialised and seaside_a is marked downloaded before the activity
        // reads the flags at start.
        FilterResources.init(context);
        FilterResources.getInstance(context).editor.putInt("seaside_a", 1).commit();
        FilterShopActivity activity = start();

        // Position 2 is the group whose flag was written, and position 3 is a neighbour still not
        // downloaded.
        assertTrue(adapter(activity).filters.get(2).enabled);
        assertFalse(adapter(activity).filters.get(3).enabled);
        assertFalse(downloadView(activity, 2).hasOnClickListeners());
        // A downloaded group shows the finished icon and carries no click listener, so it cannot
        // be downloaded again.
        assertEquals(R.drawable.ic_filter_store_download_finished, downloadView(activity, 2).currentImageResId);
        assertTrue(downloadView(activity, 3).hasOnClickListeners());
        assertArrayEquals(FilterShopConstants.seasideLutFiles, FilterShop.getGroupFilterNames("seaside_a"));
    }

    @Test
    public void notEnoughSpaceOffersToCleanTheCacheInsteadOfDownloading() throws Exception {
        // Zero free and available blocks make the space check fail, and a cached file is created
        // so the cleanup has something to delete.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 0, 0);
        File cached = new File(context.getCacheDir(), "old/thumb.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        FilterShopActivity activity = start();

        downloadView(activity, 0).performClick();
        AlertDialog dialog = (AlertDialog) awaitDialog(R.string.have_not_enough_storage);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The storage dialog's positive button empties the cache, and no request reaches the
        // server.
        assertFalse(cached.exists());
        assertEquals(0, server.requestCount());
    }

    @Test
    public void lostConnectionResetsRunningDownloads() throws Exception {
        final FilterShopActivity activity = start();
        downloadView(activity, 1).performClick();
        assertEquals(1, adapter(activity).downloadingFilters.size());
        awaitDialog(R.string.download_by_data);
        // Set by hand so the test can see the connectivity handler reset it.
        adapter(activity).filters.get(1).downloading = true;

        setNetwork(false, false);
        // A connectivity change with no network up empties downloadingFilters, resets the
        // downloading flag and shows the network_unavailable toast.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(adapter(activity).downloadingFilters.isEmpty());
        assertFalse(adapter(activity).filters.get(1).downloading);
        assertEquals(context.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
