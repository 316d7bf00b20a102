/*
 * Handles a tap on a pick row. The row's tag holds its AdItem, which is opened through openAdItem
 * with its click-tracking link as the fallback. The click is then logged by ad type: 0 logs
 * click_app_picks_kk, 1 logs click_app_picks_bat_ad, and any other type logs no event.
 */
package com.elneren.ad;

import android.view.View;

import com.tracking.analytics.Analytics;
import com.example.demo.ads.AdItem;
import com.elneren.tracking.EventLogger;
import com.elneren.tracking.WidgetTracker;

final class AppPickClickListener implements View.OnClickListener {
    final AppPicksAdapter adapter;

    AppPickClickListener(AppPicksAdapter appPicksAdapter) {
        adapter = appPicksAdapter;
    }

    @Override
    public final void onClick(View view) {
        AdItem pick = (AdItem) view.getTag();
        // link holds the link to open, and clickTrackingUrl the tracking link passed as fallback.
        AdAppRecommendActivity.openAdItem(adapter.activity, adapter.activity.configKey, pick.link, pick.clickTrackingUrl, pick.adType);
        EventLogger eventLogger = EventLogger.getInstance(adapter.activity);
        switch (pick.adType) {
            case 0:
                eventLogger.logEvent("click_app_picks_kk");
                Analytics.logEvent(adapter.activity.getApplicationContext(), "click_app_picks_kk");
                break;
            case 1:
                eventLogger.logEvent("click_app_picks_bat_ad");
                Analytics.logEvent(adapter.activity.getApplicationContext(), "click_app_picks_bat_ad");
                break;
        }
        // Runs for every ad type, including those the switch above does not log.
        WidgetTracker.getInstance(adapter.activity.getApplicationContext()).recordClick(pick.packageName, 0, pick.adType);
        // Only the value 101 from the launching intent adds this log line.
        switch (adapter.activity.switchCreate) {
            case 101:
                com.elneren.maxlauncher.util.LogUtils.log("KKPlay", "appPicks:" + pick.title);
                break;
        }
    }
}
