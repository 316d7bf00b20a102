/*
 * Keeps launcher data in static, lock-guarded collections and in an app list owned by each
 * instance. Package broadcasts arrive in onReceive, which rebuilds the widget provider map and
 * queues a PackageChangeRunnable on a single worker thread, so changes apply one at a time in
 * arrival order. Apps load in ranges through loadAllApps, each range posted to taskQueue for the
 * callback. Store items load through loadAllItems and change through the static add, move, save
 * and remove methods, which write the content provider and then the in-memory copies. folders and
 * drawerFolders are read and changed here only under the workspaceItems lock.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The launcher's data: all launchable apps (appList) and the items of the store, which it
 * loads and changes. As a receiver it hears package changes and applies each one off the UI thread
 * with a PackageChangeRunnable; results reach the callbacks through taskQueue, on the UI thread.
 */
public class LauncherModel extends BroadcastReceiver {
    /** Folders of the store by id. */
    static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
    /** Folders of the app drawer by id. */
    static final HashMap<Long, FolderInfo> drawerFolders = new HashMap<Long, FolderInfo>();
    /** Every item of the store, folder contents included, as last loaded. */
    static final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
    /** Apps handed to the callback in one step while they load. */
    static final int APPS_PER_STEP = 20;

    final AppContext appContext;
    final IconCache iconCache;
    public final AppListManager appList;
    /**
     * Built with this model; every result for the callback goes through it, and loadAllApps also
     * sets its bindingApps flag and waits on it between ranges.
     */
    final AppsTaskQueue taskQueue = new AppsTaskQueue(this);
    /**
     * Weak, so the model never keeps the callback alive; null until initialize, and get() may give
     * null later, which loadAllApps passes on as it is.
     */
    WeakReference<AppsPageCallback> callbacks;
    /**
     * One thread, so package changes never run at the same time and run in the order they were
     * received.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    LauncherModel(AppContext appContext, IconCache iconCache) {
        this.appContext = appContext;
        this.iconCache = iconCache;
        this.appList = new AppListManager(iconCache, null);
    }

    /** Sets the callback that hears the model's changes. */
    void initialize(AppsPageCallback callback) {
        callbacks = new WeakReference<AppsPageCallback>(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The provider map is rebuilt on every package broadcast, on the receiving thread, before
        // the change is queued.
        loadWidgetProviders(context);
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        // op comes from the action and EXTRA_REPLACING: CHANGED gives 2, REMOVED gives 3, or 0
        // when replacing, and any other action gives 1, or 2 when replacing; an update sends
        // REMOVED then ADDED, both replacing, which give 0 then 2.
        int op;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = 2;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The removal half of an update is followed by its PACKAGE_ADDED.
            op = replacing ? 0 : 3;
        } else {
            op = replacing ? 2 : 1;
        }
        // An op of 0 queues nothing, so only the ADDED half of an update reaches the worker.
        if (op != 0) {
            worker.execute(new PackageChangeRunnable(this, op, new String[] { packageName }));
        }
    }

    /** The AppWidget providers of the installed apps, by package. */
    static final HashMap<String, List<AppWidgetProviderInfo>> widgetProvidersByPackage =
            new HashMap<String, List<AppWidgetProviderInfo>>();

    /**
     * Tells the ad service of the installed games ("component;;component" with their packages), in
     * the background; then the game folders show their contents again.
     */
    static void checkGameUpdate(Context context) {
        // Both strings are joined with ;; and no leading separator: games p/p.A and q/q.B give
        // "p/p.A;;q/q.B" and "p;;q", and with no games both are empty yet the task still runs.
        StringBuilder components = new StringBuilder();
        StringBuilder packages = new StringBuilder();
        AppListManager apps = AppContext.getInstance().getModel().appList;
        // The same lock loadAllApps holds while it fills the list, so a range being added is never
        // read halfway.
        synchronized (apps) {
            for (Object item : apps.allApps) {
                ComponentName component = ((AppInfo) item).componentName;
                if (AppContext.getLauncherProvider().isGamePackage(component.getPackageName())) {
                    components.append(components.length() > 0 ? ";;" : "").append(component.flattenToString());
                    packages.append(packages.length() > 0 ? ";;" : "").append(component.getPackageName());
                }
            }
        }
        new GameFolderUpdateTask(context).execute(components.toString(), packages.toString());
    }

