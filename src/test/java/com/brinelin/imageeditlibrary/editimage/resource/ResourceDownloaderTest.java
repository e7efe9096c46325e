/*
 * Tests ResourceDownloader against a ContentServer rooted at a served folder in the cache
 * directory. That folder holds a photo_editor folder for the zips and a Typeface subfolder. Each
 * test builds its payload and calls download or downloadFileOnly with one asset class's URL,
 * folder and preference key. It then waits until the shared callback writes "success" or "failure"
 * into result. Outcomes are read back from the file system, the default SharedPreferences and the
 * asset classes' ready checks.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import content.ContentServer;

/** Pack downloads from the content host: unzip, preference, zip removal, refusal and failure. */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloaderTest {
    private Context context;
    private File served;
    private ContentServer server;
    private SharedPreferences prefs;
    /**
     * Null means no outcome yet, which is what await polls on.
     */
    private final String[] result = new String[1];

    private final DownloadCallback callback = new DownloadCallback() {
        public void onStart() {
        }

        public void onSuccess() {
            result[0] = "success";
        }

        public void onFailure() {
            result[0] = "failure";
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        served = new File(context.getCacheDir(), "served");
        // Creating Typeface also creates photo_editor, where zip writes its archives.
        new File(served, "photo_editor/Typeface").mkdirs();
        server = new ContentServer(served);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void zip(String name, String... entries) throws Exception {
        // Each entry's content is its own name in UTF-8, and a name may contain ".." to point
        // outside the target.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(served, "photo_editor/" + name)));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(entry.getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
    }

    /**
     * Polls up to 10 seconds, idling the main looper so posted callbacks run; it asserts nothing,
     * so a timeout shows up as a null result in the test's assertEquals.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadUnzipsThePackSetsItsPreferenceAndRemovesTheZip() throws Exception {
        zip("ShapeFrame.zip", "shape_frame/shape_frame_01.png", "shape_frame/shape_frame_02.png");
        // destDir is the parent of the frame folder, and the zip's shape_frame/ entries unpack
        // into the frame folder under it.
        String destDir = new File(ShapeAssets.framePath(context)).getParent();
        assertFalse(ShapeAssets.isFrameReady(context));

        ResourceDownloader.download(context, ShapeAssets.downloadUrls[0], destDir, "ShapeFrame.zip",
                ShapeAssets.preferenceKeys[0], callback);
        await();

        assertEquals("success", result[0]);
        assertTrue(ShapeAssets.isFrameReady(context));
        assertTrue(new File(ShapeAssets.framePath(context), "shape_frame_02.png").isFile());
        assertFalse(new File(destDir, "ShapeFrame.zip").exists());
        // The preference stores the zip's absolute path even though the zip itself has been
        // deleted.
        assertEquals(new File(destDir, "ShapeFrame.zip").getAbsolutePath(), prefs.getString("shape_frame", null));
    }

    @Test
    public void zipWithAnEntryOutsideTheTargetIsRefused() throws Exception {
        // "../../outside.txt" resolves two levels above destDir.
        zip("ArtFilters.zip", "filter_art/a.png", "../../outside.txt");
        String destDir = new File(FilterAssets.artPath(context)).getParent();

        ResourceDownloader.download(context, FilterAssets.downloadUrls[0], destDir, "ArtFilters.zip",
                FilterAssets.preferenceKeys[0], callback);
        await();

        assertEquals("failure", result[0]);
        assertFalse(new File(destDir, "../../outside.txt").exists());
        // Even the valid entry is not kept, and neither the preference nor readiness is set.
        assertFalse(new File(FilterAssets.artPath(context), "a.png").exists());
        assertNull(prefs.getString("filter_art", null));
        assertFalse(FilterAssets.isArtReady(context));
    }

    @Test
    public void failedDownloadClearsThePreferenceAndReports() throws Exception {
        // A stale path is stored first so the failure can be seen to remove it.
        prefs.edit().putString("bg_type_one_new", "/old/path").commit();
        // No BgTypeOne.zip exists under served, so the request fails.
        String destDir = new File(BackgroundAssets.typeOnePath(context)).getParent();

        ResourceDownloader.download(context, BackgroundAssets.downloadUrls[0], destDir, "BgTypeOne.zip",
                BackgroundAssets.preferenceKeys[0], callback);
        await();

        assertEquals("failure", result[0]);
        assertNull(prefs.getString("bg_type_one_new", null));
        // One request in total, so the failure is not retried.
        assertEquals(1, server.requestCount());
    }

    @Test
    public void downloadFileOnlyKeepsTheFileForItsPosition() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(served, "photo_editor/Typeface/cool.ttf"));
        out.write(new byte[]{1, 2, 3});
        out.close();
        assertFalse(TypefaceAssets.isTypefaceReady(context, 6));

        // Position 6 of TypefaceAssets' arrays supplies the URL and file name, and readiness at
        // position 6 flips only after this file arrives.
        ResourceDownloader.downloadFileOnly(context, TypefaceAssets.downloadUrls[6], TypefaceAssets.typefaceDir(context),
                TypefaceAssets.fileNames[6], TypefaceAssets.fileNames[6], callback);
        await();

        assertEquals("success", result[0]);
        assertTrue(TypefaceAssets.isTypefaceReady(context, 6));
        // The saved file keeps all 3 served bytes.
        assertEquals(3, new File(TypefaceAssets.typefacePath(context, 6)).length());
    }

    @Test
    public void clearTagsRemovesTheDownloadedTags() throws Exception {
        // Creates tag 4's file and its preference by hand, the same state a finished download
        // leaves.
        File tag = new File(TagAssets.tagPath(context, 4));
        tag.getParentFile().mkdirs();
        tag.createNewFile();
        prefs.edit().putString(TagAssets.fileNames[4], tag.getPath()).commit();
        assertTrue(TagAssets.isTagReady(context, 4));

        // clearTags deletes the file and also makes isTagReady false for that position.
        TagAssets.clearTags(context);

        assertFalse(tag.exists());
        assertFalse(TagAssets.isTagReady(context, 4));
    }
}
