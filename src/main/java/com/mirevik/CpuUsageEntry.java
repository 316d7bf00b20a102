/*
 * Holds one row of the CPU list. Label, icon and names come from the ApplicationInfo through the
 * activity's packageManager. The percent text is parsed into a float, which CpuListAdapter
 * compares against 2 for its red background, and the same value is formatted again for display.
 */
package com.mirevik;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class CpuUsageEntry {
	String label;
	String packageName;
	Drawable icon;
	String processName;
	float percent;
	String percentText;

	final CPUMonitorActivity activity;

	public CpuUsageEntry(CPUMonitorActivity a, ApplicationInfo info, String pct) {
		activity = a;
		// The activity's packageManager must already be set before any entry is built.
		label = info.loadLabel(activity.packageManager).toString();
		packageName = info.packageName;
		processName = info.processName;
		icon = info.loadIcon(activity.packageManager);
		// Drops the last character, the percent sign, and trims; " 3.5%" becomes "3.5". The text
		// must not be empty.
		pct = ((String) pct.subSequence(0, pct.length() - 1)).trim();
		percent = 0;
		try {
			// Unparsable text leaves the percent at 0.
			percent = Float.parseFloat(pct);
		} catch (Exception e) {
		}
		// Rounds to one decimal; 3.46 is shown as "3.5%".
		percentText = new StringBuilder()
				.append(String.format("%.1f", percent)).append("%").toString();
	}
}
