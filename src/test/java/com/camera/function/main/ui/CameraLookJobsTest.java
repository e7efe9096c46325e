/*
 * Robolectric tests that build the camera preview activity and drive its filter list, beauty
 * pager, sticker panel and effect lists through clicks, swipes and touches, then read the
 * renderer's state: filter type, filter group slots, beauty level and the effect filter's
 * directory. Row clicks go through click, which lays a list out so the row's holder exists and
 * clicks the first view in it that has a click listener. The online cases write a zip into a
 * temporary folder under the name served gives for a URL taken from an adapter. They serve that
 * folder with ContentServer and call await, which sleeps and runs one main-looper task at a time
 * until the download's result shows up. swipe and touch build raw MotionEvents for the preview
 * fling and for the compare button's press and release.
 */
package com.camera.function.main.ui;

import static com.camera.function.main.effect.DownloadTestSupport.effectZip;
import static com.camera.function.main.effect.DownloadTestSupport.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.function.main.effect.EffectListAdapter;
import com.camera.function.main.effect.engine.filter.base.EffectController;
import com.camera.function.main.effect.engine.filter.group.ConfiguredFilterGroup;
import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.util.AppConfig;
import com.camera.function.main.util.DisplayUtils;
import com.galaxy.a7.triple.camera.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import content.ContentServer;

