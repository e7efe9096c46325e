/*
 * Extracts a zip archive on disk into a folder, one entry at a time, and recreates the archive's
 * folder structure below that folder.
 */
package com.base.common.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    // Unpacks every entry of the zip file into destDir, keeping the folders of the archive
    public static void unzip(String zipPath, String destDir) throws IOException {
        // The archive is closed in the outer finally even when an entry fails. An IOException from
        // any entry stops the unzip and propagates, and entries already written stay on disk.
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                // A folder entry only creates its folder. File entries create their parent at 74
                // themselves, because an archive need not list a folder before the files in it.
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                // An existing file at the target path is overwritten. The data is copied in 8 KB
                // chunks until read returns -1.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
