package com.elneren.maxlauncher.editMode;

import android.view.View;
import android.widget.ImageView;

import com.elneren.maxlauncher.EditModeTabHost;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Dispatches edit-mode tab clicks by comparing the item title with localized strings. A title must
 * match its resource string exactly to reach its action.
 */
public final class TabClickListener extends BaseEditModeListener {
    private Launcher launcher3;
    EditModeTabHost tabHost;
    private Workspace workspace3;

    private TabClickListener(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
        this.launcher3 = launcher;
        this.workspace3 = workspace;
    }

    /**
     * tabHost is set only here, and the fallback branch below needs it.
     */
    public TabClickListener(Launcher launcher, Workspace workspace, EditModeTabHost editModeTabHost) {
        this(launcher, workspace);
        this.tabHost = editModeTabHost;
        this.launcher3 = launcher;
        this.workspace3 = workspace;
    }

    @Override
    public final void onClick(View view) {
        this.launcher3.getResources().getString(R.string.menu_tab_diy);
        if (view instanceof EditModeItemView) {
            EditModeItem editModeItem = (EditModeItem) view.getTag();
            String str = editModeItem.title;
            if (str.equals(this.launcher3.getResources().getString(R.string.diy_title_color))) {
                this.workspace3.showColorPicker();
                return;
            } else if (str.equals(this.launcher3.getResources().getString(R.string.diy_title_text_label))) {
                // The toggle runs before the pref is read, so the image shows the new state. A
                // hidden label shows the off image.
                this.workspace3.toggleLabels();
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_selected);
                if (SettingsPrefs.isDesktopLabelHidden(this.launcher3)) {
                    imageView.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                } else {
                    imageView.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                }
            } else if (str.equals(this.launcher3.getResources().getString(R.string.diy_title_edit_status_bar))) {
                // A hidden status bar shows the off image.
                this.workspace3.toggleStatusBar();
                ImageView imageView2 = (ImageView) view.findViewById(R.id.item_image_selected);
                if (SettingsPrefs.isStatusBarHidden(this.launcher3)) {
                    imageView2.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                } else {
                    imageView2.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                }
            } else if (str.equals(this.launcher3.getResources().getString(R.string.diy_title_notification))) {
                this.workspace3.toggleNotification();
                ImageView imageView3 = (ImageView) view.findViewById(R.id.item_image_selected);
                if (SettingsPrefs.isNotificationEnabled(this.launcher3)) {
                    imageView3.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                } else {
                    imageView3.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                }
            } else if (str.equals(this.launcher3.getResources().getString(R.string.diy_title_lock_desktop))) {
                this.workspace3.toggleDesktopLock();
                ImageView imageView4 = (ImageView) view.findViewById(R.id.item_image_selected);
                if (SettingsPrefs.isDesktopLocked(this.launcher3)) {
                    imageView4.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                } else {
                    imageView4.setImageDrawable(this.launcher3.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                }
            } else {
                // Any title not matched above must belong to a SwitchItem, or this cast throws.
                this.tabHost.switchToDiy((((SwitchItem) editModeItem).key));
                this.tabHost.showDetail(str);
                return;
            }
        }
    }
}
