/*
 * A plain list preference; its two-argument constructor lets it be inflated from a settings XML
 * layout.
 */
package com.elneren.maxlauncher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A settings row that picks one entry of a list.
 */
public class IconListPreference extends ListPreference {

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
