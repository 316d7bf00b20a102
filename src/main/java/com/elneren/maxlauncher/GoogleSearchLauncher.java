/*
 * Opens a web search from the launcher. openSearch shows a one-time notice dialog whose button,
 * handled by GoogleSearchDialogListener, marks the notice seen and calls back into
 * startGoogleSearch; later calls go straight to startGoogleSearch. That method tries the Google
 * search app's search action first. It falls back to the system's global search activity and shows
 * a toast if neither can be started.
 */
package com.elneren.maxlauncher;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class GoogleSearchLauncher
  implements SearchActionListener
{
  GoogleSearchLauncher(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public final void openSearch()
  {
    if (SettingsPrefs.isFirstOpenGoogle(this.launcher))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.launcher, R.style.HoloLightAlertDialog);
      builder.setTitle(R.string.notice).setMessage(R.string.open_google_first_time_message).setPositiveButton(R.string.got_it, new GoogleSearchDialogListener(this)).setCancelable(false);
      // The dialog is kept on the launcher and cannot be cancelled, so the search only starts
      // through its button.
      this.launcher.googleNoticeDialog = builder.show();
      this.launcher.onGoogleNoticeShown();
      return;
    }
    startGoogleSearch();
  }

  final void startGoogleSearch()
  {
    boolean searchOpened = false;
    try
    {
      // The launch intent is used only to test that the app is installed; the search itself is
      // started with an action-based intent.
      if (this.launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null)
      {
        Intent intent = new Intent();
        intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        // A failure here is swallowed, so searchOpened stays false and the global search fallback
        // below is tried.
        try
        {
          this.launcher.startActivity(intent);
          searchOpened = true;
        }
        catch (Exception e)
        {
        }
      }
      // fall back to the system's global search activity
      if (!searchOpened)
      {
        ComponentName searchActivity = ((SearchManager)this.launcher.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
        Intent intent = new Intent();
        intent.setComponent(searchActivity);
        this.launcher.startActivity(intent);
        return;
      }
    }
    catch (Exception e)
    {
      // Reached when the fallback fails too, e.g. when no global search activity can be started.
      Toast.makeText(this.launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }
  }

  final Launcher launcher;
}
