/*
 * Checks StoreActivity's grid of apps, which is filled from the local AdsServer with three
 * entries. A cell's button reads Install when its package is absent and Open when it is installed.
 * Install opens the Play page, and Open launches the app. An installed package with nothing to
 * launch starts nothing. A refresh notifies the adapter but still leaves three entries.
 */
package com.jalbenex.adx.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalbenex.adx.Loop;
import com.jalbenex.adx.custom.utils.AppUtils;
import com.jalbenex.adx.server.AdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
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

    private static Button button(AppView cell) {
        // A cell's first child holds the title at index 1 and the button at index 2.
        return (Button) ((ViewGroup) cell.getChildAt(0)).getChildAt(2);
    }

    private static GridView loadedGrid(StoreActivity activity) throws Exception {
        StoreView storeView = (StoreView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) storeView.getChildAt(1);
        // Loading is asynchronous, so this waits until the adapter holds all three entries the
        // server sends.
        Loop.until(() -> grid.getAdapter().getCount() == 3);
        return grid;
    }

    @Test
    public void showsTheServersAppsAndOpensOrInstallsThem() throws Exception {
        AppUtils.showStore(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        StoreView storeView = (StoreView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Recommend", storeView.getToolbar().getText().toString());
        GridView grid = (GridView) storeView.getChildAt(1);
        Loop.until(() -> grid.getAdapter().getCount() == 3);

        // Position 0 names a package that is not installed, so its button reads Install and links
        // to the Play page.
        AppView other = (AppView) grid.getAdapter().getView(0, null, grid);
        assertEquals("Photo Frames", ((TextView) ((ViewGroup) other.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("Install", button(other).getText().toString());
        button(other).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.frames",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The third entry shows Open, and clicking it starts an activity in this test app's own
        // package.
        AppView installed = (AppView) grid.getAdapter().getView(2, null, grid);
        assertEquals("Open", button(installed).getText().toString());
        installed.performClick();
        assertEquals(app.getPackageName(), shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anInstalledAppWithoutALauncherOpensNothing() throws Exception {
        PackageInfo frames = new PackageInfo();
        frames.packageName = "com.example.frames";
        // The package is registered with no activities, so it counts as installed but has nothing
        // to launch.
        shadowOf(app.getPackageManager()).installPackage(frames);
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        GridView grid = loadedGrid(activity);
        AppView cell = (AppView) grid.getAdapter().getView(0, null, grid);
        assertEquals("Open", button(cell).getText().toString());
        cell.performClick();
        // Both the cell and its button are clicked, and neither may start an activity.
        button(cell).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refreshShowsTheListOnce() throws Exception {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        GridView grid = loadedGrid(activity);
        boolean[] changed = new boolean[1];
        // The observer is registered after the first load, so only the refresh can set the flag.
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        activity.onRefresh();
        Loop.until(() -> changed[0]);
        // The count stays at 3 rather than 6, so the refreshed list replaces the old one instead
        // of being added to it.
        assertEquals(3, grid.getAdapter().getCount());
    }
}
