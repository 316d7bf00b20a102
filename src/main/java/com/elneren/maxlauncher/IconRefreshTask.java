package com.elneren.maxlauncher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.BitmapUtils;

final class IconRefreshTask
  implements Runnable
{
  IconRefreshTask(Launcher paramLauncher, ViewGroup paramViewGroup, String paramString, boolean paramBoolean)
  {
    this.launcher = paramLauncher;
    this.container = paramViewGroup;
    this.iconType = paramString;
    this.useShape = paramBoolean;
  }
  
  @Override
  public final void run()
  {
    int j = this.container.getChildCount();
    for (int i = 0; i < j; i++)
    {
      View localView = this.container.getChildAt(i);
      Object localObject = localView.getTag();
      if ((localObject instanceof ShortcutInfo))
      {
        ShortcutInfo localShortcutInfo = (ShortcutInfo)localObject;
        boolean bool = false;
        if (TextUtils.equals(this.iconType, "THEME")) {
          bool = Launcher.isThemeIcon(localShortcutInfo.intent.getComponent());
        } else if (TextUtils.equals(this.iconType, "APPS")) {
          bool = Launcher.isPicksIcon(localShortcutInfo.intent.getComponent());
        }
        if (bool)
        {
          BubbleTextView localBubbleTextView = (BubbleTextView)localView;
          float f = 1.0F;
          // desktop items use the desktop icon scale
          if (localShortcutInfo.container == -100L) {
            f = SettingsPrefs.getDesktopIconScale(this.launcher);
          }
          Bitmap localBitmap = BitmapUtils.scaleBitmap(localShortcutInfo.getIcon(this.launcher.iconCache), f);
          if (localBitmap != null)
          {
            localBitmap = IconFactory.createIconBitmap(this.launcher, localBitmap, this.useShape, f * SettingsPrefs.getDesktopIconScale(this.launcher));
            localBubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(localBitmap), null, null);
          }
        }
      }
    }
  }

  final Launcher launcher;
  private final ViewGroup container;
  private final String iconType;
  private final boolean useShape;
}
