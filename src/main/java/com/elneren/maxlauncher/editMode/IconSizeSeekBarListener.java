/*
 * Lets a seek bar set the desktop icon scale. Each progress change updates a percentage label and
 * stores the scale. Releasing the bar redraws the icons on every workspace page so they use the
 * stored value.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.maxlauncher.AppContext;
import com.elneren.maxlauncher.BubbleTextView;
import com.elneren.maxlauncher.CellLayout;
import com.elneren.maxlauncher.FolderIcon;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.ReloadableView;
import com.elneren.maxlauncher.ShortcutInfo;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore;

public final class IconSizeSeekBarListener extends BaseEditModeListener
		implements SeekBar.OnSeekBarChangeListener {

	private TextView label;

	public IconSizeSeekBarListener(Launcher launcher, Workspace workspace,
			TextView label) {
		super(launcher, workspace);
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		label.setText(progress + "%");
		// Progress is turned into a fraction by dividing by 100.0. For example, 85 gives 0.85, and
		// a progress of 0 stores a scale of 0.
		float scale = (float) (bar.getProgress() / 100.0);
		PreferenceStore.SettingsPrefs.setDesktopIconScale(launcher,
				scale);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Refresh every icon on every page with the new size
		for (int i = 0; i < workspace.getChildCount(); i++) {
			// Every workspace child must be a CellLayout; any other view type would throw
			// ClassCastException.
			CellLayout cell = (CellLayout) workspace.getChildAt(i);
			int iconsCount = cell.getIconContainer().getChildCount();
			for (int j = 0; j < iconsCount; j++) {
				View icon = cell.getIconContainer().getChildAt(j);
				// These checks are not exclusive. An icon that is both a BubbleTextView and a
				// ReloadableView is refreshed by both. A BubbleTextView's tag must be a
				// ShortcutInfo.
				if (icon != null && icon instanceof BubbleTextView) {
					((BubbleTextView) icon).applyFromShortcutInfo(
							(ShortcutInfo) icon.getTag(), AppContext.getInstance().getIconCache());
				}
				if (icon != null && icon instanceof FolderIcon) {
					FolderIcon.refreshIcon((FolderIcon) icon, launcher);
				}
				if (icon != null && icon instanceof ReloadableView) {
					((ReloadableView) icon).reload();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
