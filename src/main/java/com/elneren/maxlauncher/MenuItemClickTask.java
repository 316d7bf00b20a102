/*
 * Sends a click on one of eight menu entries, chosen by the clicked view's id, to the matching
 * launcher action and records an analytics event with a "type" property. The entries are edit
 * mode, wallpaper, themes, screen manager, rating, system settings, launcher settings and a store
 * page. An id outside these eight runs nothing and records nothing. Only the edit and rate entries
 * close the menu themselves.
 */
package com.elneren.maxlauncher;

import android.view.View;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.theme.store.config.ThemeConfigService;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.SettingsNavigator;
import com.stats.agent.Analytics;

import java.util.HashMap;

final class MenuItemClickTask implements Runnable {
    final Launcher launcher;
    private final View clickedView;

    MenuItemClickTask(Launcher launcher, View clickedView) {
        this.launcher = launcher;
        this.clickedView = clickedView;
    }

    @Override
    public final void run() {
        // A new map is built on each run, and each branch puts one "type" value into it before
        // tracking.
        HashMap<String, String> properties = new HashMap<String, String>();
        if (clickedView.getId() == R.id.menu_app_layout1) {
            // The static preparation step runs before the launcher enters edit mode.
            Launcher.prepareEditMode();
            launcher.enterEditMode();
            properties.put("type", "Edit");
            Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
            // Hides the menu at once with the same steps as HideMenuTask, except that the panel
            // animation is not cleared.
            if (launcher.menuShowing) {
                launcher.menuPanel.setVisibility(View.GONE);
                launcher.menuBackground.setVisibility(View.GONE);
                launcher.menuShowing = false;
            }
            // Records in preferences that the menu tip was shown; ShowAnimationEndTask checks
            // shouldShowMenuTip before it shows the tip.
            SettingsPrefs.setMenuTipShown(launcher);
        } else

        if (clickedView.getId() == R.id.menu_app_layout2) {
            launcher.startWallpaperPicker();
            properties.put("type", "Wallpaper");
            Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
        } else

        if (clickedView.getId() == R.id.menu_app_layout3) {
            Launcher.openThemes(launcher);
            // The theme config service is started with false right after the theme screen opens.
            ThemeConfigService.start(launcher, false);
            properties.put("type", "Theme");
            Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
        } else

        if (clickedView.getId() == R.id.menu_app_layout4) {
            launcher.showScreenManager();
            properties.put("type", "ScreenManage");
            Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
        } else

            if (clickedView.getId() == R.id.menu_app_layout5) {
                launcher.rateApp();
                properties.put("type", "Rate");
                Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
                // Rate also hides the menu directly, as the screen manager does when it opens. The
                // other branches leave the menu as it is.
                if (launcher.menuShowing) {
                    launcher.menuPanel.setVisibility(View.GONE);
                    launcher.menuBackground.setVisibility(View.GONE);
                    launcher.menuShowing = false;
                }
            } else

            if (clickedView.getId() == R.id.menu_app_layout6) {
                SettingsNavigator.openSystemSettings(launcher);
                properties.put("type", "Sys Setting");
                Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
            } else

            if (clickedView.getId() == R.id.menu_app_layout7) {
                launcher.openLauncherSettings();
                properties.put("type", "KK Setting");
                Analytics.trackEvent(launcher.getApplicationContext(), "Launcher_Menu", properties);
            } else

            if (clickedView.getId() == R.id.menu_app_layout8) {
                // This branch tracks under its own event category instead of "Launcher_Menu".
                ActivityUtil.openInStore(launcher, "com.lo.launcher.prime");
                properties.put("type", "clickPrimeInMenuGotoStore");
                Analytics.trackEvent(launcher.getApplicationContext(), "Prime", properties);
            }
    }
}
