package com.android.launcher2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for another home app's favorites provider (authority com.android.launcher2.settings),
 * which is not on this machine: it keeps a favorites table of its own, which a run fills through
 * insert, and serves it to the launcher's import. A run registers it, e.g. with Robolectric's
 * setupContentProvider(LauncherProvider.class, "com.android.launcher2.settings").
 */
public class LauncherProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "launcher2.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                        + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                        + " spanX INTEGER, spanY INTEGER, itemType INTEGER, iconType INTEGER,"
                        + " iconPackage TEXT, iconResource TEXT, icon BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Unlike Launcher2's provider, only the table segment is read, so an id segment as in
        // favorites/5 does not narrow the rows, and the cursor gets no notification URI.
        return helper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        // A failed insert yields id -1 in the returned URI, where Launcher2 returns null.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection,
                selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
