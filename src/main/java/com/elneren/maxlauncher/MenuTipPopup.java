/*
 * Builds a wrap-content popup from the menu_tip layout once. It shows the popup below an anchor
 * view and records in the settings that the tip has been shown.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * A tip about the launcher menu, shown beside the menu button the first time the menu opens.
 */
final class MenuTipPopup {
    private final Context context;
    private final PopupWindow popupWindow;

    MenuTipPopup(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout's root params are ignored and the popup's own
        // wrap-content size applies.
        View content = LayoutInflater.from(context).inflate(R.layout.menu_tip, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are passed to it instead of being blocked.
        popupWindow.setOutsideTouchable(true);
    }

    void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // The flag is stored right when the tip appears, not when it is dismissed.
        SettingsPrefs.setMenuTipShown(context);
    }

    PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
