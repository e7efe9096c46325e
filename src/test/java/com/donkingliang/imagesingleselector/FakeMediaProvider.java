/*
 * Backs content queries with in-memory row lists kept in a static map keyed by table name, where
 * the table is the URI's second path segment. Tests fill it through add; query returns every row
 * of the table projected onto the requested columns, ignoring selection and sort order, and delete
 * removes rows whose named column equals the first argument. onCreate empties the map, so building
 * the provider again clears earlier rows.
 */
package com.donkingliang.imagesingleselector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** The media store for the tests: rows per table (images, video), queried with any projection, deleted by _id or _data. */
public class FakeMediaProvider extends ContentProvider {
    static final HashMap<String, List<ContentValues>> tables = new HashMap<>();
    /**
     * Static and never reset, so _id values keep rising across tests; onCreate clears rows but not
     * this counter.
     */
    private static long nextId = 1;

    public static void add(String table, String path, long dateAdded, long duration) {
        ContentValues row = new ContentValues();
        row.put("_id", nextId++);
        row.put("_data", path);
        row.put("date_added", dateAdded);
        row.put("duration", duration);
        rows(table).add(row);
    }

    /**
     * Creates an empty list for a table on first use, so query and delete on an unknown table see
     * no rows.
     */
    static List<ContentValues> rows(String table) {
        if (!tables.containsKey(table)) {
            tables.put(table, new ArrayList<ContentValues>());
        }
        return tables.get(table);
    }

    private static String table(Uri uri) {
        // Segment 1 is taken, so a path such as external/images/media maps to the images table.
        return uri.getPathSegments().get(1);
    }

    @Override
    public boolean onCreate() {
        tables.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // ContentValues.get returns null for a key the row lacks, so unknown columns come back as
        // null values.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows(table(uri))) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only the column name before '=' is parsed; the compared value comes from args[0], so
        // selections of the form _id=? or _data=? are expected.
        String column = selection.substring(0, selection.indexOf('='));
        int count = 0;
        for (Iterator<ContentValues> it = rows(table(uri)).iterator(); it.hasNext(); ) {
            // String.valueOf turns a Long _id into its decimal text so it can match args[0].
            if (String.valueOf(it.next().get(column)).equals(args[0])) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
