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

/**
 * Loads wallpaper services sorted by label and publishes one item at a time; a trailing null marks
 * the end.
 */
final class WallpaperLoadTask extends AsyncTask {
    final LiveWallpaperAdapter adapter;
    private Context context;
    private int loadedCount;

    @Override
    protected final Object doInBackground(Object... paramArrayOfParams) {
        return loadWallpapers((List[]) paramArrayOfParams);
    }

    @Override
    protected final void onProgressUpdate(Object... paramArrayOfProgress) {
        WallpaperItem[] wallpaperItemArr = (WallpaperItem[]) paramArrayOfProgress;
        int length = wallpaperItemArr.length;
        for (int i = 0; i < length; i++) {
            WallpaperItem wallpaperItem = wallpaperItemArr[i];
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
            // Stores at loadedCount, overwriting an existing slot or appending past the end.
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

    private Void loadWallpapers(List... paramVarArgs) {
        PackageManager localPackageManager = this.context.getPackageManager();
        List localList = paramVarArgs[0];
        // Sorts the caller's list in place.
        Collections.sort(localList, new LabelComparator(this, localPackageManager));
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            WallpaperInfo localWallpaperInfo;
            ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
            // Services whose wallpaper metadata cannot be parsed or read are skipped.
            try {
                localWallpaperInfo = new WallpaperInfo(this.context, localResolveInfo);
            } catch (XmlPullParserException localXmlPullParserException) {
                String str1 = "Skipping wallpaper " + localResolveInfo.serviceInfo;
                continue;
            } catch (IOException localIOException) {
                String str2 = "Skipping wallpaper " + localResolveInfo.serviceInfo;
                continue;
            }
            Drawable localDrawable = localWallpaperInfo.loadThumbnail(localPackageManager);
            Intent localIntent = new Intent("android.service.wallpaper.WallpaperService")
                    .setClassName(localWallpaperInfo.getPackageName(), localWallpaperInfo.getServiceName());
            publishProgress(new WallpaperItem[]{new WallpaperItem(localDrawable, localWallpaperInfo)});
        }
        // End marker that triggers the final refresh.
        publishProgress(new WallpaperItem[]{null});
        return null;
    }
}
