/*
 * Binds the activity's picks list to list rows, reading the list through the activity on every
 * call, so reloadPicks plus notifyDataSetChanged is enough to refresh. A row shows its icon from a
 * local file when one exists, decoded once per package and cached until recycleBitmaps. Otherwise
 * an IconLoadTask downloads the icon while a placeholder shows. The task is kept as the ImageView
 * tag, so a recycled row can cancel the old load, and the task checks that tag before drawing.
 * Each row's tag holds its AdItem for AppPickClickListener.
 */
package com.elneren.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo.ads.AdItem;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.util.BitmapUtils;
import com.elneren.maxlauncher.util.FileUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

public final class AppPicksAdapter extends BaseAdapter {

    /**
     * Written and read only within a single getView call.
     */
    private AdItem currentItem;
    /**
     * Maps a package name to a one-element Bitmap array.
     */
    private HashMap bitmapCache;
    final AdAppRecommendActivity activity;

    public AppPicksAdapter(AdAppRecommendActivity adAppRecommendActivity, Context context) {
        super();
        bitmapCache = new HashMap();
        activity = adAppRecommendActivity;
        // Replaces the activity's inflater with one from the given context; in the shown use both
        // arguments are the same activity.
        activity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return activity.picks.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.picks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids change when the list is reloaded.
        return position;
    }

    @Override
    public final View getView(int itemPos, View view, ViewGroup viewGroup) {

        // ListView reuses rows, so everything below overwrites the previous item's content.
        if (view == null) {
            view = activity.inflater.inflate(R.layout.pick_listview_row, viewGroup, false);
        }
        currentItem = (AdItem) activity.picks.get(itemPos);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.iconId);
        if (iconImageView != null) {
            AdItem adItem = currentItem;
            try {
                // cancel a previous load task still bound to this view
                IconLoadTask task = (IconLoadTask) iconImageView.getTag();
                if (task != null) {
                    task.cancel(true);
                    task.setTargetView(null);
                    iconImageView.setTag(null);
                }
                if (FileUtils.exists(adItem.iconPath)) {
                    try {
                        Bitmap bm = this.loadBitmap(adItem.packageName, adItem.iconPath);
                        // A file that exists but fails to decode is deleted, so the next bind
                        // takes the download path.
                        if (bm == null) {
                            iconImageView.setImageResource(R.mipmap.ic_launcher_application);
                            FileUtils.delete(adItem.iconPath);
                        } else {
                            iconImageView.setImageBitmap(bm);
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        iconImageView.setImageResource(R.mipmap.ic_launcher_application);
                    }
                } else if (adItem.iconUrl != null) {
                    task = new IconLoadTask(this);
                    task.setSourceType(adItem.adType);
                    task.setTargetView(iconImageView);
                    // The boolean is sent as the text "true" or "false" and compared back as text
                    // in IconLoadTask.
                    task.execute(adItem.iconUrl, adItem.packageName, adItem.iconChanged + "");
                    iconImageView.setTag(task);
                    // The placeholder shows until the task posts its result.
                    iconImageView.setImageResource(R.mipmap.ic_launcher_application);
                } else {
                    iconImageView.setImageResource(R.mipmap.ic_launcher_application);
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                iconImageView.setImageResource(R.mipmap.ic_launcher_application);
            } catch (Exception e) {
                iconImageView.setImageResource(R.mipmap.ic_launcher_application);
            }
        }
        TextView titleView = (TextView) view.findViewById(R.id.titleId);
        TextView summaryView = (TextView) view.findViewById(R.id.summaryId);
        titleView.setText(currentItem.title);
        summaryView.setText(currentItem.summary);
        view.setTag(currentItem);
        view.setOnClickListener(new AppPickClickListener(this));
        return view;
    }

    /**
     * Caches one decoded Bitmap per package name in a one-slot array. A null slot retries
     * decoding on the next call.
     */
    private Bitmap loadBitmap(String title, String path) {
        Bitmap[] bitmap_wrapper = (Bitmap[]) bitmapCache.get(title);
        if (bitmap_wrapper == null) {
            bitmap_wrapper = new Bitmap[1];
            bitmapCache.put(title, bitmap_wrapper);
        }
        // A cached bitmap is returned without decoding; an empty slot decodes again on each call.
        if (bitmap_wrapper[0] == null) {
            bitmap_wrapper[0] = BitmapUtils.decodeFile(path);
            if (bitmap_wrapper[0] == null) {
                // failed loading, delete
                try {
                    File file = new File(path);
                    file.delete();
                } catch (Exception ignore) {
                }
            }
        }
        return bitmap_wrapper[0];
    }

    /**
     * Recycles each cached bitmap and empties its slot, so a later loadBitmap decodes again; this
     * runs from onDestroy, after the rows are no longer shown.
     */
    public final void recycleBitmaps() {
        for (Bitmap[] bitmap_wrapper : (Collection<Bitmap[]>) bitmapCache.values()) {
            if (bitmap_wrapper != null
                    && bitmap_wrapper.length == 1
                    && bitmap_wrapper[0] != null
                    && !bitmap_wrapper[0].isRecycled()) {
                bitmap_wrapper[0].recycle();
                bitmap_wrapper[0] = null;
            }
        }
    }
}
