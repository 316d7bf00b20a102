/*
 * Wraps one resolved activity of an installed app, keeping its label, icon, busy and excluded
 * flags, and a map of component names to flags that AppListAdapter fills when it merges entries of
 * the same package. Label and icon are loaded lazily from the app's ApplicationInfo, and only
 * while its APK file exists; otherwise the package name and the system default icon stand in.
 * isComponentEnabled asks the PackageManager for the live enabled setting of this activity.
 */
package com.mirevik;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class AppEntry {
	private final ApplicationInfo appInfo;
	private final File apkFile;
	private final AppListHost host;
	private String label;
	private Drawable icon;
	private boolean iconLoaded;
	/**
	 * Copied into the first same-package entry's componentStates by AppListAdapter.updateList.
	 */
	private boolean excluded;
	/**
	 * Shown by AppListAdapter.getView as a visible progress bar.
	 */
	private boolean busy = false;

	private ResolveInfo resolveInfo;
	private PackageManager packageManager;
	/**
	 * Keys are activity class names and values are the excluded flags of the entries merged into
	 * this one, autoboxed to Boolean.
	 */
	private Map componentStates;

	public final boolean isBusy() {
		return busy;
	}

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	public AppEntry(AppListHost host, ResolveInfo info, PackageManager manager) {
		this.packageManager = manager;
		this.host = host;
		this.resolveInfo = info;
		this.appInfo = info.activityInfo.applicationInfo;
		// Existence is checked before every icon or label load, so an APK that has been removed
		// falls back to the defaults instead of being read.
		this.apkFile = new File(appInfo.sourceDir);
		componentStates = new HashMap();
	}

	public final void putComponentState(String componentName, boolean enabled) {
		componentStates.put(componentName, enabled);
	}

	public final Map getComponentStates() {
		return componentStates;
	}

	public final ResolveInfo getResolveInfo() {
		return resolveInfo;
	}

	public final String getLabel() {
		return label;
	}

	public final String getPackageName() {
		return appInfo.packageName;
	}

	/**
	 * The cached icon is returned only once iconLoaded is true, which resolveLabel or a second
	 * call with the APK present sets; before that, each call with the APK present reloads it.
	 * Whenever the APK is missing and no loaded icon is cached, the system default app icon is
	 * returned.
	 */
	public final Drawable getIcon() {
		if (icon == null) {
			if (apkFile.exists()) {
				icon = appInfo.loadIcon(host.packageManager);
				return icon;
			} else {
				iconLoaded = false;
			}
		} else if (!iconLoaded) {
			if (apkFile.exists()) {
				iconLoaded = true;
				icon = appInfo.loadIcon(host.packageManager);
				return icon;
			}
		} else {
			return icon;
		}

		return host.getContext().getResources()
				.getDrawable(android.R.drawable.sym_def_app_icon);
	}

	/**
	 * Returns null until resolveLabel has run.
	 */
	@Override
	public final String toString() {
		return label;
	}

	/**
	 * A failed lookup is printed and counted as enabled. DEFAULT falls back to the manifest's
	 * enabled flag, and ENABLED or any unknown state counts as enabled.
	 */
	public final boolean isComponentEnabled() {
		int state;
		ComponentName name;
		name = new ComponentName(resolveInfo.activityInfo.packageName,
				resolveInfo.activityInfo.name);
		try {
			state = packageManager.getComponentEnabledSetting(name);
		} catch (Exception ex) {
			System.out.print(ex);
			return true;
		}

		switch (state) {
		case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
			return false;
		case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
			return resolveInfo.activityInfo.enabled;
		case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
		default:
			return true;
		}
	}

	/**
	 * Runs when no label is set yet or the icon is not marked loaded. It also sets iconLoaded when
	 * the APK exists, so a later getIcon returns its cache. A null loaded label falls back to the
	 * package name, so after this call getLabel is non-null, which AppLabelComparator relies on.
	 */
	final void resolveLabel(Context context) {

		if (label == null || !iconLoaded) {
			if (!apkFile.exists()) {
				iconLoaded = false;
				label = appInfo.packageName;
			} else {
				iconLoaded = true;
				CharSequence csLabel = appInfo.loadLabel(context
						.getPackageManager());
				if (csLabel != null) {
					label = csLabel.toString();
				} else {
					label = appInfo.packageName;
				}
			}
		}
	}

	public final boolean isExcluded() {
		return excluded;
	}

	public final void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}

}
