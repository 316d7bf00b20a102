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
  LauncherActionReceiver(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      String action = paramIntent.getAction();
      if (TextUtils.equals(action, "com.elneren.maxlauncher.ACTION_DRAWER_ADD_FOLDER_EVENT"))
      {
        ArrayList localArrayList = paramIntent.getParcelableArrayListExtra("intent_key_apps");
        String title = paramIntent.getStringExtra("intent_key_title");
        ArrayList shortcuts = new ArrayList();
        for (ComponentName localComponentName : (ArrayList<ComponentName>)localArrayList)
        {
          if (localComponentName != null) {
            shortcuts.add(new ShortcutInfo(localComponentName, this.launcher.iconCache));
          }
        }
        int m = shortcuts.size();
        if (m > 0)
        {
          FolderInfo localFolderInfo = this.launcher.addDrawerFolder(title);
          // column count of the folder grows with its size
          int i;
          if (m < 5) {
            i = 2;
          } else if (m < 10) {
            i = 3;
          } else {
            i = 4;
          }
          for (int k = 0; k < m; k++)
          {
            int n = k / i;
            int i1 = k % i;
            ShortcutInfo localShortcutInfo = (ShortcutInfo)shortcuts.get(k);
            LauncherModel.addOrMoveItemInDatabase(this.launcher, localShortcutInfo, localFolderInfo.id, 0L, i1, n);
            localFolderInfo.add(localShortcutInfo);
          }
          LauncherModel.drawerFolders.put(localFolderInfo.id, localFolderInfo);
          if (paramIntent.getBooleanExtra("extra_refresh_allapps_view", false))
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
        String str = paramIntent.getStringExtra("extra_toucher_add_favorite_apps_strings");
        Launcher localLauncher = this.launcher;
        Launcher localLauncher2 = this.launcher;
        ChoseAppsActivity.startForResult(localLauncher, ActivityUtil.parseComponentNames(str), this.launcher.getString(R.string.sidebar_favorite_app_title), 51);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_TOUCHER_CHANGE_BRIGHTNESS"))
      {
        BrightnessController.setBrightness(paramIntent.getIntExtra("extra_change_brightness_progress", -1), this.launcher);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS"))
      {
        BrightnessController.updateBrightness(paramIntent.getIntExtra("extra_change_brightness_progress", -1), this.launcher);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_HIDE_APPS_CHANGE"))
      {
        ArrayList<Integer> folderIds = paramIntent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
        if ((folderIds != null) && (folderIds.size() != 0))
        {
          ArrayList folderContents = paramIntent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
          for (int i = 0; i < folderIds.size(); i++) {
            this.launcher.updateFolderApps(LauncherModel.folders.get((long)folderIds.get(i).intValue()), (List)folderContents.get(i), false);
          }
        }
      }
      else if (action.equals("android.intent.action.WALLPAPER_CHANGED"))
      {
        SettingsPrefs.setWallpaperColor(this.launcher, 16777215);
        this.launcher.onWallpaperChanged();
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_GESTURE_COVER_WIDGET_EVENT"))
      {
        ComponentName localComponentName = (ComponentName)paramIntent.getParcelableExtra("extra_widget_componentname");
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.launcher);
        String str1 = localSharedPreferences.getString("KEY_GESTURE_WIDGET_CN_ID", "");
        String str2 = localComponentName.flattenToString();
        if (str1.indexOf(str2) >= 0)
        {
          // entries are stored as "component:widgetId;" and the matching one is dropped
          StringBuilder localStringBuilder = new StringBuilder();
          String[] entries = str1.split(";");
          for (int i = 0; i < entries.length; i++)
          {
            String[] arrayOfString = entries[i].split(":");
            if (arrayOfString.length == 2)
            {
              if (!arrayOfString[0].equals(str2))
              {
                localStringBuilder.append(entries[i]).append(";");
              }
              else
              {
                int j = Integer.parseInt(arrayOfString[1]);
                this.launcher.getAppWidgetHost().deleteAppWidgetId(j);
                this.launcher.gestureWidgetIds.remove(Integer.valueOf(j));
              }
            }
          }
          localSharedPreferences.edit().putString("KEY_GESTURE_WIDGET_CN_ID", localStringBuilder.toString()).commit();
          return;
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT"))
      {
        ComponentName localComponentName = (ComponentName)paramIntent.getParcelableExtra("extra_widget_componentname");
        if (localComponentName != null)
        {
          List localList = (List)LauncherModel.widgetProvidersByPackage.get(localComponentName.getPackageName());
          if (localList != null)
          {
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
              AppWidgetProviderInfo localAppWidgetProviderInfo = (AppWidgetProviderInfo)localIterator.next();
              if (TextUtils.equals(localComponentName.toString(), localAppWidgetProviderInfo.provider.toString()))
              {
                WidgetInfo localWidgetInfo = new WidgetInfo(localAppWidgetProviderInfo);
                long l = paramIntent.getLongExtra("extra_widget_screen", -1L);
                int[] arrayOfInt1 = paramIntent.getIntArrayExtra("extra_widget_cell");
                int[] arrayOfInt2 = paramIntent.getIntArrayExtra("extra_widget_span");
                if ((l != -1L) && (arrayOfInt2.length == 2) && (arrayOfInt1.length == 2))
                {
                  this.launcher.resetAddInfo();
                  this.launcher.pendingWidgetCell = arrayOfInt1;
                  this.launcher.addAppWidget(localWidgetInfo, -100L, l, arrayOfInt1, arrayOfInt2);
                }
                break;
              }
            }
          }
          if (!this.launcher.skipWidgetAppLaunch) {
            ActivityUtil.openApp((Context)this.launcher, localComponentName.getPackageName());
          }
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"))
      {
        this.launcher.takeScreenshot();
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_APPLY_THEME"))
      {
        String themePackage = paramIntent.getStringExtra("EXTRA_THEME_PKG");
        String themeName = paramIntent.getStringExtra("EXTRA_THEME_NAME");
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
        ActivityUtil.openApp(this.launcher, "com.elneren.maxlauncher");
        String password = SettingsPrefs.getGuestPassword(this.launcher);
        if ((password != null) && (!password.isEmpty()))
        {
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
        this.launcher.dragLayer.reset();
        this.launcher.launcherContent.setVisibility(View.INVISIBLE);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_UPDATE_UNREAD"))
      {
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
        boolean bool2 = ThemeConfigService.isThemeIconEnabled(this.launcher);
        if (Launcher.themeIconShown != bool2)
        {
          Launcher.themeIconShown = bool2;
          this.launcher.refreshPromotionIcons(Launcher.themeIconShown, "THEME");
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_LO_PICKS_ICON_CHANGE"))
      {
        boolean bool = AppPicksConfigService.isPicksIconEnabled(this.launcher);
        if (Launcher.picksIconShown != bool)
        {
          Launcher.picksIconShown = bool;
          this.launcher.refreshPromotionIcons(Launcher.picksIconShown, "APPS");
        }
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_LOTOOL_SELECT"))
      {
        ChoseCustomItemActivity.start(this.launcher, SettingsPrefs.getLoToolItems(this.launcher), this.launcher.getString(R.string.lo_tools_title));
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_GROUPS_CHANGE"))
      {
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
        this.launcher.appsView.setCurrentPage(paramIntent.getIntExtra("EXTRA_IS_START_ALL_APPS", 0));
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_SHOW_TEACHING_VIEW"))
      {
        this.launcher.showTeachingView();
      }
      else if (action.equals(".ACTION_UPDATA_BATMOBIAD"))
      {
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
        if ((folderIds.length > 0) && (LauncherModel.folders != null) && (this.launcher.workspace != null))
        {
          for (int i = 0; i < folderIds.length; i++)
          {
            long l = folderIds[i];
            FolderInfo localFolderInfo = (FolderInfo)LauncherModel.folders.get(l);
            if ((localFolderInfo != null) && (localFolderInfo.folderType == FolderInfo.TYPE_GAME_BOOST))
            {
              View localView = this.launcher.workspace.getViewForFolder(localFolderInfo);
              if ((localView instanceof FolderIcon)) {
                ((FolderIcon)localView).folder.refreshContents();
              }
            }
          }
        }
      }
      else if (action.equals("com.kk.handyswipe_action_need_recent_task"))
      {
        Intent localIntent = new Intent("com.kk.handyswipe_action_recent_task");
        localIntent.putStringArrayListExtra("recentTasks", (ArrayList)IdleTaskRunner.getInstance(paramContext).getRecentTasks());
        this.launcher.sendBroadcast(localIntent);
      }
      else if (action.equals("com.elneren.maxlauncher.CHANGE_WALLPAPER_ACTION"))
      {
        this.launcher.applyShuffleWallpaper();
        Analytics.logEvent(this.launcher.getApplicationContext(), "shuffle_wallpaper_dl_suc");
        HashMap localHashMap = new HashMap();
        // download time in seconds
        int j = (int)((System.currentTimeMillis() - this.launcher.wallpaperDownloadStart) / 1000L);
        localHashMap.put("type", new StringBuilder(String.valueOf(j)).toString());
        WallpaperChangeWidget.animating = false;
        Analytics.logEventWithParams(this.launcher.getApplicationContext(), "shuffle_wallpaper_dl_suc_time_para", localHashMap);
      }
      else if (action.equals("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"))
      {
        Toast.makeText(this.launcher.getApplicationContext(), R.string.connection_error_please_check, 1).show();
        Analytics.logEvent(this.launcher.getApplicationContext(), "shuffle_wallpaper_dl_fail");
      }
      else if (action.equals("com.kk.handyswipe_action_swipe_service"))
      {
        LauncherService.applySwipeEnabled(paramContext);
      }
      else if (action.equals("com.elneren.maxlauncher.ACTION_APPLY_NEW_THEME"))
      {
        String themeFileName = paramIntent.getStringExtra("extra_theme_file_name");
        String themePackage = paramIntent.getStringExtra("EXTRA_THEME_PKG");
        SettingsPrefs.setThemeFileName(paramContext, themeFileName);
        SettingsPrefs.setThemePackage(this.launcher, themePackage);
      }
    }
  }

  final Launcher launcher;
}
