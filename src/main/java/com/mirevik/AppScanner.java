/*
 * Walks all installed applications and keeps the package names whose flags have the FLAG_SYSTEM
 * bit set, in the order the package manager returns them.
 */
package com.mirevik;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Finds the packages whose boot receivers the startup list leaves out: the system's own apps.
 */
final class AppScanner {
	static ArrayList scanPackageNames(PackageManager packageManager) {
		ArrayList names = new ArrayList();
		for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				names.add(app.packageName);
			}
		}
		return names;
	}
}
