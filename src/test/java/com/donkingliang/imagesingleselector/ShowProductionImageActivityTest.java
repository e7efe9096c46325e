/*
 * Robolectric tests for ShowProductionImageActivity's delete path and its gallery-button path.
 * setUp registers a fake media provider holding two image rows, each backed by a real empty file,
 * and puts p2 then p1 into PreviewImages. Each test starts the activity with extras for where it
 * was opened from, the position to show and the image folder. The first test confirms a delete
 * through the dialog, then checks the file, the provider rows, the activity's list, a preference
 * flag and a broadcast. The second test checks the gallery screen it opens and that a broadcast
 * closes it.
 */
package com.donkingliang.imagesingleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.donkingliang.imagesingleselector.entry.PreviewImages;
import com.donkingliang.imagesingleselector.util.SelectState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowProductionImageActivityTest {
    Application app;
    String p1;
    String p2;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // folderName is static and outlives a test, so it is cleared here; otherwise the second
        // test's "Camera" check could pass on a value left by an earlier run.
        SelectState.folderName = null;
        // Registers the fake under the MediaStore authority "media", so the activity's media
        // queries and deletes reach FakeMediaProvider instead of a real store.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create("media");
        p1 = file("Camera/p1.jpg");
        p2 = file("Camera/p2.jpg");
        FakeMediaProvider.add("images", p1, 1, 0);
        FakeMediaProvider.add("images", p2, 2, 0);
        // The order p2, p1 makes position 1 point at p1, so the delete test removes p1 and expects
        // [p2] to remain.
        PreviewImages.setPaths(new ArrayList<>(Arrays.asList(p2, p1)));
    }

    /**
     * Creates an empty file, and any missing folders, under the app's files dir and returns its
     * path; the folder "Camera" is the name the second test expects in SelectState.
     */
    String file(String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f.getPath();
    }

    /**
     * setup() runs create, start and resume. The folder extra is p1's parent, the ".../Camera"
     * folder that holds both images.
     */
    ShowProductionImageActivity start(String from, int position) {
        Intent intent = new Intent().putExtra("select_image_from_where", from).putExtra("select_position", position)
                .putExtra("select_image_folder_path", new File(p1).getParent());
        return Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
    }

    @Test
    public void deleteRemovesTheShownItemAndTellsTheGallery() {
        ShowProductionImageActivity activity = start("select_image_from_gallery", 1);
        assertEquals(1, activity.pager.getCurrentItem());
        // Opened from the gallery, the activity hides its own gallery button.
        assertEquals(View.GONE, activity.findViewById(com.galaxy.a7.triple.camera.R.id.btn_gallery).getVisibility());
        activity.findViewById(com.galaxy.a7.triple.camera.R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper after the confirm click, so the delete, the
        // preference write and the broadcast are done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(p1).exists());
        // One of the two rows added in setUp is left, which shows the provider row was removed
        // along with the file.
        assertEquals(1, FakeMediaProvider.rows("images").size());
        assertEquals(Arrays.asList(p2), activity.paths);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_reload_image_from_sdcard", false));
        assertEquals("reload_image_from_sdcard", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // With one image still in the list, the activity stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fromTheCameraItOpensTheGalleryAndClosesWithIt() {
        ShowProductionImageActivity activity = start("select_image_from_main", 0);
        activity.findViewById(com.galaxy.a7.triple.camera.R.id.btn_gallery).performClick();
        assertEquals(ImageProductionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The folder name comes from the folder extra's last part, "Camera".
        assertEquals("Camera", SelectState.folderName);
        app.sendBroadcast(new Intent("finish_production_activity"));
        // The broadcast is delivered on the main looper, so it must be idled before the activity
        // can be seen finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
