/*
 * Handles taps on the picks grid. It takes the AdItem at the tapped position in the fragment's
 * items and opens its link with the fragment's channel and click-tracking URL. It then reports a
 * click event chosen by isAd and activityTag, and posts a PickInfo on the EventBus.
 */
package com.example.demo.apppicks;

import android.widget.Toast;

import com.example.demo.Utils.NetUtils;
import com.example.demo.Utils.PickInfo;
import com.example.demo.Utils.StatsHelper;
import com.example.demo.adUtils.AdDeviceLinkUtils;
import com.example.demo.ads.AdItem;
import com.example.demo.adapter.OnContentItemClickListener;

import de.greenrobot.event.EventBus;

final class PicksItemClickListener implements OnContentItemClickListener {
    final AppPicksFragment fragment;

    PicksItemClickListener(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        AdItem item = (AdItem) fragment.items.get(position);
        String link = item.link;
        String clickTrackingUrl = item.clickTrackingUrl;
        // A null link only shows a toast. No stats event or PickInfo is sent for it.
        if (link == null) {
            Toast.makeText(fragment.getActivity(), "Link is not exist!", Toast.LENGTH_SHORT).show();
        } else {
            AdDeviceLinkUtils.openAdLink(fragment.getActivity(), fragment.channel, link, clickTrackingUrl, item.adType);
            NetUtils.checkConnection();
            // Tags other than 1 and 2 report no stats event, but the PickInfo is still posted.
            if (fragment.isAd) {
                if (fragment.activityTag == 1) {
                    StatsHelper.reportEvent(fragment.appContext, "click_app_picks_app_tab_ad");
                } else if (fragment.activityTag == 2) {
                    StatsHelper.reportEvent(fragment.appContext, "click_app_picks_game_tab_ad");
                }
            } else if (fragment.activityTag == 1) {
                StatsHelper.reportEvent(fragment.appContext, "click_app_picks_app_range");
            } else if (fragment.activityTag == 2) {
                StatsHelper.reportEvent(fragment.appContext, "click_app_picks_game_range");
            }
            EventBus.getDefault().post(new PickInfo("lib_appPick", item.adType, item.packageName));
        }
    }
}
