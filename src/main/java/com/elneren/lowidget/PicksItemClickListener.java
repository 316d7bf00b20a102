package com.elneren.lowidget;

import android.view.View;

import com.elneren.tracking.EventLogger;
import com.elneren.tracking.WidgetTracker;
import com.stats.agent.Analytics;
import com.elneren.ad.AdAppRecommendActivity;
import com.elneren.maxlauncher.LauncherSetting;

/**
 * Both branches open the item the same way. They differ only in the event name logged: a non-empty
 * clickTrackingUrl logs the bat_ad events, and a null or empty one logs the kk events.
 */
final class PicksItemClickListener implements View.OnClickListener 
{

	final BitmapLoadTask task;
	PicksItemClickListener(BitmapLoadTask bitmapLoadTask)
	{
		task= bitmapLoadTask;
	}
	
	@Override
	public final void onClick(View view) 
	{
		// task.item must be non-null here; the title is reported before any check.
		LauncherSetting.trackEvent("clickOutsideItem", task.item.title);
		
		if( (this.task.item.clickTrackingUrl != null) && (!"".equals(this.task.item.clickTrackingUrl)))
		{
			AdAppRecommendActivity.openAdItem(task.owner.context, task.owner.adPackage, task.item.link, task.item.clickTrackingUrl, task.item.adType);
			EventLogger.getInstance(this.task.owner.context).logEvent("click_app_picks_widget_bat_ad");
			Analytics.onEvent(this.task.owner.context, "click_app_picks_widget_bat_ad");
			WidgetTracker.getInstance(this.task.owner.context).recordClick(task.item.packageName, 4, task.item.adType);
		}
		else{
			AdAppRecommendActivity.openAdItem(task.owner.context, task.owner.adPackage, task.item.link, task.item.clickTrackingUrl, task.item.adType);
			EventLogger.getInstance(this.task.owner.context).logEvent("click_app_picks_widget_kk");
					Analytics.onEvent(this.task.owner.context, "click_app_picks_widget_kk");

					WidgetTracker.getInstance(this.task.owner.context).recordClick(task.item.packageName, 4
                , task.item.adType);
		}
	}
}
