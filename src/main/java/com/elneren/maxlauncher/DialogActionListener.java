/*
 * Dialog button listener that performs a package action on the given package, but only when it was
 * built with action type 1; with any other type a click does nothing.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

import com.elneren.maxlauncher.util.ActivityUtil;

final class DialogActionListener
  implements DialogInterface.OnClickListener
{
  DialogActionListener(Launcher launcher, int actionType, String packageName)
  {
    this.launcher = launcher;
    this.actionType = actionType;
    this.packageName = packageName;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Which button was pressed is ignored; only the action type given at construction decides.
    if (this.actionType == 1) {
      ActivityUtil.performPackageAction(this.launcher, this.packageName);
    }
  }

  final Launcher launcher;
  private final int actionType;
  private final String packageName;
}
