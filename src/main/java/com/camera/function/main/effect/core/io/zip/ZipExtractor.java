/*
 * Both passes read the zip through their own ZipInputStream. extract therefore needs a second
 * stream over the same bytes, plus the map that readEntries returned. Backslashes are turned into
 * slashes in both passes, so the names match.
 */
package com.camera.function.main.effect.core.io.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Two-pass zip extraction: readEntries lists a zip's entries by their top folder, extract then
 * writes the listed entries under a target folder. An entry that would land outside the target
 * folder ("../x", "/x") makes either pass fail with an IOException.
 */
public final class ZipExtractor {

    /**
     * One zip entry as listed by readEntries: its normalized name, and whether the zip marks it as
     * a folder.
     */
    public static final class Entry {
        public final String name;
        public final boolean directory;

        Entry(String name, boolean directory) {
            this.name = name;
            this.directory = directory;
        }
    }

    public static Map<String, ArrayList<Entry>> readEntries(InputStream in) throws IOException {
        // LinkedHashMap keeps folders in the order their first entry appears in the zip.
        Map<String, ArrayList<Entry>> folders = new LinkedHashMap<String, ArrayList<Entry>>();
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry ze;
        while ((ze = zin.getNextEntry()) != null) {
            String name = ze.getName().replace('\\', '/');
            // Wrapping the name in slashes catches ".." at the start, the middle or the end.
            // "a/../b" becomes "/a/../b/" and is rejected, while "a..b" becomes "/a..b/" and
            // passes.
            if (name.startsWith("/") || ("/" + name + "/").contains("/../")) {
                throw new IOException("Zip entry outside target directory: " + name);
            }
            int slash = name.indexOf('/');
            // Entries at the zip root, such as "readme.txt", are grouped under the empty folder
            // "".
            String folder = slash < 0 ? "" : name.substring(0, slash);
            ArrayList<Entry> entries = folders.get(folder);
            if (entries == null) {
                entries = new ArrayList<Entry>();
                folders.put(folder, entries);
            }
            entries.add(new Entry(name, ze.isDirectory()));
        }
        return folders;
    }

    public static void extract(InputStream in, File targetDir, Map<String, ArrayList<Entry>> folders) throws IOException {
        File base = targetDir.getCanonicalFile();
        // The trailing separator keeps a sibling folder from passing the check: base "/d/fx" must
        // not accept "/d/fx2/x".
        String prefix = base.getPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry ze;
        while ((ze = zin.getNextEntry()) != null) {
            String name = ze.getName().replace('\\', '/');
            int slash = name.indexOf('/');
            ArrayList<Entry> entries = folders.get(slash < 0 ? "" : name.substring(0, slash));
            // Entries that are missing from the map are skipped, so extract writes only what
            // readEntries listed.
            if (entries == null || !listed(entries, name)) {
                continue;
            }
            // Canonical paths resolve ".." and symbolic links before the prefix check, as a second
            // guard.
            File target = new File(base, name).getCanonicalFile();
            if (!target.getPath().startsWith(prefix)) {
                throw new IOException("Zip entry outside target directory: " + name);
            }
            if (ze.isDirectory()) {
                target.mkdirs();
                continue;
            }
            // Parent folders are created for every file, because a file entry can come before its
            // folder's entry or have none at all.
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                // This read stops at the end of the current entry, so each file gets only its own
                // bytes.
                while ((n = zin.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        }
    }

    private static boolean listed(ArrayList<Entry> entries, String name) {
        for (Entry e : entries) {
            if (e.name.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
