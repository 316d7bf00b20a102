/*
 * Handles taps on items in the edit-mode DIY tab. The tapped view's tag gives the item, and its
 * title is compared with localized strings to pick an action: open the color picker, flip one of
 * four desktop settings through Workspace, or, for any other title, open the tab host's detail
 * page for the item's key. After each toggle the switch image is redrawn from the preference that
 * the toggle just changed, so the toggle must run first.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;
import android.widget.ImageView;

import com.elneren.maxlauncher.EditModeTabHost;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

public final class TabClickListener extends BaseEditModeListener {
    /**
     * Set by the public constructor and used only by the fallback branch to change pages.
     */
    EditModeTabHost tabHost;

    /**
     * Private base constructor; the public one chains to it and then stores the tab host.
     */
    private TabClickListener(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
    }

    public TabClickListener(Launcher launcher, Workspace workspace, EditModeTabHost tabHost) {
        this(launcher, workspace);
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.getResources().getString(R.string.menu_tab_diy);
        // Taps on any other view type are ignored.
        if (view instanceof EditModeItemView) {
            EditModeItem editModeItem = (EditModeItem) view.getTag();
            String title = editModeItem.title;
            // Matching is by the displayed title, so an item triggers its action only if its title
            // equals the resource string exactly in the current locale.
            if (title.equals(this.launcher.getResources().getString(R.string.diy_title_color))) {
                this.workspace.showColorPicker();
                return;
            } else if (title.equals(this.launcher.getResources().getString(R.string.diy_title_text_label))) {
                this.workspace.toggleLabels();
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_selected);
                // Read after toggleLabels so the image shows the new state; a hidden label shows
                // the off image, as in bindItem.
                if (SettingsPrefs.isDesktopLabelHidden(this.launcher)) {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                } else {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                }
            } else if (title.equals(this.launcher.getResources().getString(R.string.diy_title_edit_status_bar))) {
                this.workspace.toggleStatusBar();
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_selected);
                // Inverted as with labels: a hidden status bar shows the off image.
                if (SettingsPrefs.isStatusBarHidden(this.launcher)) {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                } else {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                }
            } else if (title.equals(this.launcher.getResources().getString(R.string.diy_title_notification))) {
                this.workspace.toggleNotification();
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_selected);
                // Notification and desktop lock are direct flags, so enabled or locked shows the
                // on image.
                if (SettingsPrefs.isNotificationEnabled(this.launcher)) {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                } else {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                }
            } else if (title.equals(this.launcher.getResources().getString(R.string.diy_title_lock_desktop))) {
                this.workspace.toggleDesktopLock();
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_selected);
                if (SettingsPrefs.isDesktopLocked(this.launcher)) {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_on));
                    return;
                } else {
                    imageView.setImageDrawable(this.launcher.getResources().getDrawable(R.drawable.editmode_switch_off));
                    return;
                }
            } else {
                // An item whose title matches none of the above must be a SwitchItem; its key
                // picks the DIY page, and then the detail for the title is shown.
                this.tabHost.switchToDiy((((SwitchItem) editModeItem).key));
                this.tabHost.showDetail(title);
                return;
            }
        }
    }
}
