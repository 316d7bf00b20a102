/*
 * Applies a preset grid size when a layout option is clicked, or opens the custom grid editor for
 * the fourth option. The clicked view's tag must hold the EditModeItem. Its title is matched by
 * position against the diy_layouts resource array.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;

import com.elneren.maxlauncher.EditModeTabHost;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore;

public final class LayoutOptionClickListener extends BaseEditModeListener {
	EditModeTabHost host;

	public LayoutOptionClickListener(Launcher launcher, Workspace workspace,
			EditModeTabHost host) {
		super(launcher, workspace);
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		EditModeItem item = (EditModeItem) v.getTag();
		String title = item.title;
		String[] titles = launcher.getResources().getStringArray(
				R.array.diy_layouts);
		// Presets by index: 0 is 4 columns by 4 rows, 1 is 4 by 5, and 2 is 5 by 5. A title not
		// among the first four entries does nothing.
		if (title.equals(titles[0])) {
			PreferenceStore.SettingsPrefs.setNumColumns(launcher, 4);
			PreferenceStore.SettingsPrefs.setNumRows(launcher, 4);
			workspace.applyGridSize();
		} else if (title.equals(titles[1])) {
			PreferenceStore.SettingsPrefs.setNumColumns(launcher, 4);
			PreferenceStore.SettingsPrefs.setNumRows(launcher, 5);
			workspace.applyGridSize();
		} else if (title.equals(titles[2])) {
			PreferenceStore.SettingsPrefs.setNumColumns(launcher, 5);
			PreferenceStore.SettingsPrefs.setNumRows(launcher, 5);
			workspace.applyGridSize();
		} else if (title.equals(titles[3])) {
			// The last option opens the custom grid size editor
			host.switchToDiy("LAYOUT_CUSTOM");
			host.showDetail(title);
		}

	}
}
