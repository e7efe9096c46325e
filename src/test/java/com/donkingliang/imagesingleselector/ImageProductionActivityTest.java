/*
 * Runs ImageProductionActivity against FakeMediaProvider, registered under the media authority,
 * with two photos in a Camera folder on one day and one video in a Video folder three days later.
 * setUp resets the static SelectState and the FavoriteDbHelper singleton, then creates real empty
 * files whose paths the provider returns. Each test starts the activity, waits until the image
 * list is fully opaque, which the tests take as the end of loading, and then drives folder taps,
 * back keys, selection, favourites and deletion, checking adapter contents, broadcasts and files
 * on disk.
 */
package com.donkingliang.imagesingleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.donkingliang.imagesingleselector.adapter.FolderAdapter;
import com.donkingliang.imagesingleselector.db.FavoriteDbHelper;
import com.donkingliang.imagesingleselector.entry.Image;
import com.donkingliang.imagesingleselector.entry.PreviewImages;
import com.donkingliang.imagesingleselector.util.SelectState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageProductionActivityTest {
    static final long DAY1 = 1600000000L;
    /**
     * 3 × 86400 seconds is three days, so DAY1 and DAY2 items fall under separate day headers.
     */
    static final long DAY2 = DAY1 + 3 * 86400;
    Application app;
    String p1;
    String p2;
    String v1;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SelectState is static, so its favourites and folder name are reset before every test.
        SelectState.favorites = new ArrayList<>();
        SelectState.folderName = null;
        // Nulls the private static instance field by reflection so a helper cached by an earlier
        // test is not reused; this throws NoSuchFieldException if the field is renamed.
        Field instance = FavoriteDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registers the fake under the media authority used by MediaStore URIs; its onCreate
        // clears rows left from earlier tests.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create("media");
        p1 = file("Camera/p1.jpg");
        p2 = file("Camera/p2.jpg");
        v1 = file("Video/v1.mp4");
        // p1 and p2 are on DAY1 with p2 added later; v1 is on DAY2 with a duration of 5000.
        FakeMediaProvider.add("images", p1, DAY1 + 100, 0);
        FakeMediaProvider.add("images", p2, DAY1 + 200, 0);
        FakeMediaProvider.add("video", v1, DAY2, 5000);
    }

    String file(String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        // Real files are created so the delete tests can check which ones were removed.
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f.getPath();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, running main-looper tasks and sleeping 10 ms each time, giving
        // background work about 5 seconds; the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void layout(View root) {
        // Lays the whole window out at 480 by 800 so RecyclerView creates holders before an item
        // is looked up.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    ImageProductionActivity start(Intent intent) throws InterruptedException {
        ActivityController<ImageProductionActivity> controller = Robolectric.buildActivity(ImageProductionActivity.class, intent).setup();
        final ImageProductionActivity activity = controller.get();
        await(() -> activity.imageList.getAlpha() == 1f);
        return activity;
    }

    static View item(RecyclerView list, int position) {
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView folderList(ImageProductionActivity activity) {
        // Only the pages currently attached as children are searched; the AssertionError fires if
        // none holds a FolderAdapter.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View page = activity.viewPager.getChildAt(i);
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter() instanceof FolderAdapter) {
                return (RecyclerView) page;
            }
        }
        throw new AssertionError("no folder list");
    }

    List<String> paths(ArrayList<Image> images) {
        List<String> out = new ArrayList<>();
        for (Image image : images) {
            // itemType 0 marks a day header, written as header so expected lists read as header
            // followed by that day's items.
            out.add(image.itemType == 0 ? "header" : image.path);
        }
        return out;
    }

    boolean broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensTheAllFolderGroupedByDayNewestFirst() throws Exception {
        ImageProductionActivity activity = start(new Intent());
        // Four folders: My favorite, Photos, Video, then Camera, the one photo directory, holding
        // p2 before p1.
        assertEquals(4, activity.folders.size());
        assertEquals("My favorite", activity.folders.get(0).name);
        assertEquals("Photos", activity.folders.get(1).name);
        assertEquals("Video", activity.folders.get(2).name);
        assertEquals("Camera", activity.folders.get(3).name);
        assertEquals(Arrays.asList(p2, p1), paths(activity.folders.get(3).images));
        // The all-items list puts the newer day first: header and v1, then header, p2 and p1.
        assertEquals(Arrays.asList("header", v1, "header", p2, p1), paths(activity.imageAdapter.images));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) activity.imageList.getLayoutManager()).getSpanSizeLookup();
        // A header at position 2 spans all 4 grid columns; the item at position 3 takes one
        // column.
        assertEquals(4, spans.getSpanSize(2));
        assertEquals(1, spans.getSpanSize(3));
    }

    @Test
    public void tapOpensTheViewerOnThePhotosAndVideosOnly() throws Exception {
        ImageProductionActivity activity = start(new Intent());
        // Position 4 is p1; with headers dropped the viewer list is v1, p2, p1, so its index there
        // is 2.
        item(activity.imageList, 4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_image_from_gallery", next.getStringExtra("select_image_from_where"));
        assertEquals(2, next.getIntExtra("select_position", -1));
        assertEquals(Arrays.asList(v1, p2, p1), PreviewImages.paths);
    }

    @Test
    public void folderTapOpensItAndBackUnwindsToTheFolderListThenLeaves() throws Exception {
        final ImageProductionActivity activity = start(new Intent());
        // Folder list position 3 is Camera, whose list is header, p2, p1, three entries.
        item(folderList(activity), 3).performClick();
        await(() -> activity.imageAdapter.images.size() == 3);
        assertEquals("Camera", activity.folderNameView.getText().toString());
        assertEquals(View.GONE, activity.tabStrip.getVisibility());
        assertEquals(0, activity.viewPager.getCurrentItem());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back returns to the folder list page (pager item 1), shows the tab strip and
        // restores the Photos title without finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.tabStrip.getVisibility());
        assertEquals("Photos", activity.folderNameView.getText().toString());
        assertFalse(activity.isFinishing());

        // A second back finishes the activity and broadcasts finish_production_activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertTrue(broadcast("finish_production_activity"));
    }

    @Test
    public void fromTheNotificationBackAsksTheCameraToRestart() throws Exception {
        ImageProductionActivity activity = start(new Intent().putExtra("notification", "notification"));
        // Started with the notification extra, the back button broadcasts restart_main_activity
        // and does not finish this activity.
        activity.backButton.performClick();
        assertTrue(broadcast("restart_main_activity"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void favouritesOfTheSelectionAreKeptAndWrittenOnStop() throws Exception {
        ActivityController<ImageProductionActivity> controller = Robolectric.buildActivity(ImageProductionActivity.class, new Intent()).setup();
        final ImageProductionActivity activity = controller.get();
        await(() -> activity.imageList.getAlpha() == 1f);
        // The first long click enters select mode with v1 selected; a second long click on the
        // same item deselects it, leaving 0 selected.
        item(activity.imageList, 1).performLongClick();
        item(activity.imageList, 1).performLongClick();
        assertEquals("0 selected", activity.selectCountView.getText().toString());
        // A long click selects v1 again and a plain tap on p1 adds it, since in select mode a tap
        // toggles selection instead of opening the viewer.
        item(activity.imageList, 1).performLongClick();
        item(activity.imageList, 4).performClick();
        assertEquals("2 selected", activity.selectCountView.getText().toString());
        assertEquals(View.VISIBLE, activity.favoriteButton.getVisibility());
        assertEquals(View.GONE, activity.backButton.getVisibility());
        // Favouriting leaves select mode and reloads the list, so the test waits for full opacity
        // again before selecting p1 a second time.
        activity.favoriteButton.performClick();
        // the same photo again is one favourite
        await(() -> activity.imageList.getAlpha() == 1f);
        item(activity.imageList, 4).performLongClick();
        activity.favoriteButton.performClick();
        // Favourites keep their order: v1 first with its 5000 duration, then p1 with its
        // date_added.
        assertEquals(2, SelectState.favorites.size());
        assertEquals(v1, SelectState.favorites.get(0).path);
        assertEquals(5000, SelectState.favorites.get(0).duration);
        assertEquals(DAY1 + 100, SelectState.favorites.get(1).dateAdded);
        assertFalse(activity.imageAdapter.selectMode);

        // Stopping the activity writes the favourites to favorite_table; read back by
        // favorite_time, two rows come out with p1 first.
        controller.pause().stop();
        Cursor cursor = FavoriteDbHelper.getInstance(app).getReadableDatabase()
                .query("favorite_table", null, null, null, null, null, "favorite_time");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(p1, cursor.getString(cursor.getColumnIndexOrThrow("favorite_path")));
        cursor.close();
    }

    @Test
    public void deleteRemovesTheSelectedRowsFilesAndFavouritesThenReloads() throws Exception {
        final ImageProductionActivity activity = start(new Intent());
        // p1 is made a favourite beforehand so the delete can be checked to drop it from
        // SelectState.favorites.
        SelectState.favorites.add(new Image(p1, DAY1 + 100, null, 0L));
        // Selects v1 and p1, leaving p2 unselected.
        item(activity.imageList, 1).performLongClick();
        item(activity.imageList, 4).performClick();
        activity.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Confirming deletes the two files, their provider rows and the favourite; idling the
        // looper runs the work posted by the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(v1).exists());
        assertFalse(new File(p1).exists());
        assertTrue(new File(p2).exists());
        assertEquals(0, FakeMediaProvider.rows("video").size());
        assertEquals(1, FakeMediaProvider.rows("images").size());
        assertTrue(SelectState.favorites.isEmpty());
        // The reload leaves a single day: a header and p2.
        await(() -> activity.imageAdapter.images.size() == 2);
        assertEquals(Arrays.asList("header", p2), paths(activity.imageAdapter.images));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingEveryItemClosesTheGallery() throws Exception {
        ImageProductionActivity activity = start(new Intent());
        // Selects v1, p2 and p1 at positions 1, 3 and 4, which is every item.
        item(activity.imageList, 1).performLongClick();
        item(activity.imageList, 3).performClick();
        item(activity.imageList, 4).performClick();
        activity.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing left the activity broadcasts finish_activity and finishes.
        assertTrue(broadcast("finish_activity"));
        assertTrue(activity.isFinishing());
    }
}
