/*
 * Exercises StickerTabAdapter's tab clicks without a RecyclerView, binding one view holder per tab
 * by hand. A built-in tab reports its position with a null path at once; the downloadable tab at
 * position 3 fetches an archive from a local ContentServer, broadcasts show_online_sticker with
 * the unpacked folder, and only a later click on that same tab reaches the listener with the
 * folder path. The rule's temporary folder holds the served archive.
 */
package com.camera.function.main.ui;

import static com.camera.function.main.effect.DownloadTestSupport.await;
import static com.camera.function.main.effect.DownloadTestSupport.served;
import static com.camera.function.main.effect.DownloadTestSupport.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.util.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import content.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StickerTabAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void builtInTabsSelectAtOnceAndEmojisDownloadsThenBroadcastsItsFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A static switch shared by every test in the process; it is set here before the adapter
        // is built.
        AppConfig.usePrimaryUrls = true;
        StickerTabAdapter adapter = new StickerTabAdapter(app);
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((position, path) -> clicks.add(position + ":" + path));

        tab(adapter, 2).itemView.performClick();
        assertEquals("2:null", clicks.get(0));
        assertEquals(2, adapter.selectedIndex);

        File served = tmp.newFolder("served");
        // The archive holds one entry, emojis/1.png, and is written where served() places tab 3's
        // URL inside the served folder.
        zip(served, served(adapter.currentUrls[3]), "emojis/1.png");
        try (ContentServer server = new ContentServer(served)) {
            server.start();
            tab(adapter, 3).itemView.performClick();
            // The download completes asynchronously, so await polls until a broadcast appears;
            // try-with-resources closes the server only after that.
            await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        }
        Intent shown = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("show_online_sticker", shown.getAction());
        File emojis = new File(CacheDirectory.getStickerDir(), "emojis");
        assertEquals(emojis.getAbsolutePath(), shown.getStringExtra("path"));
        assertTrue(new File(emojis, "1.png").isFile());
        assertEquals(3, adapter.selectedIndex);
        // The first click on the downloadable tab selects it but does not call the listener, so
        // the click list still has one entry.
        assertEquals(1, clicks.size());

        tab(adapter, 3).itemView.performClick();
        assertEquals("3:" + emojis.getAbsolutePath(), clicks.get(1));
    }

    private RecyclerView.ViewHolder tab(StickerTabAdapter adapter, int position) {
        // Each call creates a new holder with view type 0 under a throwaway FrameLayout parent,
        // then binds it to the given position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
