/*
 * Saves the row or column count picked on a NumberPicker and then re-applies the workspace grid.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;
import android.widget.NumberPicker;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore;

public final class GridSizeChangeListener extends BaseEditModeListener
		implements NumberPicker.OnValueChangeListener {

	public GridSizeChangeListener(Launcher launcher, Workspace workspace) {
		super(launcher, workspace);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldV, int newV) {
		int id = picker.getId();
		// The picker's view id decides which setting changes. A picker with any other id stores
		// nothing but still triggers applyGridSize.
		if (id == R.id.layout_custom_row) {
			PreferenceStore.SettingsPrefs.setNumRows(launcher, newV);
		} else if (id == R.id.layout_custom_column) {
			PreferenceStore.SettingsPrefs.setNumColumns(launcher, newV);
		}
		workspace.applyGridSize();
	}

	/**
	 * Required by the base class's OnClickListener; it does nothing here.
	 */
	@Override
	public void onClick(View v) {

	}
}
