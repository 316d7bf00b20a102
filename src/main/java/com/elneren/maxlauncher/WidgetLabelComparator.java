package com.elneren.maxlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts apps, widgets and resolve infos by label using the default locale's Collator.
 */
public final class WidgetLabelComparator implements Comparator<Object> {
	private HashMap<Object, String> labelCache;
	private Collator collator;
	private PackageManager packageManager;

	WidgetLabelComparator(PackageManager packageManager) {
		this.packageManager = packageManager;
		// Each object's label is loaded once and then reused, which keeps package manager lookups
		// out of repeated comparisons.
		this.labelCache = new HashMap<Object, String>();
		this.collator = Collator.getInstance();
	}

	@Override
	public final int compare(Object a, Object b) {
		String labelA;
		String labelB;
		if (this.labelCache.containsKey(a)) {
			labelA = this.labelCache.get(a);
		} else {
			// Every AppItemInfo gets the same label, so AppItemInfos compare equal to each other.
			if (a instanceof AppItemInfo) {
				labelA = "LO";
			} else if (a instanceof AppWidgetProviderInfo) {
				labelA = ((AppWidgetProviderInfo) a).label;
			} else {
				// Anything that is not an AppItemInfo or a widget must be a ResolveInfo, or the
				// cast throws.
				labelA = ((ResolveInfo) a).loadLabel(this.packageManager).toString().trim();
			}
			this.labelCache.put(a, labelA);
		}
		if (this.labelCache.containsKey(b)) {
			labelB = this.labelCache.get(b);
		} else {
			if (b instanceof AppItemInfo) {
				labelB = "LO";
			} else if (b instanceof AppWidgetProviderInfo) {
				labelB = ((AppWidgetProviderInfo) b).label;
			} else {
				labelB = ((ResolveInfo) b).loadLabel(this.packageManager).toString().trim();
			}
			this.labelCache.put(b, labelB);
		}
		return this.collator.compare(labelA, labelB);
	}
}
