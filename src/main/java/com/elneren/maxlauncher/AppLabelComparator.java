/*
 * Orders app entries for the group app picker. Entries whose component is in the task's activity
 * selectedComponents come before the others. Within each part, entries sort by label with the
 * default-locale Collator, then by component name. A label whose first character is not an ASCII
 * letter is first passed through PinyinConverter, so it sorts among the Latin labels.
 */
package com.elneren.maxlauncher;

import com.elneren.maxlauncher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {

	public final int compare(Object a, Object b) {
		int i = 0;
		AppInfo appinfo = (AppInfo) a;
		AppInfo appinfo1 = (AppInfo) b;
		// A null entry compares equal to anything, so it gets no defined place in the order.
		if (appinfo == null || appinfo1 == null){
			return i;
		}
		Collator collator = Collator.getInstance();

		// apps already in the group sort first
		boolean firstInGroup = false;
		boolean secondInGroup = false;
		if (loader.activity.selectedComponents != null && !loader.activity.selectedComponents.isEmpty()) {
			if (-1 >= loader.activity.selectedComponents.indexOf(appinfo.componentName)) {
				firstInGroup = false;
			} else {
				firstInGroup = true;
			}
			if (-1 >= loader.activity.selectedComponents.indexOf(appinfo1.componentName)) {
				secondInGroup = false;
			} else {
				secondInGroup = true;
			}
		}
		if (firstInGroup && !secondInGroup) {
			i = -1;
		} else if (!secondInGroup || firstInGroup) {
			// Reached when both entries, or neither, are in the group. If only the second one is,
			// the else branch returns 1.
			String firstLabel = appinfo.title.toString().trim();
			if (firstLabel.length() == 0) {
				firstLabel = "";
			} else if (!firstLabel.substring(0, 1).matches("[a-zA-Z]+")) {
				firstLabel = PinyinConverter.getInstance().getPinyin(firstLabel);
			}
			String secondLabel = appinfo1.title.toString().trim();
			if (secondLabel.length() == 0) {
				secondLabel = "";
			} else if (!secondLabel.substring(0, 1).matches("[a-zA-Z]+")) {
				secondLabel = PinyinConverter.getInstance().getPinyin(secondLabel);
			}
			i = collator.compare(firstLabel, secondLabel);
			if (i == 0) {
				// Equal labels fall back to the component name, so two different components do not
				// tie.
				i = appinfo.componentName.compareTo(appinfo1.componentName);
			}
		} else {
			i = 1;
		}
		return i;
	}

	final LoadAppsTask loader;

	AppLabelComparator(LoadAppsTask loadappstask) {
		loader = loadappstask;
	}
}
