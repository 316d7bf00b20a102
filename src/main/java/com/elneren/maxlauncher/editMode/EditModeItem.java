/*
 * Plain holder for one edit-mode grid entry: its icon, its title, a selected flag and a
 * status-badge flag, all public and read by EditModeItemView when binding.
 */
package com.elneren.maxlauncher.editMode;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class EditModeItem {
    public Context context;
    public Drawable icon;
    public boolean selected;
    public boolean showStatus;
    public String title;

    /**
     * showStatus is not set here, so it starts false.
     */
    public EditModeItem(Context context, Drawable icon, String title, boolean selected) {
        this.context = context;
        this.icon = icon;
        this.title = title;
        this.selected = selected;
    }
}
