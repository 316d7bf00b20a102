/*
 * Positive-button handler of the first-time search notice: it marks the notice as shown, tells the
 * launcher it was confirmed, then starts the search.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class GoogleSearchDialogListener
  implements DialogInterface.OnClickListener
{
  GoogleSearchDialogListener(GoogleSearchLauncher launcherSearch)
  {
    this.launcherSearch = launcherSearch;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Storing this first makes later openSearch calls skip the notice.
    SettingsPrefs.setFirstOpenGoogleShown(this.launcherSearch.launcher);
    this.launcherSearch.launcher.onGoogleNoticeConfirmed();
    this.launcherSearch.startGoogleSearch();
  }

  final GoogleSearchLauncher launcherSearch;
}
