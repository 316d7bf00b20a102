package com.elneren.maxlauncher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Widget previews, cached in a database by widget and package.
 */
public class WidgetPreviewLoader {

    /** The preview cache: one row per widget and size, with the package it belongs to. */
    static final class CacheDb extends SQLiteOpenHelper {
        static final String TABLE = "previews";

        CacheDb(Context context) {
            super(context, "widgetpreviews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE
                    + " (name TEXT PRIMARY KEY, packageName TEXT, preview BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Drops the cached previews of a package, whose widgets may have changed or gone. */
    static void removePackageFromDb(CacheDb cacheDb, String packageName) {
        cacheDb.getWritableDatabase().delete(CacheDb.TABLE, "packageName = ?",
                new String[] { packageName });
    }
}
