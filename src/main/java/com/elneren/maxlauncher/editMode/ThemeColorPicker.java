/*
 * Applies a newly picked color to desktop labels. It stores the color in SettingsPrefs, then walks
 * each workspace page's item container and updates every child that can show a label. Taps do
 * nothing; only color callbacks act.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;

import com.android.colorpicker.OnColorChangedListener;

import com.elneren.maxlauncher.BubbleTextView;
import com.elneren.maxlauncher.CellLayout;
import com.elneren.maxlauncher.FolderIcon;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.ReloadableView;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

public final class ThemeColorPicker extends BaseEditModeListener implements OnColorChangedListener {

    public ThemeColorPicker(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onColorChanged(int color) {
        SettingsPrefs.setDesktopLabelColor(this.launcher, color);
        // Every workspace child must be a CellLayout, since each one is cast.
        for (int page = 0; page < this.workspace.getChildCount(); page++) {
            CellLayout cellLayout = (CellLayout) this.workspace.getChildAt(page);
            int childCount = cellLayout.getItemContainer().getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = cellLayout.getItemContainer().getChildAt(index);
                // The three checks are independent, so a child that matches more than one type
                // gets each update in turn.
                if (child != null && child instanceof BubbleTextView) {
                    ((BubbleTextView) child).setTextColor(color);
                }
                if (child != null && child instanceof FolderIcon) {
                    ((FolderIcon) child).applyTextColor(color);
                }
                if (child != null && child instanceof ReloadableView) {
                    ((ReloadableView) child).reload(this.launcher);
                }
            }
        }
    }
}
