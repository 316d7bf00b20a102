/*
 * Runs on the launcher's stats handler. Each run first lets the launcher check its daily events,
 * then compares today's day of year with the stored last-stats day. When the day has changed, it
 * logs the day's counters to the event log and zeroes them. Every run ends by posting the
 * launcher's statsRunnable again, so the checks repeat for as long as that handler runs them.
 */
package com.elneren.maxlauncher;

import java.util.Calendar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.EventLogger;

final class DailyStatsTask
  implements Runnable
{
  DailyStatsTask(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public final void run()
  {
    Calendar calendar = Calendar.getInstance();
    this.launcher.checkDailyEvents(calendar);
    // Day of year starts again at 1 each January, so the inequality test below also catches the
    // change of year, e.g. 365 to 1.
    int today = calendar.get(Calendar.DAY_OF_YEAR);
    int lastDay = SettingsPrefs.getLastStatsDay(this.launcher);
    // -1 means no day has been stored yet. The first run only records today and logs nothing, so
    // counts gathered before it are logged at the next day change.
    if (lastDay == -1)
    {
      SettingsPrefs.setLastStatsDay(this.launcher, today);
    }
    else if (today != lastDay)
    {
      // a new day: log yesterday's counters and reset them
      SettingsPrefs.setLastStatsDay(this.launcher, today);
      // Each counter is read for the log before its setter zeroes it; swapping the two steps would
      // always log 0.
      EventLogger.log("Research", "openAppNumber: " + SettingsPrefs.getOpenAppNumber(this.launcher));
      SettingsPrefs.setOpenedApps(this.launcher, "");
      SettingsPrefs.setOpenAppNumber(this.launcher, 0);
      EventLogger.log("Research", "openAppTimes: " + SettingsPrefs.getOpenAppTimes(this.launcher));
      SettingsPrefs.setOpenAppTimes(this.launcher, 0);
      EventLogger.log("Research", "installAppNumber: " + SettingsPrefs.getInstallAppNumber(this.launcher));
      SettingsPrefs.setInstallAppNumber(this.launcher, 0);
      EventLogger.log("Research", "unInstallAppNumber: " + SettingsPrefs.getUninstallAppNumber(this.launcher));
      SettingsPrefs.setUninstallAppNumber(this.launcher, 0);
      EventLogger.log("Research_EveryDay", "openFolder: " + SettingsPrefs.getOpenFolderCount(this.launcher));
      SettingsPrefs.setOpenFolderCount(this.launcher, 0);
      // The desk folder count is all folders minus drawer folders, e.g. 7 in total with 2 in the
      // drawer logs 5. These two folder counts are only logged, never reset.
      EventLogger.log("Research_EveryDay", "DeskFolderNumber: " + (LauncherModel.folders.size() - LauncherModel.drawerFolders.size()));
      EventLogger.log("Research_EveryDay", "DrawerFolderNumber: " + LauncherModel.drawerFolders.size());
    }
    // check again in three hours
    this.launcher.statsHandler.postDelayed(this.launcher.statsRunnable, 10800000L);
  }

  final Launcher launcher;
}
