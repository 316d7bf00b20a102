/*
 * Dialog button listener that opens the launcher's common preferences screen, whichever button was
 * pressed.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

import com.elneren.maxlauncher.setting.pref.CommonPrefActivity;

final class PrefOpenListener
  implements DialogInterface.OnClickListener
{
  PrefOpenListener(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    CommonPrefActivity.start(this.launcher);
  }

  final Launcher launcher;
}
