/*
 * Keeps one process-wide holder of the launcher's shared objects. init builds the configuration,
 * icon cache and model, registers the model for package broadcasts and stores the result in a
 * static field that the static getters read. init must run before any getter, because getInstance
 * and getContext read that field, which is null until then. The widget preview cache database is
 * made on first request, under the object's lock.
 */
package com.elneren.maxlauncher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's state for the whole app: its configuration, icon cache and model. Made once per
 * application start.
 */
public class AppContext {
    /**
     * Set only by init; a second init call replaces it.
     */
    private static AppContext instance;

    private final Context context;
    private final LauncherConfig launcherConfig;
    private final IconCache iconCache;
    private final LauncherModel model;
    private WidgetPreviewLoader.CacheDb widgetPreviewCacheDb;

    private AppContext(Context context) {
        this.context = context;
        launcherConfig = new LauncherConfig(context);
        iconCache = new IconCache(context);
        // The model is built after the icon cache, since it receives it.
        model = new LauncherModel(this, iconCache);
        // The model hears every package change while the app runs.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(model, filter);
    }

    /** Called by the application when it starts. */
    static void init(Context context) {
        instance = new AppContext(context);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    /** The launcher's own content provider, which holds the desktop items. */
    public static LauncherProvider getLauncherProvider() {
        // Acquires a client for the launcher's authority only to reach the provider object; null
        // when no provider answers that authority.
        ContentProviderClient client = instance.context.getContentResolver()
                .acquireContentProviderClient(LauncherProvider.AUTHORITY);
        if (client == null) {
            return null;
        }
        // getLocalContentProvider returns the provider object only when it runs in this process,
        // otherwise null; the provider itself can still be used after the client is closed.
        LauncherProvider provider = (LauncherProvider) client.getLocalContentProvider();
        client.close();
        return provider;
    }

    /** Whether the screen is a tablet's, 600 dp wide or more. */
    public boolean isScreenLarge() {
        // smallestScreenWidthDp does not change with rotation, so a device counts as large in both
        // orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The grid of the launcher's layout: its configuration. */
    public LauncherConfig getDynamicGrid() {
        // Returns the same object as getLauncherConfig.
        return launcherConfig;
    }

    public LauncherConfig getLauncherConfig() {
        return launcherConfig;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public LauncherModel getModel() {
        return model;
    }

    /**
     * Synchronized so that two threads asking at the same moment still create only one CacheDb.
     */
    public synchronized WidgetPreviewLoader.CacheDb getWidgetPreviewCacheDb() {
        if (widgetPreviewCacheDb == null) {
            widgetPreviewCacheDb = new WidgetPreviewLoader.CacheDb(context);
        }
        return widgetPreviewCacheDb;
    }
}
