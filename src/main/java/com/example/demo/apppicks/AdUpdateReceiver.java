/*
 * Moves fresh Facebook native ads into an AppPicksFragment's grid when its ad-update broadcast
 * arrives. It reads the ad manager that matches activityTag, queues that manager's ads into
 * pendingItems through addFbAds, then appends everything pending to items and redraws.
 */
package com.example.demo.apppicks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.demo.Utils.FacebookAdManager;
import com.example.demo.Utils.FacebookGameAdManager;

final class AdUpdateReceiver extends BroadcastReceiver {
    final AppPicksFragment fragment;

    AdUpdateReceiver(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (fragment.activityTag == 1) {
            fragment.fbAd = FacebookAdManager.getInstance(fragment.appContext).getAd();
        } else {
            fragment.fbAd = FacebookGameAdManager.getInstance(fragment.appContext).getAd();
        }
        fragment.addFbAds(fragment.fbAd);
        // Nothing pending means no change and no redraw. pendingItems is cleared after the copy so
        // the next broadcast does not append the same entries again.
        if (fragment.pendingItems.size() > 0) {
            fragment.items.addAll(fragment.pendingItems);
            fragment.pendingItems.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
