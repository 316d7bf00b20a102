package com.elneren.maxlauncher;

import android.content.DialogInterface;

import com.elneren.maxlauncher.setting.pref.CommonPrefActivity;

final class PrefOpenListener
  implements DialogInterface.OnClickListener
{
  PrefOpenListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CommonPrefActivity.start(this.launcher);
  }

  final Launcher launcher;
}
