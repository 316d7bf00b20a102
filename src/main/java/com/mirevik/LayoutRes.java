/*
 * Gives the layout resource ids of the tools screens short names, so screens inflate through
 * LayoutRes rather than the generated R class.
 */
package com.mirevik;

import com.elneren.maxlauncher.R;

/**
 * Layouts of the tools screens.
 */
final class LayoutRes {
	static final int switcherLayout = R.layout.mirevik_switcher;
	static final int switcherItemLayout = R.layout.mirevik_switcher_item;
	static final int appListItemLayout = R.layout.mirevik_app_list_item;
	static final int cpuMonitorLayout = R.layout.mirevik_cpu_monitor;
	static final int cpu_list_item = R.layout.cpu_list_item;
	static final int rankLayout = R.layout.mirevik_consumption_rank;
	static final int rank_list_item = R.layout.rank_list_item;
	static final int hibernateLayout = R.layout.mirevik_hibernate;
	static final int hibernateItemLayout = R.layout.mirevik_hibernate_item;
	/**
	 * The hibernate list uses two row layouts: one for app rows and one for section headers.
	 */
	static final int hibernateSectionLayout = R.layout.mirevik_hibernate_section;
	static final int batterySaverLayout = R.layout.mirevik_battery_saver;
}
