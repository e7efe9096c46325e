/*
 * Unzips a zip file or asset in two reads: ZipExtractor.readEntries scans one stream into a map of
 * entries, then a fresh stream of the same source is passed to extract together with that map,
 * because a stream can be read only once.
 */
package com.camera.function.main.util;

import android.content.Context;

import com.camera.function.main.effect.common.io.IoUtils;
import com.camera.function.main.effect.core.io.zip.ZipExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Unzips a zip file or a zip asset into a folder (see ZipExtractor: entries outside it are refused).
 */
public final class ZipUtils {

    public static void unzip(String zipPath, String destDir) throws IOException {
        Map<String, ArrayList<ZipExtractor.Entry>> entries;
        InputStream in = new FileInputStream(zipPath);
        try {
            entries = ZipExtractor.readEntries(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
        in = new FileInputStream(zipPath);
        try {
            ZipExtractor.extract(in, new File(destDir), entries);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** A missing or bad asset leaves the folder as it is. */
    public static void unzipAsset(Context context, String assetPath, String destDir) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            Map<String, ArrayList<ZipExtractor.Entry>> entries = ZipExtractor.readEntries(in);
            // The first asset stream is closed here before the second is opened; the finally block
            // closes whichever stream in holds at that point.
            IoUtils.closeQuietly(in);
            in = context.getAssets().open(assetPath);
            ZipExtractor.extract(in, new File(destDir), entries);
        } catch (IOException e) {
            // Errors are only logged, so callers cannot tell a failed unzip from a good one;
            // unzip, by contrast, throws.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
