/*
 * Feeds the picker's ListView from ChoseAppsActivity.appEntries. Count and items come from that
 * list. Each row shows the entry's icon (or the activity's defaultIcon), its label, and a checkbox
 * ticked when its package is chosen. The row's tag is set to its AppEntry so ItemsClick can read
 * it back.
 */
package com.kk.handyswipe.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.handyswipe.IdRes;
import com.kk.handyswipe.LayoutRes;
import com.kk.handyswipe.util.AppEntry;

final class AppListAdapter extends BaseAdapter {
    final ChoseAppsActivity activity;

    AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // There are zero rows while appEntries is null.
        return this.activity.appEntries != null ? this.activity.appEntries.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.appEntries != null ? this.activity.appEntries.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused; a new one is inflated only when convertView is null.
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(LayoutRes.appListItem, parent, false);
        }

        // With appEntries null, the row is returned unfilled and without a tag.
        if (this.activity.appEntries != null) {
            //拿到当前位置的列表项
            AppEntry entry = (AppEntry) this.activity.appEntries.get(position);
            //拿到图标,选择框和名称
            ImageView iconView = (ImageView) view.findViewById(IdRes.appIcon);
            CheckBox checkBox = (CheckBox) view.findViewById(IdRes.appCheckBox);
            TextView labelView = (TextView) view.findViewById(IdRes.appLabel);
            labelView.setText(entry.label);
            //如果图片不为null
            if (entry.icon != null) {
                iconView.setImageDrawable(entry.icon);
            } else {
                //如果图片为null,那么设置默认图标
                iconView.setImageDrawable(this.activity.defaultIcon);
            }
            //设置是否已选择
            checkBox.setChecked(this.activity.isChosen(entry.componentName));
            view.setTag(entry);
        }
        return view;
    }
}