    /** Reads the installed AppWidget providers. */
    static void loadWidgetProviders(Context context) {
        // Cleared and refilled under its own lock, so a reader holding that lock sees either the
        // old map or the full new one.
        synchronized (widgetProvidersByPackage) {
            widgetProvidersByPackage.clear();
            for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
                String packageName = info.provider.getPackageName();
                // Providers are grouped by their package; a package with no providers has no key
                // rather than an empty list.
                if (!widgetProvidersByPackage.containsKey(packageName)) {
                    widgetProvidersByPackage.put(packageName, new ArrayList<AppWidgetProviderInfo>());
                }
                widgetProvidersByPackage.get(packageName).add(info);
            }
        }
    }

    /**
     * Searches folders under the workspaceItems lock, the lock loadAllItems and removeItem hold
     * when they change folders; drawer folders are in folders too, so they count.
     */
    private static boolean hasFolderOfType(int type) {
        synchronized (workspaceItems) {
            for (FolderInfo folder : folders.values()) {
                if (folder.folderType == type) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean hasPrivateFolder() {
        return hasFolderOfType(FolderInfo.TYPE_PRIVATE);
    }

    static boolean hasMostUseFolder() {
        return hasFolderOfType(FolderInfo.TYPE_MOST_USED);
    }

    /**
     * Loads every launchable activity of every installed app, and hands them to the callback a
     * range at a time as they load: the start, each range, then the end, when it is no longer busy.
     */
    void loadAllApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        // Read once, so every step of this load goes to the same callback even if initialize runs
        // meanwhile; it may be null.
        AppsPageCallback callback = callbacks != null ? callbacks.get() : null;
        // apps grows across ranges, and each RangeRunnable gets this same list with its own start
        // and count.
        ArrayList<AppItemInfo> apps = new ArrayList<AppItemInfo>();
        // Set before anything is posted; the final SetFlagRunnable carries false and the uptime at
        // the end of the load.
        taskQueue.bindingApps = true;
        taskQueue.post(new CallbackRunnable(taskQueue, callback));
        // Ranges of APPS_PER_STEP: 45 activities give starts 0, 20 and 40 with counts 20, 20 and
        // 5; with none, only the start and end runnables are posted.
        for (int start = 0; start < infos.size(); start += APPS_PER_STEP) {
            int end = Math.min(start + APPS_PER_STEP, infos.size());
            synchronized (appList) {
                for (int i = start; i < end; i++) {
                    AppInfo app = new AppInfo(packageManager, infos.get(i), iconCache, null);
                    appList.addAppInfo(app);
                    apps.add(app);
                }
                // What is there at the start was not just installed.
                appList.installedApps.clear();
            }
            taskQueue.post(new RangeRunnable(taskQueue, callback, apps, start, end - start));
            // The next range isn't loaded until taskQueue.waitForStep returns.
            taskQueue.waitForStep();
        }
        taskQueue.post(new SetFlagRunnable(taskQueue, callback, false, SystemClock.uptimeMillis()));
    }

    /**
     * Reads every item of the store. Folder contents are put into their folders too, and the
     * result becomes workspaceItems and folders; the drawer's folders are drawerFolders too.
     */
    static ArrayList<ItemInfo> loadAllItems(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        HashMap<Long, FolderInfo> folderMap = new HashMap<Long, FolderInfo>();
        // Sorted by container, then screen, row and column, so items come in reading order within
        // each screen; a folder can come after its contents, which is why contents join their
        // folders in a second pass.
        Cursor cursor = context.getContentResolver().query(FavoritesUris.favoritesNoNotifyUri, null,
                null, null, "container, screen, cellY, cellX");
        // With no cursor the result is an empty list and the static collections keep their old
        // contents.
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                ItemInfo item;
                int itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    // Only folders read the folderType column.
                    item = new FolderInfo();
                    ((FolderInfo) item).folderType = cursor.getInt(cursor.getColumnIndexOrThrow("folderType"));
                } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET
                        || itemType == ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET) {
                    AppItemInfo widget = new AppItemInfo();
                    widget.appWidgetId = cursor.getInt(cursor.getColumnIndexOrThrow("appWidgetId"));
                    widget.type = cursor.getInt(cursor.getColumnIndexOrThrow("iconType"));
                    item = widget;
                } else if (itemType == ItemInfo.ITEM_TYPE_APPLICATION
                        || itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    // A shortcut whose intent is null or won't parse is dropped: continue skips it
                    // before it gets an id or joins items.
                    try {
                        shortcut.intent = Intent.parseUri(
                                cursor.getString(cursor.getColumnIndexOrThrow("intent")), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        continue;
                    }
                    // A null blob leaves the shortcut's icon as it was; otherwise the bytes are
                    // decoded as a bitmap.
                    byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
                    if (icon != null) {
                        shortcut.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                    }
                    item = shortcut;
                } else {
                    // Rows of any other item type are skipped.
                    continue;
                }
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                item.itemType = itemType;
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                item.container = cursor.getLong(cursor.getColumnIndexOrThrow("container"));
                item.screen = cursor.getLong(cursor.getColumnIndexOrThrow("screen"));
                item.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("cellX"));
                item.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("cellY"));
                // Spans are at least 1, so a stored 0 or negative span reads as 1.
                item.spanX = Math.max(1, cursor.getInt(cursor.getColumnIndexOrThrow("spanX")));
                item.spanY = Math.max(1, cursor.getInt(cursor.getColumnIndexOrThrow("spanY")));
                // Only folders go into folderMap, keyed by id, for the second pass.
                if (item instanceof FolderInfo) {
                    folderMap.put(item.id, (FolderInfo) item);
                }
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        // Second pass: a shortcut whose container is a folder's id joins that folder and stays in
        // items too; widgets and folders inside a folder are not added to it.
        for (ItemInfo item : items) {
            FolderInfo folder = folderMap.get(item.container);
            if (folder != null && item instanceof ShortcutInfo) {
                folder.add((ShortcutInfo) item);
            }
        }
        // Replaced under one lock so a reader sees the old set or the new one, never a mix; the
        // folders here are the same objects as those in items.
        synchronized (workspaceItems) {
            workspaceItems.clear();
            workspaceItems.addAll(items);
            folders.clear();
            folders.putAll(folderMap);
            drawerFolders.clear();
            for (FolderInfo folder : folderMap.values()) {
                // Drawer folders are those whose container is CONTAINER_DRAWER; they stay in
                // folders as well.
                if (folder.container == ItemInfo.CONTAINER_DRAWER) {
                    drawerFolders.put(folder.id, folder);
                }
            }
        }
        return items;
    }

    /** The shortcuts of the store that start the given activity. */
    ArrayList<ItemInfo> getItemsForComponent(ComponentName componentName) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        for (ItemInfo item : getItemsForPackage(componentName.getPackageName())) {
            // The cast holds because getItemsForPackage returns only ShortcutInfo items; a
            // shortcut whose intent has no component never equals componentName.
            if (componentName.equals(((ShortcutInfo) item).intent.getComponent())) {
                result.add(item);
            }
        }
        return result;
    }

    /** The shortcuts of the store that start an activity of the given package. */
    List<ItemInfo> getItemsForPackage(String packageName) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        synchronized (workspaceItems) {
            for (ItemInfo item : workspaceItems) {
                if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null) {
                    Intent intent = ((ShortcutInfo) item).intent;
                    // The component's package is used first; with no component the intent's
                    // package is used, and if both are null the item doesn't match.
                    String target = intent.getComponent() != null
                            ? intent.getComponent().getPackageName() : intent.getPackage();
                    if (packageName.equals(target)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    static boolean isShortcutItem(ItemInfo item) {
        return item instanceof ShortcutInfo;
    }

    /** Deletes an item from the store. */
    static void removeItem(Context context, ItemInfo item) {
        // The row is deleted first; then the item leaves workspaceItems, leaves folders if it was
        // a folder, and leaves the contents of the folder that held it.
        context.getContentResolver().delete(FavoritesUris.getFavoriteUri(item.id), null, null);
        synchronized (workspaceItems) {
            workspaceItems.remove(item);
            folders.remove(item.id);
            FolderInfo folder = folders.get(item.container);
            if (folder != null) {
                folder.contents.remove(item);
            }
        }
    }

    /** Writes a shortcut's title and intent to the store. */
    static void saveShortcut(Context context, ShortcutInfo shortcut) {
        ContentValues values = new ContentValues();
        values.put("title", shortcut.title);
        // Only title and intent are written; position and spans stay as stored.
        values.put("intent", shortcut.intent.toUri(0));
        context.getContentResolver().update(FavoritesUris.getFavoriteUri(shortcut.id), values, null,
                null);
    }

    /** Adds an item to the store at the given place, which the item then holds. */
    static void addItemToDatabase(Context context, ItemInfo item, long container, long screen,
            int cellX, int cellY) {
        // The item takes its new place before the insert, so it holds that place even if the
        // insert fails.
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("itemType", item.itemType);
        values.put("title", item.title);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        if (item instanceof ShortcutInfo) {
            // Beside the common columns, only the columns of the item's own kind are written.
            values.put("intent", ((ShortcutInfo) item).intent.toUri(0));
        } else if (item instanceof AppItemInfo) {
            // A launcher widget's type is kept as its icon type.
            values.put("appWidgetId", ((AppItemInfo) item).appWidgetId);
            values.put("iconType", ((AppItemInfo) item).type);
        } else if (item instanceof FolderInfo) {
            values.put("folderType", ((FolderInfo) item).folderType);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(FavoritesUris.favoritesNotifyUri, values);
        // The new row id is the last segment of the returned uri; with no uri, id keeps its old
        // value.
        if (uri != null) {
            item.id = Long.parseLong(uri.getLastPathSegment());
        }
        synchronized (workspaceItems) {
            // Added to workspaceItems, but not to folders or to any folder's contents.
            workspaceItems.add(item);
        }
    }

    /** Adds an item to the store at the given place, or moves it there when it is stored. */
    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screen,
            int cellX, int cellY) {
        // NO_ID means not yet stored, so the item is inserted with all its columns; otherwise only
        // the four position columns are updated and workspaceItems is left as it is.
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screen, cellX, cellY);
            return;
        }
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        context.getContentResolver().update(FavoritesUris.getFavoriteUri(item.id), values, null, null);
    }

    /**
     * Hands newly installed apps to the callback on the UI thread, if it is still the model's
     * callback then.
     */
    void bindApps(Context context, ArrayList<AppInfo> apps, AppsPageCallback callback,
            ArrayList<AppInfo> addedApps) {
        // An empty list posts nothing; otherwise the apps go to AddItemsRunnable as a new list of
        // ItemInfo.
        if (apps.isEmpty()) {
            return;
        }
        taskQueue.post(new AddItemsRunnable(taskQueue, callback, new ArrayList<ItemInfo>(apps)));
    }
}
