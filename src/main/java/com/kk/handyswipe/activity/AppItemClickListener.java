/*
 * Forwards a click on any app row to ChoseAppsActivity.ItemsClick, passing the row view, whose tag
 * holds that row's AppEntry.
 */
package com.kk.handyswipe.activity;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppLoadTask loadTask;

    AppItemClickListener(AppLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.loadTask.activity.ItemsClick(view);
    }
}
