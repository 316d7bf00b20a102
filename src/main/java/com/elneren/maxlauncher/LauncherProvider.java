/*
 * Stores the launcher's layout in an SQLite database and serves it as a content provider. The
 * first path segment picks the table, and an optional second segment picks one row by _id. query,
 * insert, update and delete all get the table from table() and narrow to a row with where() and
 * args(). The three writes send a change only when the uri carries notify=true. Favorites ids come
 * from generateNewId, which uses a cached maximum that insert also raises, so the ids it hands out
 * keep rising while this provider lives.
 */
package com.elneren.maxlauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;

/**
 * The launcher's store: the favorites table (desktop, hotseat and folder items) and the
 * workspaceScreens table (desktop pages by rank), at content://com.elneren.maxlauncher.settings/
 * &lt;table&gt;[/&lt;id&gt;]. A change is announced when the uri says notify=true.
 */
public class LauncherProvider extends ContentProvider {
    static final String AUTHORITY = "com.elneren.maxlauncher.settings";
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";
    /** Desktop pages made when the store is new. */
    private static final int DEFAULT_SCREENS = 3;

    /**
     * Made in onCreate; the helper opens the database itself on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private DatabaseHelper helper;
    /**
     * The largest favorites _id known. -1 means it has not been read yet, so generateNewId queries
     * the table first. Only changed while holding this provider's lock.
     */
    private long maxId = -1;

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so an existing database keeps its tables as they
            // are.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY, title TEXT,"
                    + " intent TEXT, container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                    + " spanX INTEGER, spanY INTEGER, itemType INTEGER, iconType INTEGER,"
                    + " iconPackage TEXT, iconResource TEXT, icon BLOB, appWidgetId INTEGER,"
                    + " folderType INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_WORKSPACE_SCREENS
                    + " (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
            // Seeds DEFAULT_SCREENS pages. With 3, this makes rows (_id 1, rank 0), (2, 1) and (3,
            // 2): ids start at 1 while ranks start at 0.
            for (int rank = 0; rank < DEFAULT_SCREENS; rank++) {
                ContentValues values = new ContentValues();
                values.put("_id", rank + 1);
                values.put("screenRank", rank);
                db.insert(TABLE_WORKSPACE_SCREENS, null, values);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri.
        return null;
    }

    private static String table(Uri uri) {
        // A uri with no path segments makes get(0) throw IndexOutOfBoundsException.
        return uri.getPathSegments().get(0);
    }

    /** Adds "_id = ?" for a uri that names one row; args(uri, selectionArgs) gives its value. */
    private static String where(Uri uri, String selection) {
        // Only a uri with a second segment is narrowed to one row. For example, .../favorites/7
        // with selection "screen = 0" gives "(screen = 0) AND (_id = ?)", and a null selection
        // gives just the _id clause.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        return DatabaseUtils.concatenateWhere(selection, "_id = ?");
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The row id goes after the caller's args, to match the ? that where() added last. parseId
        // reads the last segment, so .../favorites/7 adds "7".
        return DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[] { String.valueOf(ContentUris.parseId(uri)) });
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Lets the cursor's observers hear notifyChange on this uri, which the writes send only
        // with notify=true.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only favorites rows get a generated id. A workspaceScreens row without _id gets one from
        // SQLite, since _id is its INTEGER PRIMARY KEY.
        if (TABLE_FAVORITES.equals(table(uri)) && !values.containsKey("_id")) {
            values.put("_id", generateNewId());
        }
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; no change is announced then.
        if (id < 0) {
            return null;
        }
        // Raises the cache to the stored id, so an explicit _id above it pushes later generated
        // ids past it. For example, cache 10 and explicit 20 make the next one 21.
        if (TABLE_FAVORITES.equals(table(uri))) {
            synchronized (this) {
                maxId = Math.max(maxId, id);
            }
        }
        notifyChange(uri);
        // The query is cleared so the returned row uri has no notify flag:
        // .../favorites?notify=true becomes .../favorites/21.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection),
                args(uri, selectionArgs));
        // Announced even when count is 0.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /** An id that no favorites row has yet. */
    public synchronized long generateNewId() {
        // Read from the table only once. If moveToFirst finds no row, maxId is 0 and the first id
        // is 1.
        if (maxId < 0) {
            Cursor cursor = helper.getReadableDatabase().rawQuery(
                    "SELECT MAX(_id) FROM " + TABLE_FAVORITES, null);
            maxId = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            cursor.close();
        }
        // Pre-increment, so the cache holds the id just handed out.
        return ++maxId;
    }

    /** Whether an installed package says it is a game. */
    public boolean isGamePackage(String packageName) {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, 0);
            // From API 26 the category is checked first. Below that, or when the category is not
            // CATEGORY_GAME, the FLAG_IS_GAME flag decides.
            if (Build.VERSION.SDK_INT >= 26 && info.category == ApplicationInfo.CATEGORY_GAME) {
                return true;
            }
            return (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not a game.
            return false;
        }
    }
}
