/*
 * Background loader for the ad tab. It fills pendingItems with ads from BatMobiAdService and, for
 * activityTag 1, with picks parsed from the config JSON. It then removes entries whose package has
 * a launcher activity on the device. The result goes to addPicks, dataLoaded is set, and a
 * JsonStatusEvent lets the fragment redraw through its handler.
 */
package com.example.demo.apppicks;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.example.demo.Utils.JsonStatusEvent;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.example.demo.ads.AdItem;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class PicksLoadRunnable implements Runnable {
    final AppPicksFragment fragment;

    PicksLoadRunnable(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getAds is called with false for tag 1 and with true for any other tag.
        if (fragment.activityTag == 1) {
            fragment.pendingItems.addAll(BatMobiAdService.getAds(fragment.appContext, false));
            try {
                String config = null;
                // A failing config fetch leaves config null and skips parsing. A JSONException
                // from building or parsing the object is printed, and the ads already added are
                // kept.
                try {
                    config = AppPicksConfigService.getConfigJson();
                } catch (Exception e) {
                }
                if (config != null)
                    AppPicksFragment.parsePicks(fragment.pendingItems, new JSONObject(config));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment.pendingItems.addAll(BatMobiAdService.getAds(fragment.appContext, true));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Iterator iterator = fragment.appContext.getPackageManager().queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // This only runs for the ad tab, so addPicks replaces items with pendingItems,
                // empties pendingItems and sets allLoaded, unless nothing is pending.
                fragment.addPicks(fragment.pendingItems);
                fragment.dataLoaded = true;
                EventBus.getDefault().post(new JsonStatusEvent("", fragment.activityTag));
                return;
            }
            // 移除已安装的应用
            String packageName = ((ResolveInfo) iterator.next()).activityInfo.packageName;
            // For each installed launcher package, only the first item whose packageName equals it is
            // removed.
            if (packageName != null) {
                for (int i = 0; i < fragment.pendingItems.size(); i++) {
                    if (packageName.equals(((AdItem) fragment.pendingItems.get(i)).packageName)) {
                        fragment.pendingItems.remove(i);
                        break;
                    }
                }
            }
        }
    }
}
