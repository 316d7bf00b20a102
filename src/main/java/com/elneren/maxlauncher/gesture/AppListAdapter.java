/*
 * Fills the gesture chooser's lists and maps list positions to entries. The constructor builds
 * items once: the names of R.array.gesture_actions paired with ACTION_IDS, or the activities that
 * answer a query intent, wrapped as AppInfo and sorted by title when apps is set, else kept as
 * ResolveInfo. An optional header row sits at position 0, so every later position is shifted back
 * by one to reach items, and getView renders header, AppInfo and ResolveInfo rows differently.
 */
package com.elneren.maxlauncher.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneren.maxlauncher.AppContext;
import com.elneren.maxlauncher.AppInfo;
import com.elneren.maxlauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list of the gesture chooser. With no query intent it lists the launcher's own actions (the
 * codes that Launcher.runGestureAction runs); with one, the activities that answer it: apps as
 * AppInfo items, shortcut makers as ResolveInfo items. A header row, id -1, stands for "none".
 */
class AppListAdapter extends BaseAdapter {
    /** Codes of the launcher's own actions, in the order of R.array.gesture_actions. */
    static final int[] ACTION_IDS = { 1, 2, 3, 4, 5 };

    /**
     * Entries without the header; index i is list position i + 1 when hasHeader is set.
     */
    final ArrayList<Object> items = new ArrayList<Object>();
    final boolean hasHeader;
    private final AppChooserActivity activity;

    AppListAdapter(AppChooserActivity activity, Intent query, boolean hasHeader, boolean apps) {
        this.activity = activity;
        this.hasHeader = hasHeader;
        PackageManager pm = activity.getPackageManager();
        if (query == null) {
            // The string array must hold at least as many names as ACTION_IDS, or the loop runs
            // past its end.
            String[] names = activity.getResources().getStringArray(R.array.gesture_actions);
            for (int i = 0; i < ACTION_IDS.length; i++) {
                AppInfo action = new AppInfo(names[i], ACTION_IDS[i]);
                items.add(action);
            }
            return;
        }
        List<ResolveInfo> infos = pm.queryIntentActivities(query, 0);
        for (ResolveInfo info : infos) {
            items.add(apps ? new AppInfo(pm, info, AppContext.getInstance().getIconCache(), null) : info);
        }
        if (apps) {
            Collections.sort(items, new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    // Titles compare without case, and String.valueOf turns a null title into
                    // "null" so it sorts instead of throwing.
                    return String.valueOf(((AppInfo) a).title).compareToIgnoreCase(String.valueOf(((AppInfo) b).title));
                }
            });
        }
    }

    /** The intent that starts the shortcut maker at a list position. */
    Intent getShortcutIntent(int position) {
        // Only lists built with apps false hold ResolveInfo items, so this serves only those; with
        // a header, position 1 maps to items index 0.
        ResolveInfo info = (ResolveInfo) items.get(position - (hasHeader ? 1 : 0));
        return new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @Override
    public int getCount() {
        return items.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return hasHeader && position == 0 ? null : items.get(position - (hasHeader ? 1 : 0));
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, header included, not the index in items; only the header
        // gets -1.
        return hasHeader && position == 0 ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a single TextView, which is why a recycled view can be cast
        // straight to one.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Object item = getItem(position);
        if (item == null) {
            view.setText(R.string.gesture_action_none);
        } else if (item instanceof AppInfo) {
            view.setText(((AppInfo) item).title);
        } else {
            view.setText(((ResolveInfo) item).loadLabel(activity.getPackageManager()));
        }
        return view;
    }
}
