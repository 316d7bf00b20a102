/*
 * Loads live wallpaper entries off the main thread for LiveWallpaperAdapter. The background step
 * sorts the queried services by label, parses each into a WallpaperInfo, loads its thumbnail and
 * publishes one WallpaperItem at a time, and finally publishes a null end marker. Progress
 * callbacks run on the main thread and write each item into the adapter's list at loadedCount, so
 * the list changes on the main thread.
 */
package com.elneren.maxlauncher;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

final class WallpaperLoadTask extends AsyncTask {
    final LiveWallpaperAdapter adapter;
    private Context context;
    /**
     * The next slot in the adapter's list to fill; it counts stored items, and the end marker is
     * not counted.
     */
    private int loadedCount;

    @Override
    protected final Object doInBackground(Object... params) {
        // Only the first list in params is read.
        return loadWallpapers((List[]) params);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
        WallpaperItem[] items = (WallpaperItem[]) progress;
        int length = items.length;
        for (int i = 0; i < length; i++) {
            WallpaperItem wallpaperItem = items[i];
            // A null item (the end marker) or a missing list stops here and refreshes the adapter.
            // The adapter is told of changes only here, so stored items show up on the end marker.
            if (wallpaperItem == null || this.adapter.wallpapers == null) {
                this.adapter.notifyDataSetChanged();
                break;
            }
            // An item without a thumbnail is kept; the adapter shows its icon instead.
            if (wallpaperItem.thumbnail != null) {
                wallpaperItem.thumbnail.setDither(true);
            }
            // Overwrites an existing slot when the list already has one at this index, otherwise
            // appends. With the adapter's new empty list, items are appended in order.
            if (this.loadedCount < this.adapter.wallpapers.size()) {
                this.adapter.wallpapers.set(this.loadedCount, wallpaperItem);
            } else {
                this.adapter.wallpapers.add(wallpaperItem);
            }
            this.loadedCount++;
        }
    }

    public WallpaperLoadTask(LiveWallpaperAdapter liveWallpaperAdapter, Context context) {
        super();
        this.adapter = liveWallpaperAdapter;
        this.context = context;
        this.loadedCount = 0;
    }

    private Void loadWallpapers(List... lists) {
        PackageManager packageManager = this.context.getPackageManager();
        List services = lists[0];
        // Sorts the caller's list in place in LabelComparator's order, so items are published
        // alphabetically.
        Collections.sort(services, new LabelComparator(this, packageManager));
        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {
            WallpaperInfo info;
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            // A service whose wallpaper metadata fails to parse or read is skipped and never
            // published.
            try {
                info = new WallpaperInfo(this.context, resolveInfo);
            } catch (XmlPullParserException e) {
                String message = "Skipping wallpaper " + resolveInfo.serviceInfo;
                continue;
            } catch (IOException e) {
                String message = "Skipping wallpaper " + resolveInfo.serviceInfo;
                continue;
            }
            Drawable thumbnail = info.loadThumbnail(packageManager);
            Intent intent = new Intent("android.service.wallpaper.WallpaperService")
                    .setClassName(info.getPackageName(), info.getServiceName());
            publishProgress(new WallpaperItem[]{new WallpaperItem(thumbnail, info)});
        }
        // Published even when every service was skipped, so an empty result still refreshes the
        // adapter.
        publishProgress(new WallpaperItem[]{null});
        return null;
    }
}
