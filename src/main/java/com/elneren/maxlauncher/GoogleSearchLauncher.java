package com.elneren.maxlauncher;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class GoogleSearchLauncher
  implements SearchActionListener
{
  GoogleSearchLauncher(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  @Override
  public final void openSearch()
  {
    if (SettingsPrefs.isFirstOpenGoogle(this.launcher))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.launcher, R.style.HoloLightAlertDialog);
      localBuilder.setTitle(R.string.notice).setMessage(R.string.open_google_first_time_message).setPositiveButton(R.string.got_it, new GoogleSearchDialogListener(this)).setCancelable(false);
      this.launcher.googleNoticeDialog = localBuilder.show();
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
      if (this.launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null)
      {
        Intent localIntent = new Intent();
        localIntent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
        localIntent.addCategory("android.intent.category.DEFAULT");
        localIntent.addCategory("android.intent.category.BROWSABLE");
        try
        {
          this.launcher.startActivity(localIntent);
          searchOpened = true;
        }
        catch (Exception localException)
        {
        }
      }
      // fall back to the system's global search activity
      if (!searchOpened)
      {
        ComponentName localObject = ((SearchManager)this.launcher.getSystemService("search")).getGlobalSearchActivity();
        Intent localIntent = new Intent();
        localIntent.setComponent((ComponentName)localObject);
        this.launcher.startActivity(localIntent);
        return;
      }
    }
    catch (Exception localException)
    {
      Toast.makeText(this.launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }
  }

  final Launcher launcher;
}
