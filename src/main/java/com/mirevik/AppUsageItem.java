/*
 * Holds one power consumer's usage, weight, category, label and icon for the ranking list, and
 * items sort in descending order of usage. App items resolve their label and icon from the package
 * manager at construction. Category items start without them, and RankAdapter sets them later.
 */
package com.mirevik;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class AppUsageItem implements Comparable {
	private final Context context;
	private String label;

	private Drawable icon;
	private String packageName;
	private double usage;
	private PowerCategory category;
	/**
	 * Weight is the value the row's progress bar shows, as the truncated weight plus one. It stays
	 * zero until setWeight is called.
	 */
	private double weight;
	private final HashMap cache;

	@Override
	public final int compareTo(Object another) {
		// The arguments are swapped so that larger usage sorts first: usages 2.0 and 5.0 order as
		// 5.0 then 2.0.
		return Double.compare(((AppUsageItem) another).usage, usage);
	}

	/**
	 * Construct an item holding the usage value for the given package,
	 * loading its icon and label through the given context.
	 */
	public AppUsageItem(Context applicationContext, String packageName,
			double usage) {
		this.context = applicationContext;
		cache = new HashMap();
		this.usage = usage;
		category = PowerCategory.APP;
		PackageManager pm = context.getPackageManager();
		// If the package is not found, the exception is printed and the label and icon stay null.
		// RankAdapter.setItems then removes the item, because the APP category has no fallback
		// label.
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(packageName, 0);
			icon = appinfo.loadIcon(pm);
			label = appinfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.packageName = packageName;
	}

	/**
	 * An item for one of the system's consumers; RankAdapter gives it its label and icon.
	 */
	public AppUsageItem(Context applicationContext, PowerCategory category, double usage) {
		this.context = applicationContext;
		cache = new HashMap();
		this.usage = usage;
		this.category = category;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final Drawable getIcon() {
		return icon;
	}
	
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final double getUsage() {
		return usage;
	}

	public final void setUsage(double usage) {
		this.usage = usage;
	}

	public final double getWeight() {
		return weight;
	}

	public final void setWeight(double weight) {
		this.weight = weight;
	}

	public final PowerCategory getCategory() {
		return category;
	}
}
