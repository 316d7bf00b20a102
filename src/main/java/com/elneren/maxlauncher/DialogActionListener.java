package com.elneren.maxlauncher;

import android.content.DialogInterface;

import com.elneren.maxlauncher.util.ActivityUtil;

final class DialogActionListener
  implements DialogInterface.OnClickListener
{
  DialogActionListener(Launcher paramLauncher, int paramInt, String paramString)
  {
    this.launcher = paramLauncher;
    this.actionType = paramInt;
    this.packageName = paramString;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.actionType == 1) {
      ActivityUtil.performPackageAction(this.launcher, this.packageName);
    }
  }

  final Launcher launcher;
  private final int actionType;
  private final String packageName;
}
