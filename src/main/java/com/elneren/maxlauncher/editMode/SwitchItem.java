package com.elneren.maxlauncher.editMode;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An edit-mode item tied to a setting by key. It always starts unselected.
 */
public final class SwitchItem extends EditModeItem {
    public String key;

    /**
     * str2 becomes the key that EditModeItemView switches on.
     */
    public SwitchItem(Context context, Drawable drawable, String str, String str2) {
        super(context, drawable, str, false);
        this.key = str2;
    }
}
