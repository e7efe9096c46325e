/*
 * Gives the whole process one SQLiteOpenHelper for favorite.db, built on the application context
 * so it holds no activity. The path is the table's primary key, so a file can appear only once,
 * and any change of schema version drops and recreates the table, losing its rows.
 */
package com.donkingliang.imagesingleselector.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Owns favorite_table: the gallery rewrites it on stop and the camera reads it at launch. */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    private static FavoriteDbHelper instance;

    /**
     * Synchronized so two threads calling at once can't each create an instance.
     */
    public static synchronized FavoriteDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private FavoriteDbHelper(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorite_table");
        onCreate(db);
    }
}
