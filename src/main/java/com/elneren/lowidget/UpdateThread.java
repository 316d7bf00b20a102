/*
 * Runs off the UI thread over a copy of the activity's picks, so list changes made during the
 * fetch don't disturb the loop. It loads each icon through the config service and stops before the
 * next pick if interrupted. After the last pick, it notifies the adapter on the UI thread.
 */
package com.elneren.lowidget;

import com.example.demo.adUtils.AppPicksConfigService;

import java.util.ArrayList;

/**
 * Fetches the icons of the listed picks into the icon cache, then redraws the list; stops when
 * interrupted.
 */
final class UpdateThread extends Thread {
    final PicksShowAllActivity activity;

    UpdateThread(PicksShowAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Object pick : new ArrayList(activity.picks)) {
            if (isInterrupted()) {
                return;
            }
            PickItem item = (PickItem) pick;
            AppPicksConfigService.loadIcon(item.icon, item.packageName, item.iconChanged);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
