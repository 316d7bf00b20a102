/*
 * Copies view ids from the com.elneren.maxlauncher R class into short static names in this
 * package, so code here can look up those views without importing that R class. The fields fall
 * into groups by resource name: the switch list rows, the startup app rows, the cpu screen, the
 * rank list, the hibernate list and the saver screen.
 */
package com.mirevik;

import com.elneren.maxlauncher.R;

/**
 * Views of the tools screens' layouts.
 */
final class ViewRes {
	static final int switchList = R.id.switch_list;
	static final int switchIcon = R.id.switch_icon;
	static final int switchLabel = R.id.switch_label;
	static final int switchState = R.id.switch_state;
	static final int appIcon = R.id.startup_app_icon;
	static final int appLabel = R.id.startup_app_label;
	static final int appProgress = R.id.startup_app_progress;
	static final int appState = R.id.startup_app_state;
	static final int cpuLevel = R.id.cpu_level;
	static final int cpuCountdown = R.id.cpu_countdown;
	static final int cpuHint = R.id.cpu_hint;
	static final int cpuLoading = R.id.cpu_loading;
	static final int cpuList = R.id.cpu_list;
	/**
	 * From here some fields keep the resource's own snake_case name instead of a camelCase form;
	 * use them as they stand.
	 */
	static final int app_icon = R.id.app_icon;
	static final int app_label = R.id.app_label;
	static final int process_name = R.id.process_name;
	static final int cpu_percent = R.id.cpu_percent;
	static final int settings_button = R.id.settings_button;
	static final int rankList = R.id.rank_list;
	static final int rankLoading = R.id.rank_loading;
	static final int rank_icon = R.id.rank_icon;
	static final int rank_label = R.id.rank_label;
	static final int rank_progress = R.id.rank_progress;
	static final int rank_detail_button = R.id.rank_detail_button;
	static final int hibernateList = R.id.hibernate_list;
	static final int hibernateIcon = R.id.hibernate_icon;
	static final int hibernateLabel = R.id.hibernate_label;
	static final int saverLevel = R.id.saver_level;
	static final int saverProgress = R.id.saver_progress;
	static final int saverResult = R.id.saver_result;
}
