/*
 * Receives a broadcast for its activity. Once the activity has an adapter, it rebuilds the picks
 * and tells the adapter; before then, the broadcast is ignored.
 */
package com.elneren.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the picks list when the picks config or its top item changes.
 */
final class PicksReceiver extends BroadcastReceiver {
    final PicksShowAllActivity activity;

    PicksReceiver(PicksShowAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.adapter != null) {
            // Rebuilding before notifying makes the list redraw with the new picks.
            activity.refreshPicks();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
