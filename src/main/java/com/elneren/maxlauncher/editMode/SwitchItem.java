/*
 * An edit-mode item that adds a string key, used both to pick a stored setting when bound and to
 * pick a DIY page when tapped.
 */
package com.elneren.maxlauncher.editMode;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class SwitchItem extends EditModeItem {
    public String key;

    /**
     * The key is what EditModeItemView switches on.
     */
    public SwitchItem(Context context, Drawable icon, String title, String key) {
        // Always built unselected; bindItem draws the switch state from settings instead.
        super(context, icon, title, false);
        this.key = key;
    }
}
