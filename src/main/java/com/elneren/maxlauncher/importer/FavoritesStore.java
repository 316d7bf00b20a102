/*
 * Copies a home-screen layout from another launcher's favorites rows into this launcher's settings
 * provider. Callers first pass a cursor over the source rows to loadFavorites, which reads each
 * row into a FavoriteItem and remaps dock and hotseat positions. Then either loadScreens reads
 * source screen ranks or buildScreenRanks derives them from the items. Finally saveToDatabase
 * replaces this launcher's favorites and workspace screens with the stored lists. The two lists
 * are instance state shared by these calls.
 */
package com.elneren.maxlauncher.importer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesStore {
    /**
     * Deletes go through the notify=true URIs, and each per-row insert goes through a notify=false
     * one.
     */
    public static final Uri workspaceScreensNotifyUri = Uri.parse("content://com.elneren.maxlauncher.settings/workspaceScreens?notify=true");
    public static final Uri workspaceScreensSilentUri = Uri.parse("content://com.elneren.maxlauncher.settings/workspaceScreens?notify=false");
    public static final Uri favoritesNotifyUri = Uri.parse("content://com.elneren.maxlauncher.settings/favorites?notify=true");
    public static final Uri favoritesSilentUri = Uri.parse("content://com.elneren.maxlauncher.settings/favorites?notify=false");

    /**
     * The same column names are used to read the source cursor and to write ContentValues, so the
     * source and target schemas must share them.
     */
    private String idColumn = "_id";
    private String itemTypeColumn = "itemType";
    private String containerColumn = "container";
    private String screenColumn = "screen";
    private String cellXColumn = "cellX";
    private String cellYColumn = "cellY";
    private String spanXColumn = "spanX";
    private String spanYColumn = "spanY";
    private String titleColumn = "title";
    private String intentColumn = "intent";
    private String iconTypeColumn = "iconType";
    private String iconPackageColumn = "iconPackage";
    private String iconResourceColumn = "iconResource";
    private String iconColumn = "icon";
    private String hotseatRankColumn = "hotseatRank";

    /**
     * Raw lists holding FavoriteItem and WorkspaceScreen objects. They persist between calls and
     * are cleared only by the load and build methods; saveToDatabase leaves them in place.
     */
    private List favoriteItems = new ArrayList();
    private List screenRanks = new ArrayList();

    /**
     * A null cursor leaves the current items untouched. The list is cleared only after every
     * required column is found, so a missing column keeps the previous items.
     */
    public final void loadFavorites(Context context, Cursor cursor, LauncherInfo launcherInfo) {
        if (cursor != null) {
            try {
                // A missing required column, like any failed read below, closes the cursor and
                // throws to the caller.
                int idIndex = cursor.getColumnIndexOrThrow(this.idColumn);
                int intentIndex = cursor.getColumnIndexOrThrow(this.intentColumn);
                int titleIndex = cursor.getColumnIndexOrThrow(this.titleColumn);
                int iconTypeIndex = cursor.getColumnIndexOrThrow(this.iconTypeColumn);
                int iconIndex = cursor.getColumnIndexOrThrow(this.iconColumn);
                int iconPackageIndex = cursor.getColumnIndexOrThrow(this.iconPackageColumn);
                int iconResourceIndex = cursor.getColumnIndexOrThrow(this.iconResourceColumn);
                int containerIndex = cursor.getColumnIndexOrThrow(this.containerColumn);
                int itemTypeIndex = cursor.getColumnIndexOrThrow(this.itemTypeColumn);
                int screenIndex = cursor.getColumnIndexOrThrow(this.screenColumn);
                int cellXIndex = cursor.getColumnIndexOrThrow(this.cellXColumn);
                int cellYIndex = cursor.getColumnIndexOrThrow(this.cellYColumn);
                int spanXIndex = cursor.getColumnIndexOrThrow(this.spanXColumn);
                int spanYIndex = cursor.getColumnIndexOrThrow(this.spanYColumn);
                // hotseatRank is optional: getColumnIndex gives -1 when it is absent, and the
                // screen column is then used for every row.
                int hotseatRankIndex = cursor.getColumnIndex(this.hotseatRankColumn);
                this.favoriteItems.clear();
                while (cursor.moveToNext()) {
                    FavoriteItem favoriteItem = new FavoriteItem(this, (byte) 0);
                    favoriteItem.cellX = cursor.getInt(cellXIndex);
                    favoriteItem.cellY = cursor.getInt(cellYIndex);
                    favoriteItem.container = cursor.getInt(containerIndex);
                    favoriteItem.icon = cursor.getBlob(iconIndex);
                    favoriteItem.iconPackage = cursor.getString(iconPackageIndex);
                    favoriteItem.iconResource = cursor.getString(iconResourceIndex);
                    favoriteItem.iconType = cursor.getInt(iconTypeIndex);
                    favoriteItem.id = cursor.getLong(idIndex);
                    favoriteItem.intent = cursor.getString(intentIndex);
                    favoriteItem.itemType = cursor.getInt(itemTypeIndex);
                    // Overwrites the type read on the line above with the result of
                    // resolveItemType.
                    favoriteItem.itemType = resolveItemType(context, favoriteItem.itemType, favoriteItem.intent);
                    favoriteItem.spanX = cursor.getInt(spanXIndex);
                    favoriteItem.spanY = cursor.getInt(spanYIndex);
                    favoriteItem.title = cursor.getString(titleIndex);
                    // Hotseat items (container -101) take their position from hotseatRank when
                    // that column exists; all other items keep their screen value.
                    if (hotseatRankIndex == -1 || favoriteItem.container != -101) {
                        favoriteItem.screen = cursor.getInt(screenIndex);
                    } else {
                        favoriteItem.screen = cursor.getInt(hotseatRankIndex);
                    }
                    // Items from the source launcher's dock container (-200) move into the hotseat (-101)
                    if ((launcherInfo instanceof DockLauncherInfo) && favoriteItem.container == -200) {
                        favoriteItem.container = -101;
                        // A dock row with cellY -1 is put in row 0.
                        if (favoriteItem.cellY == -1) {
                            favoriteItem.cellY = 0;
                        }
                        // Shifts the dock column one to the right and wraps 5 to 0, so cellX 4
                        // becomes 0 and cellX -1 becomes 0.
                        favoriteItem.cellX++;
                        if (favoriteItem.cellX == 5) {
                            favoriteItem.cellX = 0;
                        }
                        // With no screen, the shifted column becomes the position, so a source
                        // cellX of 0 gives cellX 1 and screen 1.
                        if (favoriteItem.screen == -1 && favoriteItem.cellX != -1) {
                            favoriteItem.screen = favoriteItem.cellX;
                        }
                    }
                    // Hotseat items that end up in column 2 are not kept, whether they came from
                    // the dock or the hotseat.
                    if (favoriteItem.container != -101 || favoriteItem.cellX != 2) {
                        this.favoriteItems.add(favoriteItem);
                    }
                }
            } catch (Exception e) {
                cursor.close();
                throw e;
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            cursor.close();
        }
    }

    // Items whose intent resolves to an installed activity become item type 0
    private static int resolveItemType(Context context, int i, String str) {
        try {
            Intent parseUri = Intent.parseUri(str, 0);
            if (!(parseUri.getComponent() == null || context.getPackageManager().queryIntentActivities(parseUri, 0).size() <= 0)) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Builds a WorkspaceScreen from each row of the cursor. Exceptions are swallowed and the
     * cursor is closed in every case.
     */
    public final void loadScreens(Cursor cursor) {
        if (cursor != null) {
            try {
                // Cleared first, so rows read before a failure stay in the list while later rows
                // are lost.
                this.screenRanks.clear();
                // _id and screenRank are read by literal names rather than through the column
                // fields.
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("screenRank");
                while (cursor.moveToNext()) {
                    WorkspaceScreen workspaceScreen = new WorkspaceScreen(this, (byte) 0);
                    workspaceScreen.screenId = cursor.getLong(columnIndexOrThrow);
                    workspaceScreen.rank = cursor.getInt(columnIndexOrThrow2);
                    this.screenRanks.add(workspaceScreen);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Derives ranks from the loaded items: each distinct screen of a desktop item (container -100)
     * gets the next rank in first-seen order, so screens 3, 1, 3, 0 give screen 3 rank 0, screen 1
     * rank 1 and screen 0 rank 2. With no items, screenRanks is left as it is.
     */
    public final void buildScreenRanks() {
        if (this.favoriteItems.size() > 0) {
            ArrayList arrayList = new ArrayList();
            this.screenRanks.clear();
            for (FavoriteItem favoriteItem : (List<FavoriteItem>) this.favoriteItems) {
                if (favoriteItem.container == -100 && !arrayList.contains(Integer.valueOf(favoriteItem.screen))) {
                    arrayList.add(Integer.valueOf(favoriteItem.screen));
                }
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                long intValue = (long) ((Integer) arrayList.get(i)).intValue();
                WorkspaceScreen workspaceScreen = new WorkspaceScreen(this, (byte) 0);
                workspaceScreen.screenId = intValue;
                workspaceScreen.rank = i;
                this.screenRanks.add(workspaceScreen);
            }
        }
    }

    /**
     * Each part is written only when its list is non-empty: favorites are wiped and then
     * reinserted one row at a time, and screens the same way. Desktop screens are raised by one
     * both for items and for screen ids, so the two stay matched; screen 0 is written as 1, with a
     * screen row of _id 1.
     */
    public final void saveToDatabase(Context context, ContentResolver contentResolver) {
        if (this.favoriteItems.size() > 0) {
            contentResolver.delete(favoritesNotifyUri, null, null);
            for (FavoriteItem favoriteItem : (List<FavoriteItem>) this.favoriteItems) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(favoriteItem.store.idColumn, Long.valueOf(favoriteItem.id));
                contentValues.put(favoriteItem.store.itemTypeColumn, Integer.valueOf(favoriteItem.itemType));
                contentValues.put(favoriteItem.store.containerColumn, Integer.valueOf(favoriteItem.container));
                // This changes the item's screen field in place, so a second call writes it one
                // higher again.
                if (favoriteItem.container == -100) {
                    favoriteItem.screen++;
                }
                contentValues.put(favoriteItem.store.screenColumn, Integer.valueOf(favoriteItem.screen));
                contentValues.put(favoriteItem.store.cellXColumn, Integer.valueOf(favoriteItem.cellX));
                contentValues.put(favoriteItem.store.cellYColumn, Integer.valueOf(favoriteItem.cellY));
                contentValues.put(favoriteItem.store.spanXColumn, Integer.valueOf(favoriteItem.spanX));
                contentValues.put(favoriteItem.store.spanYColumn, Integer.valueOf(favoriteItem.spanY));
                // Null strings are left out of the row, while the icon blob is put even when it is
                // null.
                if (favoriteItem.title != null) {
                    contentValues.put(favoriteItem.store.titleColumn, favoriteItem.title);
                }
                if (favoriteItem.intent != null) {
                    contentValues.put(favoriteItem.store.intentColumn, favoriteItem.intent);
                }
                contentValues.put(favoriteItem.store.iconTypeColumn, Integer.valueOf(favoriteItem.iconType));
                if (favoriteItem.iconPackage != null) {
                    contentValues.put(favoriteItem.store.iconPackageColumn, favoriteItem.iconPackage);
                }
                if (favoriteItem.iconResource != null) {
                    contentValues.put(favoriteItem.store.iconResourceColumn, favoriteItem.iconResource);
                }
                contentValues.put(favoriteItem.store.iconColumn, favoriteItem.icon);
                contentResolver.insert(favoritesSilentUri, contentValues);
            }
            // Recorded only after the favorites are written; commit writes it synchronously.
            SharedPreferences.Editor edit = context.getSharedPreferences("com.elneren.maxlauncher.prefs", Context.MODE_PRIVATE).edit();
            edit.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);
            edit.commit();
        }
        // Screens are replaced independently of favorites, so when favorites are empty but ranks
        // are loaded, only the screens are rewritten.
        if (this.screenRanks.size() > 0) {
            contentResolver.delete(workspaceScreensNotifyUri, null, null);
            for (WorkspaceScreen workspaceScreen : (List<WorkspaceScreen>) this.screenRanks) {
                ContentValues contentValues2 = new ContentValues();
                // One higher, as the favorites' screens are written.
                contentValues2.put("_id", Long.valueOf(workspaceScreen.screenId + 1));
                contentValues2.put("screenRank", Integer.valueOf(workspaceScreen.rank));
                contentResolver.insert(workspaceScreensSilentUri, contentValues2);
            }
        }
    }
}
