package com.camera.function.main.effect.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.camera.function.main.effect.common.io.IoUtils;
import com.camera.function.main.effect.core.io.zip.ZipExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Unpacks effect zips from assets or from a downloaded file. Every I/O failure is swallowed, and
 * the method returns without reporting it.
 * Zip format (bundled assets effects/res/<key>.zip, beauty/res/<key>.zip, and online downloads):
 * one top folder named after the key, holding what the camera's effect chain for the entry's
 * category reads (formats in ParamsParser): params.txt, plus the fragment shader file glsl for a
 * shader (0) or effect shader (2); a group (3, as every downloaded effect) lists its parts, each a
 * sub-folder with its own params.txt, glsl or images.
 */
public final class LocalEffectUpdater {

    public static void extractAssets(Context context) {
        String localDir = CacheDirectory.getLocalEffectDir();
        // Wiping the directory first makes every zip extract again, since extractAsset skips any
        // label whose folder already exists.
        deleteRecursive(localDir);

        for (EffectList.EffectItem eff : EffectList.effects) {
            if (eff.category >= 0) {
                extractAsset(context, eff.zipPath, eff.label);
            }
        }
        for (EffectList.BeautyEffect beauty : EffectList.beauties) {
            if (beauty.category >= 0) {
                extractAsset(context, beauty.zipPath, beauty.label);
            }
        }
    }

    /**
     * A missing asset returns silently and nothing is extracted.
     */
    private static void extractAsset(Context context, String zipPath, String label) {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            is = am.open(zipPath);
        } catch (IOException e) {
            return;
        }

        String targetPath = CacheDirectory.getLocalEffectDir() + "/" + label;
        File targetDir = new File(targetPath);

        // An existing folder counts as done; its contents are not checked.
        if (!targetDir.exists()) {
            ensureDir(CacheDirectory.getLocalEffectDir());
            Map<String, ArrayList<ZipExtractor.Entry>> folderMap = null;
            try {
                // readEntries consumes the stream, so the asset is opened a second time for the
                // actual extraction.
                folderMap = ZipExtractor.readEntries(is);
            } catch (IOException ignored) {
            } finally {
                IoUtils.closeQuietly(is);
            }

            // folderMap stays null if reading failed, and then nothing is extracted.
            if (folderMap != null) {
                InputStream is2;
                try {
                    is2 = am.open(zipPath);
                } catch (IOException e) {
                    return;
                }

                if (is2 != null) {
                    try {
                        // This extracts into the local effect root, not into targetDir; the label
                        // is used only for the existence check above.
                        ZipExtractor.extract(is2, new File(CacheDirectory.getLocalEffectDir()), folderMap);
                    } catch (IOException ignored) {
                    } finally {
                        IoUtils.closeQuietly(is2);
                    }
                }
            }
        } else {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Uses the same two-pass read as extractAsset, but writes into the online effect dir. An
     * unreadable file or a bad zip returns without extracting anything.
     */
    public static void extractZip(String zipPath) {
        FileInputStream fis;
        try {
            fis = new FileInputStream(zipPath);
        } catch (IOException e) {
            return;
        }

        String onlineDir = CacheDirectory.getOnlineEffectDir();
        ensureDir(onlineDir);

        Map<String, ArrayList<ZipExtractor.Entry>> folderMap;
        try {
            folderMap = ZipExtractor.readEntries(fis);
        } catch (IOException ignored) {
            return;
        } finally {
            IoUtils.closeQuietly(fis);
        }

        FileInputStream fis2;
        try {
            fis2 = new FileInputStream(zipPath);
        } catch (IOException e) {
            return;
        }

        try {
            ZipExtractor.extract(fis2, new File(CacheDirectory.getOnlineEffectDir()), folderMap);
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(fis2);
        }
    }

    /**
     * Returns false when the path exists as a plain file. The callers ignore the result.
     */
    private static boolean ensureDir(String dir) {
        File d = new File(dir);
        if (d.exists()) {
            return d.isDirectory();
        }
        return d.mkdirs();
    }

    /**
     * Works depth-first: children are removed before their directory, since File.delete fails on a
     * non-empty directory. A missing path or a plain file is left untouched.
     */
    public static void deleteRecursive(String dir) {
        File d = new File(dir);
        if (!d.exists() || !d.isDirectory()) {
            return;
        }
        File[] children = d.listFiles();
        for (File f : children) {
            if (f != null && f.exists() && f.isFile()) {
                f.delete();
            } else if (f != null && f.exists() && f.isDirectory()) {
                deleteRecursive(f.getAbsolutePath());
            }
        }
        d.delete();
    }
}