/** The camera screen's look jobs: filters, beauty panel, stickers and effects, through its views. */
@RunWith(RobolectricTestRunner.class)
public class CameraLookJobsTest {
    /**
     * Each test gets a fresh folder for its served zips, removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CameraPreviewActivity activity;
    private GLRender render;

    @Before
    public void setUp() {
        // Committed before the activity is built, so the screen starts without the notification
        // dialog over it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_notification_dialog", false).commit();
        AppConfig.usePrimaryUrls = true;
        // setup() takes the activity through create, start and resume, so its views and adapters
        // exist before any click.
        activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        // The renderer whose public fields every look check reads.
        render = activity.glRender;
    }

    @Test
    public void filtersPickSwipeRandomRemoveAndVignette() {
        activity.filterButton.performClick();
        assertEquals(View.VISIBLE, activity.filterList.getVisibility());
        // List position 3 gives FilterType.values()[3], so filter rows follow the enum order.
        click(activity.filterList, 3);
        assertSame(FilterType.values()[3], render.currentFilterType);
        assertNotNull(render.filterGroup.getFilters().get(GLRender.SLOT_FILTER));

        // A fling from x 300 to 20 moves to the next filter (3 to 4) and the adapter's selection
        // follows; the reverse fling goes back to 3.
        swipe(300, 20);
        assertSame(FilterType.values()[4], render.currentFilterType);
        assertEquals(4, activity.filterAdapter.selectedPosition);
        swipe(20, 300);
        assertSame(FilterType.values()[3], render.currentFilterType);

        activity.randomFilterButton.performClick();
        // The random pick can't be known, so the check only ties the renderer's type to whatever
        // row the adapter marked.
        assertSame(FilterType.values()[activity.filterAdapter.selectedPosition], render.currentFilterType);

        activity.removeFilterEffectText.performClick();
        // Removing the filter goes back to NONE and to row 0.
        assertSame(FilterType.NONE, render.currentFilterType);
        assertEquals(0, activity.filterAdapter.selectedPosition);

        activity.moreButton.performClick();
        // Row 7 of the more menu turns the vignette on and shows its seek bar.
        click(activity.moreRecycler, 7);
        assertTrue(activity.isVignetteOn());
        assertEquals(View.VISIBLE, activity.vignetteSeekBar.getVisibility());
        activity.vignetteSeekBar.setProgress(9);
        // Progress 9 is expected to give full intensity 1.0 and to fill the vignette slot of the
        // filter group.
        assertEquals(1.0f, render.vignetteIntensity, 0.001f);
        assertNotNull(render.filterGroup.getFilters().get(GLRender.SLOT_VIGNETTE));
    }

    @Test
    public void radialBlurTimeCountsFromItsFirstDraw() throws Exception {
        // The start time, read by reflection, must be no earlier than the clock reading taken
        // before the first onDraw, so the blur's time counts from that draw and not from
        // construction.
        RadialBlurFilter blur = new RadialBlurFilter();
        long before = System.currentTimeMillis();
        blur.onDraw(0);
        Field start = RadialBlurFilter.class.getDeclaredField("startTime");
        start.setAccessible(true);
        assertTrue(start.getLong(blur) >= before);
    }

    @Test
    public void beautyLevelsReachTheRendererAndCompareShowsTheOriginal() {
        activity.beautyButton.performClick();
        assertEquals(View.VISIBLE, activity.beautyLayout.getVisibility());
        // Page 0 of the beauty pager holds the smoothing levels; level 3 reaches the renderer as
        // beautyLevel 3.
        level(0, R.id.skin_level_3).performClick();
        assertEquals(3, render.beautyLevel);

        activity.findViewById(R.id.face_lift).performClick();
        // Face lift 2 and then big eyes 4 make up the single shape key "eyes4face2", and the
        // renderer's filter becomes the activity's effect renderer.
        level(1, R.id.facelift_level_2).performClick();
        activity.findViewById(R.id.big_eyes).performClick();
        level(2, R.id.bigeyes_level_4).performClick();
        assertEquals("eyes4face2", activity.selectedFaceShape.key);
        EffectController shape = render.filter;
        assertSame(activity.effectRenderer, shape);
        // the smooth level stays with the face shape
        assertEquals(3, render.beautyLevel);

        // A filter is picked first so that the compare press has one to take away.
        click(activity.filterList, 2);
        // While compare is held down the preview shows the original: no filter and no face shape,
        // while the smoothing level stays 3; the release brings back filter 2 and the same shape.
        touch(activity.compareButton, MotionEvent.ACTION_DOWN);
        assertSame(FilterType.NONE, render.currentFilterType);
        assertNotSame(shape, render.filter);
        assertEquals(3, render.beautyLevel);
        touch(activity.compareButton, MotionEvent.ACTION_UP);
        assertSame(FilterType.values()[2], render.currentFilterType);
        assertEquals("eyes4face2", activity.selectedFaceShape.key);
        assertEquals(3, render.beautyLevel);
    }

    @Test
    public void stickersFromTheGridAndAnOnlinePack() throws Exception {
        View panel = activity.findViewById(R.id.rl_effect);
        // The effect panel starts pushed off to the right by exactly the screen width.
        assertEquals(DisplayUtils.getScreenWidth(activity), panel.getTranslationX(), 0.5f);
        activity.stickerButton.performClick();
        assertPanelOnScreen(panel);
        // a right swipe closes it, a left swipe on the closed panel brings the effects back
        swipe(20, 300);
        // 400 ms on the main looper lets the panel's slide finish before its translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(DisplayUtils.getScreenWidth(activity), panel.getTranslationX(), 0.5f);
        swipe(300, 20);
        assertPanelOnScreen(panel);
        assertEquals(View.VISIBLE, activity.effectList.getVisibility());
        // Tab 2 is a local sticker set; picking its row 0 puts one sticker into the view's bank.
        click(activity.stickerTabList, 2);
        assertEquals(View.VISIBLE, activity.stickerList.getVisibility());
        StickerView stickers = (StickerView) activity.findViewById(R.id.sticker_view);
        click(activity.stickerList, 0);
        assertEquals(1, stickers.getBank().size());

        // The adapter is taken before tab 3 is clicked, so the wait below watches this same
        // object's image paths.
        StickerAdapter shown = (StickerAdapter) activity.stickerList.getAdapter();
        File dir = tmp.newFolder("served");
        StickerTabAdapter tabs = activity.stickerTabAdapter;
        // The first PNG of the local set is packed as emojis/<name> into a zip named after tab 3's
        // URL, so the server answers that URL with it.
        String png = activity.getAssets().list("sticker/A")[0];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, served(tabs.currentUrls[3]))));
             InputStream in = activity.getAssets().open("sticker/A/" + png)) {
            out.putNextEntry(new ZipEntry("emojis/" + png));
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the asset, which ends the copy.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
        }
        // The wait runs inside the try, so the download is over before the server is closed.
        try (ContentServer server = new ContentServer(dir)) {
            server.start();
            click(activity.stickerTabList, 3);
            await(() -> shown.imagePaths.size() == 1);
        }
        assertEquals(3, tabs.selectedIndex);
        // The one image path is the sticker cache directory plus the zip entry's name, so the
        // entry's emojis folder is kept on unpacking.
        assertEquals(new File(CacheDirectory.getStickerDir(), "emojis/" + png).getAbsolutePath(), shown.imagePaths.get(0));
        click(activity.stickerList, 0);
        // The downloaded sticker adds a second entry to the bank.
        assertEquals(2, stickers.getBank().size());
    }

    @Test
    public void localAndOnlineEffectsGoToThePreview() throws Exception {
        // the first launch's cache wipe is over before the panel is opened
        await(() -> !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("do_update_filter_thumbs", true));
        activity.stickerButton.performClick();
        // The local effect's folder is named after the label of effect 2; the click waits until
        // its params.txt has been unpacked.
        File local = new File(CacheDirectory.getLocalEffectDir(), EffectList.effects.get(2).label);
        await(() -> new File(local, "params.txt").isFile());
        click(activity.effectList, 2);
        assertTrue(render.filter instanceof ConfiguredFilterGroup);
        // The chosen effect is applied as a configured filter group reading from that same folder.
        assertEquals(local.getPath(), ((ConfiguredFilterGroup) render.filter).directory);

        File dir = tmp.newFolder("served");
        // activeUrls is private, so it is read by reflection; entry 9 is the URL that online row 9
        // downloads from.
        Field urls = EffectListAdapter.class.getDeclaredField("activeUrls");
        urls.setAccessible(true);
        // The zip served for that URL carries effect id 50109_21.
        effectZip(dir, served(((String[]) urls.get(activity.effectListAdapter))[9]), "50109_21");
        try (ContentServer server = new ContentServer(dir)) {
            server.start();
            click(activity.onlineEffectList, 9);
            // A preference stored under the effect id is taken as the sign that the download
            // finished.
            await(() -> PreferenceManager.getDefaultSharedPreferences(activity).getString("50109_21", null) != null);
        }
        // A second click on the now downloaded row applies it from the online cache folder named
        // by the id.
        click(activity.onlineEffectList, 9);
        assertTrue(render.filter instanceof ConfiguredFilterGroup);
        assertEquals(new File(CacheDirectory.getOnlineEffectDir(), "50109_21").getPath(),
                ((ConfiguredFilterGroup) render.filter).directory);
        // Once an effect is applied, its remove text is shown.
        assertEquals(View.VISIBLE, activity.removeStickerEffectText.getVisibility());
    }

    /**
     * Lets the slide animation run 400 ms, then expects the panel at translation 0, the shown flag
     * set and the sticker button hidden.
     */
    private void assertPanelOnScreen(View panel) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, panel.getTranslationX(), 0.5f);
        assertTrue(activity.effectPanelShown);
        assertEquals(View.INVISIBLE, activity.stickerButton.getVisibility());
    }

    /** Clicks the clickable view of the list's row at position, laid out in the list. */
    private void click(RecyclerView list, int position) {
        // Rows are bound only during layout, so the list is scrolled, measured and laid out at
        // 1080 by 1920 before the holder lookup; without this the lookup returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        // The row's root may have no listener of its own, so the first clickable view inside it is
        // looked up.
        View target = clickable(holder.itemView);
        assertNotNull(target);
        target.performClick();
    }

    /**
     * Searches depth first in child order: the view itself if it has a click listener, otherwise
     * the first hit among its children; null when nothing in the subtree has a listener.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The level button of that id on the beauty pager's page, as its adapter hands the page out. */
    private View level(int page, int id) {
        // A page the pager has not attached yet is not in its view tree, so the adapter's
        // instantiateItem is asked for that page and the id is looked up there.
        View view = activity.beautyPager.findViewById(id);
        return view != null ? view
                : ((View) activity.beautyPager.getAdapter().instantiateItem(activity.beautyPager, page)).findViewById(id);
    }

    /** Runs main-thread tasks (download callbacks) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 4000 rounds of a 5 ms sleep, about 20 s in all, each running one main-looper task;
        // if the condition still fails, the final assert fails the test.
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            // Robolectric's main looper runs queued tasks only when told to, so callbacks posted
            // from download threads run only here.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A fling across the preview from x0 to x1. */
    private void swipe(float x0, float x1) {
        View preview = activity.glRootView.getView();
        long t = SystemClock.uptimeMillis();
        // All events share y 200 and down time t; for 300 to 20 the moves land at x 230, 160 and
        // 90 at t+10, t+20 and t+30, and the up at x 20 at t+40.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 200, 0));
        for (int i = 1; i <= 3; i++) {
            preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, 200, 0));
        }
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, 200, 0));
    }

    /**
     * Sends one event of the given action at (10, 10), used for pressing and releasing the compare
     * button.
     */
    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }
}
