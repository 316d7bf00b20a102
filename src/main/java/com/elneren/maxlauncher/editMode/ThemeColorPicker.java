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

/**
 * Applies a chosen icon text color to the saved setting and to every item already on the
 * workspace.
 */
public final class ThemeColorPicker extends BaseEditModeListener implements OnColorChangedListener {
    private Launcher launcher2;
    private Workspace workspace2;

    public ThemeColorPicker(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
        this.launcher2 = launcher;
        this.workspace2 = workspace;
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * Every workspace child is cast to CellLayout. A view matching more than one check below
     * receives each update in turn.
     */
    @Override
    public final void onColorChanged(int i) {
        // The color is saved before the views are updated, so views that reload read the new
        // value.
        SettingsPrefs.setDesktopLabelColor(this.launcher2, i);
        for (int i2 = 0; i2 < this.workspace2.getChildCount(); i2++) {
            CellLayout cellLayout = (CellLayout) this.workspace2.getChildAt(i2);
            int childCount = cellLayout.getItemContainer().getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = cellLayout.getItemContainer().getChildAt(i3);
                if (childAt != null && childAt instanceof BubbleTextView) {
                    ((BubbleTextView) childAt).setTextColor(i);
                }
                if (childAt != null && childAt instanceof FolderIcon) {
                    ((FolderIcon) childAt).applyTextColor(i);
                }
                if (childAt != null && childAt instanceof ReloadableView) {
                    ((ReloadableView) childAt).reload(this.launcher2);
                }
            }
        }
    }
}
