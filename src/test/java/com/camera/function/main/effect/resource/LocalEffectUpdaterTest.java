/*
 * Checks effect-resource unpacking. The effects bundled with the app are extracted into the local
 * effect folder and then removed again. A downloaded archive holding a path-escaping entry is
 * rejected both by the effect updater and by the general unzip helper.
 */
package com.camera.function.main.effect.resource;

import static com.camera.function.main.effect.DownloadTestSupport.zip;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.camera.function.main.util.ZipUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LocalEffectUpdaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void bundledEffectsUnpackIntoTheLocalEffectFolderAndDeleteRecursively() {
        Application app = RuntimeEnvironment.getApplication();
        // The effect list is filled before extraction; the loop below reads it.
        EffectList.initEffects();
        EffectList.initBeauties();
        LocalEffectUpdater.extractAssets(app);
        String local = CacheDirectory.getLocalEffectDir();
        // Every effect after the first entry must have its own folder, named by its label, holding
        // params.txt.
        for (EffectList.EffectItem item : EffectList.effects.subList(1, EffectList.effects.size())) {
            assertTrue(item.key, new File(local, item.label + "/params.txt").isFile());
        }
        assertTrue(new File(local, "eyes5face5/params.txt").isFile());

        LocalEffectUpdater.deleteRecursive(local);
        assertFalse(new File(local).exists());
    }

    @Test
    public void extractionRefusesEntriesOutsideTheFolder() throws Exception {
        File zip = zip(tmp.newFolder("dl"), "bad.zip", "50109_99/params.txt", "../evil.txt");
        File online = new File(CacheDirectory.getOnlineEffectDir());
        // The archive also holds an ordinary entry, yet nothing from it lands in the online
        // folder, so one bad entry rejects the whole archive.
        LocalEffectUpdater.extractZip(zip.getPath());
        assertFalse(new File(online, "50109_99").exists());
        assertFalse(new File(online.getParentFile(), "evil.txt").exists());

        File dest = tmp.newFolder("dest");
        try {
            // The plain unzip helper must throw IOException for the same archive; if it returns
            // normally, fail() ends the test.
            ZipUtils.unzip(zip.getPath(), dest.getPath());
            fail();
        } catch (IOException expected) {
        }
        assertFalse(new File(dest.getParentFile(), "evil.txt").exists());
    }
}
