/*
 * Keeps one on/off push-notification flag in a single-column SQLite table, reached through a
 * process-wide singleton helper. setPushNotification replaces the table contents with one row
 * holding 1 or 0. canPushNotification reads the first row and treats an empty table as allowed.
 */
package com.jalbenex.adx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MonsterDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "monster_ad";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NOTIFICATION = "notification";
    public static final String COLUMN_PUSH_NOTIFICATION = "push_notification";

    private static MonsterDb sMonsterDb;

    public static synchronized MonsterDb getInstance(Context context) {
        if (sMonsterDb == null) {
            sMonsterDb = new MonsterDb(context);
        }
        return sMonsterDb;
    }

    private MonsterDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createNotificationTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createNotificationTable(SQLiteDatabase db){
        String createNotificationTable = "CREATE TABLE " + TABLE_NOTIFICATION + "(" +
                COLUMN_PUSH_NOTIFICATION + " INTEGER);";
        db.execSQL(createNotificationTable);
    }

    public void setPushNotification(boolean pushNotification) {
        // Deleting first keeps the table at one row, which matters because canPushNotification
        // reads only the first row.
        getWritableDatabase().delete(TABLE_NOTIFICATION, null, null);
        ContentValues cv = new ContentValues();
        // Stored as an integer: 1 for true, 0 for false. Any value other than 1 reads back as
        // false.
        cv.put(COLUMN_PUSH_NOTIFICATION, pushNotification ? 1 : 0);
        getWritableDatabase().insert(TABLE_NOTIFICATION, COLUMN_PUSH_NOTIFICATION, cv);
    }

    public boolean canPushNotification() {
        Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT * FROM " + TABLE_NOTIFICATION, null);
        try {
            // No row yet means notifications default to on.
            if (cursor.getCount() <= 0) return true;
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(COLUMN_PUSH_NOTIFICATION)) == 1;
        } finally {
            cursor.close();
        }
    }
}
