/*
 * Backs the wallpaper picker's list of live wallpapers. The constructor queries the services that
 * handle the wallpaper service action, with their meta-data, and hands that list to a
 * WallpaperLoadTask, which parses it and fills the wallpapers list in the background. Because the
 * list starts empty, getCount reports zero until the task publishes. getView inflates or reuses a
 * row, binds the WallpaperItem, and shows its thumbnail or, when it has none, the service icon,
 * together with the service label.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class LiveWallpaperAdapter extends BaseAdapter implements ListAdapter {
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    List wallpapers;

    @Override
    public final Object getItem(int position) {
        return (WallpaperItem) this.wallpapers.get(position);
    }

    public LiveWallpaperAdapter(Context context) {
        // The service name string matches Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = this.packageManager
                .queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), PackageManager.GET_META_DATA);
        this.wallpapers = new ArrayList();
        // The query result goes in as a one-element array because the task reads only lists[0].
        // The task sorts this same list in place.
        new WallpaperLoadTask(this, context).execute(new List[]{resolveInfos});
    }

    @Override
    public final int getCount() {
        // A null list counts as empty rather than throwing.
        return this.wallpapers == null ? 0 : this.wallpapers.size();
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        // Reuses a recycled row when one is given; otherwise it inflates a new one without
        // attaching it, since the list attaches rows itself.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.wallpaper_picker_live_wallpaper_item, viewGroup, false);
        } else {
            view = convertView;
        }
        WallpaperPickerActivity.initItemFrame((FrameLayout) view);
        WallpaperItem item = (WallpaperItem) this.wallpapers.get(position);
        item.bindView(view);
        ImageView image = (ImageView) view.findViewById(R.id.wallpaper_image);
        ImageView icon = (ImageView) view.findViewById(R.id.wallpaper_icon);
        // One branch hides the icon and the other shows it, so a reused row does not keep the
        // previous item's icon visibility.
        if (item.thumbnail != null) {
            image.setImageDrawable(item.thumbnail);
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(item.info.loadIcon(this.packageManager));
            icon.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.wallpaper_item_label))
                .setText(item.info.loadLabel(this.packageManager));
        return view;
    }
}
