/*
 * Serializes four objects, in a fixed order, into one file per backup: the launcher's preferences
 * map, the default preferences map, then the favorites rows and the workspace screen rows read
 * through the content resolver. restore reads all four back in the same order before it writes
 * anything. putAll and writeRows replace rather than merge, since each clears its target before
 * writing the backup's values. list returns bare file names, while delete takes a path.
 */
package com.elneren.maxlauncher.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.elneren.maxlauncher.importer.FavoritesStore;
import com.elneren.maxlauncher.setting.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Backups of the launcher: one file per backup in FileUtils.getBackupDirectory(), named as the
 * user typed, holding the settings (the launcher's file and the default preferences, which keep the
 * gestures and the drawer settings) and the rows of the store (desktop items and pages).
 */
public final class BackupUtil {
    private BackupUtil() {
    }

    /** Writes both settings files and the store to the backup of this name. */
    public static void backup(Context context, String name) throws IOException {
        // An existing backup of the same name is overwritten.
        ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(FileUtils.getBackupDirectory(), name)));
        try {
            // Each map is copied into a HashMap, so the written object is serializable whatever
            // Map type getAll returns. The order of these four writes is the order restore reads
            // them in.
            out.writeObject(new HashMap<String, Object>(prefs(context).getAll()));
            out.writeObject(new HashMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(context).getAll()));
            out.writeObject(readRows(context, FavoritesStore.favoritesSilentUri));
            out.writeObject(readRows(context, FavoritesStore.workspaceScreensSilentUri));
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /** Brings back both settings files and the store of the backup of this name. */
    @SuppressWarnings("unchecked")
    public static void restore(Context context, String name) throws IOException {
        ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(FileUtils.getBackupDirectory(), name)));
        try {
            // All four objects are read before anything is written, so a short or foreign file
            // throws here and leaves the settings and the store unchanged.
            Map<String, Object> settings = (Map<String, Object>) in.readObject();
            Map<String, Object> defaults = (Map<String, Object>) in.readObject();
            ArrayList<HashMap<String, Object>> favorites = (ArrayList<HashMap<String, Object>>) in.readObject();
            ArrayList<HashMap<String, Object>> screens = (ArrayList<HashMap<String, Object>>) in.readObject();
            putAll(prefs(context), settings);
            putAll(PreferenceManager.getDefaultSharedPreferences(context), defaults);
            // The store is rewritten after the settings, so a failure inside writeRows leaves the
            // settings already restored.
            writeRows(context, FavoritesStore.favoritesNotifyUri, FavoritesStore.favoritesSilentUri, favorites);
            writeRows(context, FavoritesStore.workspaceScreensNotifyUri, FavoritesStore.workspaceScreensSilentUri, screens);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException("Not a backup: " + name, e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /** The names of the backups, sorted. */
    public static String[] list() {
        // File.list gives null when the directory can't be read, and that becomes an empty array.
        // The result holds names, not paths.
        String[] names = new File(FileUtils.getBackupDirectory()).list();
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    /** Deletes a backup file. */
    public static void delete(String path) {
        // Only a regular file is deleted; a directory or a missing path is left alone.
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Replaces the settings of a preferences file by those of a backup. */
    @SuppressWarnings("unchecked")
    private static void putAll(SharedPreferences prefs, Map<String, Object> settings) {
        // Calling clear() in the same editor makes the commit drop every key missing from the
        // backup instead of keeping it.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, Object> entry : settings.entrySet()) {
            Object value = entry.getValue();
            // The value is tested against each SharedPreferences kind in turn. Anything else is
            // cast to String, the one remaining kind a preferences map holds.
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            } else {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        // commit writes to disk before it returns.
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferenceStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static ArrayList<HashMap<String, Object>> readRows(Context context, Uri uri) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        // A null cursor gives an empty list, which restore later writes back as an empty table.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return rows;
        }
        while (cursor.moveToNext()) {
            HashMap<String, Object> row = new HashMap<String, Object>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Integers are kept as Long and text as String, which, with byte[], are the types
                // writeRows checks for. A column of any other type, including null, is left out of
                // the row map.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(cursor.getColumnName(i), cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.put(cursor.getColumnName(i), cursor.getBlob(i));
                        break;
                    default:
                        break;
                }
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    /** Replaces every row of a table by the given rows. */
    private static void writeRows(Context context, Uri notifyUri, Uri silentUri,
            ArrayList<HashMap<String, Object>> rows) {
        ContentResolver resolver = context.getContentResolver();
        // Every existing row is deleted first, so the table ends up with only the backup's rows,
        // or empty when the list is empty.
        resolver.delete(notifyUri, null, null);
        for (HashMap<String, Object> row : rows) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> column : row.entrySet()) {
                Object value = column.getValue();
                // Each value is put with the type readRows gave it: Long, byte[], or else String.
                if (value instanceof Long) {
                    values.put(column.getKey(), (Long) value);
                } else if (value instanceof byte[]) {
                    values.put(column.getKey(), (byte[]) value);
                } else {
                    values.put(column.getKey(), (String) value);
                }
            }
            // Each row is inserted on its own, in the order it was read.
            resolver.insert(silentUri, values);
        }
    }
}
