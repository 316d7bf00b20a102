/*
 * Receives the launcher's broadcasts and dispatches on the intent action, one branch per action,
 * each acting on the launcher it was built with. Branches build drawer folders from component
 * lists and edit the stored gesture widget entries. Others place desktop widgets, switch theme,
 * kid-zone and guest-mode state, and refresh unread, promotion and game-folder views. Some report
 * wallpaper download results to analytics. Most branches read extras set by the sender and write
 * results into launcher fields or the settings store; a null intent is ignored.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tracker.stats.Analytics;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.elneren.ad.AdManager;
import com.elneren.maxlauncher.tasks.IdleTaskRunner;
import com.elneren.maxlauncher.hide.ChoseCustomItemActivity;
import com.elneren.maxlauncher.locker.ChooseLockPattern;
import com.elneren.maxlauncher.locker.UnlockPatternActivity;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.theme.store.config.ThemeConfigService;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.wallpaperchange.WallpaperChangeWidget;
import com.elneren.slidingmenu.BrightnessController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class LauncherActionReceiver
  extends BroadcastReceiver
{
  LauncherActionReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent != null)
    {
      String action = intent.getAction();
      // Builds a drawer folder from the sent component list and title; null components are
      // skipped.
      if (TextUtils.equals(action, "com.elneren.maxlauncher.ACTION_DRAWER_ADD_FOLDER_EVENT"))
      {
        ArrayList components = intent.getParcelableArrayListExtra("intent_key_apps");
        String title = intent.getStringExtra("intent_key_title");
        ArrayList shortcuts = new ArrayList();
        for (ComponentName component : (ArrayList<ComponentName>)components)
        {
          if (component != null) {
            shortcuts.add(new ShortcutInfo(component, this.launcher.iconCache));
          }
        }
        int count = shortcuts.size();
        // With no valid components the branch returns before addDrawerFolder, so no empty folder
        // is created.
        if (count > 0)
        {
          FolderInfo folder = this.launcher.addDrawerFolder(title);
          // column count of the folder grows with its size
          int columns;
          // E.g. 3 apps use 2 columns, 7 use 3 and 12 use 4.
          if (count < 5) {
            columns = 2;
          } else if (count < 10) {
            columns = 3;
          } else {
            columns = 4;
          }
          for (int k = 0; k < count; k++)
          {
            // Items fill rows left to right: with 3 columns, item 7 goes to cellX 1, cellY 2.
            int cellY = k / columns;
            int cellX = k % columns;
            ShortcutInfo shortcut = (ShortcutInfo)shortcuts.get(k);
            // Each item is written to the database under the folder's id before it is added to the
            // folder in memory.
            LauncherModel.addOrMoveItemInDatabase(this.launcher, shortcut, folder.id, 0L, cellX, cellY);
            folder.add(shortcut);
          }
          // Registering the folder in drawerFolders also keeps it out of the desk folder count
          // that the daily stats task logs.
          LauncherModel.drawerFolders.put(folder.id, folder);
          // Depending on the sender's flag, either the whole all-apps view is rebuilt or only its
          // pages are synced.
          if (intent.getBooleanExtra("extra_refresh_allapps_view", false))
          {
            this.launcher.refreshAllAppsView();
            return;
          }
          this.launcher.appsView.syncPages();
          return;
        }
        return;
      }
      if (action.equals("com.elneren.maxlauncher.ACTION_TOUCHER_ADD_FAVORITE_APPS"))
      {
        String favoriteApps = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
        // The current favorites string is parsed into components and handed to the picker, whose
        // result comes back under REQUEST_SWIPE_FAVORITES.
        ChoseAppsActivity.startForResult(this.launcher, ActivityUtil.parseComponentNames(favoriteApps), this.launcher.getString(R.string.sidebar_favorite_app_title), Launcher.REQUEST_SWIPE_FAVORITES);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_TOUCHER_CHANGE_BRIGHTNESS"))
      {
        // -1 is passed on when the sender gave no progress value.
        BrightnessController.setBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), this.launcher);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS"))
      {
        BrightnessController.updateBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), this.launcher);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_HIDE_APPS_CHANGE"))
      {
        // Ids and contents are parallel lists: the i-th contents entry becomes the app list of the
        // folder with the i-th id.
        ArrayList<Integer> folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
        if ((folderIds != null) && (folderIds.size() != 0))
        {
          ArrayList folderContents = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
          for (int i = 0; i < folderIds.size(); i++) {
            // Each int id is widened to long because the folder map is keyed by long ids.
            this.launcher.updateFolderApps(LauncherModel.folders.get((long)folderIds.get(i).intValue()), (List)folderContents.get(i), false);
          }
        }
      }
      else if (action.equals("android.intent.action.WALLPAPER_CHANGED"))
      {
        // The stored wallpaper color is overwritten with a fixed value before the launcher reacts
        // to the new wallpaper.
        SettingsPrefs.setWallpaperColor(this.launcher, 16777215);
        this.launcher.onWallpaperChanged();
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_GESTURE_COVER_WIDGET_EVENT"))
      {
        // Removes the gesture widget bound to the sent component from the stored list and frees
        // its widget id.
        ComponentName component = (ComponentName)intent.getParcelableExtra("extra_widget_componentname");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.launcher);
        String widgetIds = preferences.getString("KEY_GESTURE_WIDGET_CN_ID", "");
        String flatComponent = component.flattenToString();
        // indexOf is only a substring pre-check; the loop below compares the component part of
        // each entry exactly.
        if (widgetIds.indexOf(flatComponent) >= 0)
        {
          // entries are stored as "component:widgetId;" and the matching one is dropped
          StringBuilder kept = new StringBuilder();
          String[] entries = widgetIds.split(";");
          for (int i = 0; i < entries.length; i++)
          {
            // Entries that do not split into exactly two parts are neither kept nor deleted, so
            // they drop out of the rewritten string.
            String[] parts = entries[i].split(":");
            if (parts.length == 2)
            {
              if (!parts[0].equals(flatComponent))
              {
                kept.append(entries[i]).append(";");
              }
              else
              {
                // E.g. for the entry "pkg/.W:42" with a matching component, widget id 42 is freed
                // from the host and removed from gestureWidgetIds.
                int widgetId = Integer.parseInt(parts[1]);
                this.launcher.getAppWidgetHost().deleteAppWidgetId(widgetId);
                this.launcher.gestureWidgetIds.remove(Integer.valueOf(widgetId));
              }
            }
          }
          // commit writes synchronously, so the pruned list is stored before the receiver returns.
          preferences.edit().putString("KEY_GESTURE_WIDGET_CN_ID", kept.toString()).commit();
          return;
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT"))
      {
        // Places a widget of the sent provider on the desktop at the sent screen, cell and span,
        // then opens the provider's app unless skipWidgetAppLaunch is set.
        ComponentName component = (ComponentName)intent.getParcelableExtra("extra_widget_componentname");
        if (component != null)
        {
          // Providers are looked up by package name, then matched on their full component string.
          List providers = LauncherModel.widgetProvidersByPackage.get(component.getPackageName());
          if (providers != null)
          {
            Iterator iterator = providers.iterator();
            while (iterator.hasNext())
            {
              AppWidgetProviderInfo providerInfo = (AppWidgetProviderInfo)iterator.next();
              if (TextUtils.equals(component.toString(), providerInfo.provider.toString()))
              {
                WidgetInfo widgetInfo = new WidgetInfo(providerInfo);
                long screen = intent.getLongExtra("extra_widget_screen", -1L);
                int[] cell = intent.getIntArrayExtra("extra_widget_cell");
                int[] span = intent.getIntArrayExtra("extra_widget_span");
                // The widget is added only when a screen was given and both cell and span hold
                // exactly two values.
                if ((screen != -1L) && (span.length == 2) && (cell.length == 2))
                {
                  this.launcher.resetAddInfo();
                  this.launcher.pendingWidgetCell = cell;
                  this.launcher.addAppWidget(widgetInfo, ItemInfo.CONTAINER_DESKTOP, screen, cell, span);
                }
                // Stops at the first matching provider, whether or not it was placed.
                break;
              }
            }
          }
          // The app is opened even when no provider matched or placement was skipped.
          if (!this.launcher.skipWidgetAppLaunch) {
            ActivityUtil.openApp(this.launcher, component.getPackageName());
          }
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"))
      {
        this.launcher.takeScreenshot();
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_APPLY_THEME"))
      {
        String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
        String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
        // Only the stored theme package and name change in this branch; nothing is reloaded here.
        SettingsPrefs.setThemePackage(this.launcher, themePackage);
        SettingsPrefs.setThemeName(this.launcher, themeName);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_KIDZONE_ACTIVITY"))
      {
        this.launcher.inKidZone = true;
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_KIDZONE_FINISH"))
      {
        this.launcher.inKidZone = false;
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_UNLOCK_GUEST_MODE"))
      {
        // Brings the launcher forward first, then starts either the unlock screen or the
        // set-password screen.
        ActivityUtil.openApp(this.launcher, "com.elneren.maxlauncher");
        String password = SettingsPrefs.getGuestPassword(this.launcher);
        // A null or empty stored password counts as none set and leads to the choose-pattern
        // screen.
        if ((password != null) && (!password.isEmpty()))
        {
          // Pattern and other passwords differ only in the request code passed to the unlock
          // screen.
          if (SettingsPrefs.isPatternPassword(this.launcher)) {
            UnlockPatternActivity.start(this.launcher, 1106, null, null);
          } else {
            UnlockPatternActivity.start(this.launcher, 1105, null, null);
          }
          EventLogger.log("Sidebar", "guestModeClickHasSetPassword");
        }
        else
        {
          ChooseLockPattern.start(this.launcher, 1102);
          EventLogger.log("Sidebar", "guestModeClickNotSetPassword");
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_HIDE_LAUNCHER_VIEW"))
      {
        // The drag layer is reset before the content is hidden; INVISIBLE keeps the content's
        // layout space.
        this.launcher.dragLayer.reset();
        this.launcher.launcherContent.setVisibility(View.INVISIBLE);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_UPDATE_UNREAD"))
      {
        // Counts and their display strings are copied from settings into static fields before the
        // unread views are redrawn.
        Launcher.missedCallCountText = SettingsPrefs.getCountString(this.launcher, "pref_more_missed_call_count_string");
        Launcher.missedCallCount = SettingsPrefs.getMissedCallCount(this.launcher);
        Launcher.unreadSmsCountText = SettingsPrefs.getCountString(this.launcher, "pref_more_unread_sms_count_string");
        Launcher.unreadSmsCount = SettingsPrefs.getUnreadSmsCount(this.launcher);
        this.launcher.updateUnreadViews();
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_UNREAD_UPDATE_APP"))
      {
        this.launcher.updateUnreadViews();
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_LO_THEME_ICON_CHANGE"))
      {
        boolean themeIconEnabled = ThemeConfigService.isThemeIconEnabled(this.launcher);
        // Icons are refreshed only when the enabled state actually changes, so repeated broadcasts
        // cause no redraw.
        if (Launcher.themeIconShown != themeIconEnabled)
        {
          Launcher.themeIconShown = themeIconEnabled;
          this.launcher.refreshPromotionIcons(Launcher.themeIconShown, "THEME");
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_LO_PICKS_ICON_CHANGE"))
      {
        boolean picksIconEnabled = AppPicksConfigService.isPicksIconEnabled(this.launcher);
        if (Launcher.picksIconShown != picksIconEnabled)
        {
          Launcher.picksIconShown = picksIconEnabled;
          this.launcher.refreshPromotionIcons(Launcher.picksIconShown, "APPS");
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_LOTOOL_SELECT"))
      {
        ChoseCustomItemActivity.start(this.launcher, SettingsPrefs.getLoToolItems(this.launcher), this.launcher.getString(R.string.lo_tools_title));
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_GROUPS_CHANGE"))
      {
        // Skipped while the apps view does not exist. Otherwise groups are reloaded and flagged as
        // changed, and the view gets a new list holding all apps before it returns to page 0.
        if (this.launcher.appsView != null)
        {
          Launcher.appGroups = this.launcher.loadAppGroups();
          Launcher.groupsChanged = true;
          this.launcher.appsView.setApps(new ArrayList(this.launcher.model.appList.allApps));
          this.launcher.appsView.setCurrentPage(0);
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_ALL_APPS"))
      {
        // The sender gives the drawer's page under the extra that the start intent uses as a flag.
        this.launcher.showAllApps(true, DrawerPage.Applications, false);
        this.launcher.appsView.setCurrentPage(intent.getIntExtra("EXTRA_IS_START_ALL_APPS", 0));
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_SHOW_TEACHING_VIEW"))
      {
        this.launcher.showTeachingView();
      }
      else if (action.equals(".ACTION_UPDATA_BATMOBIAD"))
      {
        // The ad object is created once on the launcher and reused by later refreshes.
        if (BatMobiAdService.isAdRefreshNeeded(this.launcher.getApplicationContext()))
        {
          if (this.launcher.batMobiAd == null) {
            this.launcher.batMobiAd = AdManager.createAd(this.launcher.getApplicationContext());
          }
          BatMobiAdService.refreshAd(this.launcher.getApplicationContext(), this.launcher.batMobiAd);
        }
      }
      else if (action.equals(".CHECK_GAME_UPDATE_ACTION"))
      {
        LauncherModel.checkGameUpdate(this.launcher.getApplicationContext());
      }
      else if (action.equals(".UPDATA_GAME_FOLDER_ACTION"))
      {
        long[] folderIds = SettingsPrefs.getGameFolderIds(this.launcher.getApplicationContext());
        // Nothing happens when no game folder ids are stored or before the folders and the
        // workspace exist.
        if ((folderIds.length > 0) && (LauncherModel.folders != null) && (this.launcher.workspace != null))
        {
          for (int i = 0; i < folderIds.length; i++)
          {
            FolderInfo folder = LauncherModel.folders.get(folderIds[i]);
            // Only folders that still exist, are of game-boost type and have a FolderIcon view get
            // their contents refreshed.
            if ((folder != null) && (folder.folderType == FolderInfo.TYPE_GAME_BOOST))
            {
              View folderView = this.launcher.workspace.getViewForFolder(folder);
              if ((folderView instanceof FolderIcon)) {
                ((FolderIcon)folderView).folder.refreshContents();
              }
            }
          }
        }
      }
      else if (action.equals("com.kk.handyswipe_action_need_recent_task"))
      {
        // Answers a recent-task request by broadcasting the task list under the reply action.
        Intent recentTasksIntent = new Intent("com.kk.handyswipe_action_recent_task");
        recentTasksIntent.putStringArrayListExtra("recentTasks", (ArrayList)IdleTaskRunner.getInstance(context).getRecentTasks());
        this.launcher.sendBroadcast(recentTasksIntent);
      }
      else if (action.equals("com.elneren.maxlauncher.CHANGE_WALLPAPER_ACTION"))
      {
        this.launcher.applyShuffleWallpaper();
        Analytics.logEvent(this.launcher.getApplicationContext(), "shuffle_wallpaper_dl_suc");
        HashMap params = new HashMap();
        // download time in seconds
        int seconds = (int)((System.currentTimeMillis() - this.launcher.wallpaperDownloadStart) / 1000L);
        // E.g. 4700 ms since wallpaperDownloadStart is sent as "4".
        params.put("type", new StringBuilder(String.valueOf(seconds)).toString());
        // The widget's animating flag is cleared only on success; the failure branch below leaves
        // it as it is.
        WallpaperChangeWidget.animating = false;
        Analytics.logEventWithParams(this.launcher.getApplicationContext(), "shuffle_wallpaper_dl_suc_time_para", params);
      }
      else if (action.equals("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"))
      {
        // A failed download only shows a toast and logs the failure event.
        Toast.makeText(this.launcher.getApplicationContext(), R.string.connection_error_please_check, Toast.LENGTH_LONG).show();
        Analytics.logEvent(this.launcher.getApplicationContext(), "shuffle_wallpaper_dl_fail");
      }
      else if (action.equals("com.kk.handyswipe_action_swipe_service"))
      {
        LauncherService.applySwipeEnabled(context);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_APPLY_NEW_THEME"))
      {
        String themeFileName = intent.getStringExtra("extra_theme_file_name");
        String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
        // The file name is written through the received context and the package through the
        // launcher; both go to settings.
        SettingsPrefs.setThemeFileName(context, themeFileName);
        SettingsPrefs.setThemePackage(this.launcher, themePackage);
      }
    }
  }

  final Launcher launcher;
}
