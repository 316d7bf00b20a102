/*
 * Redraws the icons of shortcut views in one container whose component is a theme or picks
 * promotion icon, chosen by iconType "THEME" or "APPS". Each matching view gets its cached icon
 * rescaled, rebuilt through IconFactory with useShape passed on, and set as the view's top
 * drawable. Views not tagged with a ShortcutInfo are left alone.
 */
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
  IconRefreshTask(Launcher launcher, ViewGroup container, String iconType, boolean useShape)
  {
    this.launcher = launcher;
    this.container = container;
    this.iconType = iconType;
    this.useShape = useShape;
  }
  
  @Override
  public final void run()
  {
    int childCount = this.container.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = this.container.getChildAt(i);
      Object tag = child.getTag();
      if ((tag instanceof ShortcutInfo))
      {
        ShortcutInfo shortcut = (ShortcutInfo)tag;
        boolean matches = false;
        // Any other iconType matches nothing, so the run changes no view.
        if (TextUtils.equals(this.iconType, "THEME")) {
          matches = Launcher.isThemeIcon(shortcut.intent.getComponent());
        } else if (TextUtils.equals(this.iconType, "APPS")) {
          matches = Launcher.isPicksIcon(shortcut.intent.getComponent());
        }
        if (matches)
        {
          // The cast relies on every view tagged with a ShortcutInfo in this container being a
          // BubbleTextView.
          BubbleTextView iconView = (BubbleTextView)child;
          float scale = 1.0F;
          // desktop items use the desktop icon scale
          if (shortcut.container == ItemInfo.CONTAINER_DESKTOP) {
            scale = SettingsPrefs.getDesktopIconScale(this.launcher);
          }
          Bitmap icon = BitmapUtils.scaleBitmap(shortcut.getIcon(this.launcher.iconCache), scale);
          // A null scaled bitmap leaves the view's current icon in place.
          if (icon != null)
          {
            // The bitmap was already scaled by scale, and this call receives scale times the
            // desktop scale, e.g. 0.8 × 0.8 = 0.64 for a desktop item and 1.0 × 0.8 = 0.8
            // elsewhere.
            icon = IconFactory.createIconBitmap(this.launcher, icon, this.useShape, scale * SettingsPrefs.getDesktopIconScale(this.launcher));
            iconView.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(icon), null, null);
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
