/*
 * getUsageItems queries the last 24 hours of usage events and pairs each start with the next stop
 * for the same key. It sums those spans in milliseconds per key and converts them to minutes. Each
 * entry becomes an AppUsageItem weighted by its share of the total, and the list is sorted by
 * AppUsageItem's own ordering. Spans still open at the end of the events count up to the time of
 * the query.
 */
package com.mirevik;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The use of the last day, from the system's usage events: each app's minutes in the foreground
 * and the screen's minutes on. Without usage access the list is empty.
 */
final class PowerUsageSource {
	/**
	 * 24 hours in milliseconds, the length of the query window.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final Context context;

	PowerUsageSource(Context context) {
		// The application context is kept, so this object does not hold on to the activity.
		this.context = context.getApplicationContext();
	}

	/** The entries, highest use first, each weighted by its share (percent) of all use. */
	List getUsageItems() {
		long now = System.currentTimeMillis();
		UsageEvents events = ((UsageStatsManager) context
				.getSystemService(Context.USAGE_STATS_SERVICE)).queryEvents(now - DAY, now);
		// A null key stands for the screen.
		HashMap<String, Long> started = new HashMap<String, Long>();
		HashMap<String, Long> used = new HashMap<String, Long>();
		UsageEvents.Event event = new UsageEvents.Event();
		// A null result ends the loop at once and gives an empty list.
		while (events != null && events.getNextEvent(event)) {
			int type = event.getEventType();
			// Both screen events share the null key, so screen on/off pairs never mix with app
			// pairs.
			String key = type == UsageEvents.Event.SCREEN_INTERACTIVE
					|| type == UsageEvents.Event.SCREEN_NON_INTERACTIVE ? null : event.getPackageName();
			if (type == UsageEvents.Event.MOVE_TO_FOREGROUND
					|| type == UsageEvents.Event.SCREEN_INTERACTIVE) {
				// A second start for the same key before its stop replaces the first, so only the
				// later span counts.
				started.put(key, event.getTimeStamp());
			} else if (type == UsageEvents.Event.MOVE_TO_BACKGROUND
					|| type == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
				// A stop with no open start, e.g. an app already in front when the window began,
				// adds nothing.
				Long start = started.remove(key);
				if (start != null) {
					add(used, key, event.getTimeStamp() - start);
				}
			}
		}
		// What is still in the foreground, or a screen still on, counts until now.
		for (Map.Entry<String, Long> open : started.entrySet()) {
			add(used, open.getKey(), now - open.getValue());
		}
		ArrayList items = new ArrayList();
		double total = 0;
		for (Map.Entry<String, Long> use : used.entrySet()) {
			// E.g. 90000 ms gives 1.5 minutes.
			double minutes = use.getValue() / 60000.0;
			total += minutes;
			items.add(use.getKey() == null ? new AppUsageItem(context, PowerCategory.SCREEN, minutes)
					: new AppUsageItem(context, use.getKey(), minutes));
		}
		for (Object item : items) {
			((AppUsageItem) item).setWeight(((AppUsageItem) item).getUsage() * 100 / total);
		}
		Collections.sort(items);
		return items;
	}

	private static void add(HashMap<String, Long> used, String key, long time) {
		// Adds to any earlier total for the key. HashMap accepts the null screen key.
		Long before = used.get(key);
		used.put(key, before == null ? time : before + time);
	}
}
