package com.elneren.maxlauncher;

import com.elneren.maxlauncher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {

	/**
	 * Returns 0 if either side is null. Labels that do not start with an ASCII letter are compared
	 * by their pinyin using the default Collator. Equal labels fall back to componentName, so
	 * distinct components never tie.
	 */
	public final int compare(Object obj, Object obj1) {
		int i = 0;
		AppInfo appinfo = (AppInfo) obj;
		AppInfo appinfo1 = (AppInfo) obj1;
		if (appinfo == null || appinfo1 == null){
			return i;
		}
		Collator collator = Collator.getInstance();

		// apps already in the group sort first
		boolean flag = false;
		boolean flag1 = false;
		if (loader.activity.selectedComponents != null && !loader.activity.selectedComponents.isEmpty()) {
			if (-1 >= loader.activity.selectedComponents.indexOf(appinfo.componentName)) {
				flag = false;
			} else {
				flag = true;
			}
			if (-1 >= loader.activity.selectedComponents.indexOf(appinfo1.componentName)) {
				flag1 = false;
			} else {
				flag1 = true;
			}
		}
		if (flag && !flag1) {
			i = -1;
		} else if (!flag1 || flag) {
			String s = appinfo.title.toString().trim();
			if (s.length() == 0) {
				s = "";
			} else if (!s.substring(0, 1).matches("[a-zA-Z]+")) {
				s = PinyinConverter.getInstance().getPinyin(s);
			}
			String s1 = appinfo1.title.toString().trim();
			if (s1.length() == 0) {
				s1 = "";
			} else if (!s1.substring(0, 1).matches("[a-zA-Z]+")) {
				s1 = PinyinConverter.getInstance().getPinyin(s1);
			}
			i = collator.compare(s, s1);
			if (i == 0) {
				i = appinfo.componentName.compareTo(appinfo1.componentName);
			}
		} else {
			// Only the second app is in the group, so the first sorts after it.
			i = 1;
		}
		return i;
	}

	final LoadAppsTask loader;

	AppLabelComparator(LoadAppsTask loadappstask) {
		loader = loadappstask;
	}
}
