package com.kk.handyswipe.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.analytics.core.Analytics;

final class AppClickListener
  implements View.OnClickListener
{
  AppClickListener(FavoriteAppsPanel panel)
  {
    this.panel = panel;
  }
  
  final FavoriteAppsPanel panel;
  
  public final void onClick(View paramView)
  {
    // The content description must be "pcd_" followed by a slot index; anything else makes
    // parseInt throw.
    String str1 = paramView.getContentDescription().toString();
    if (((TextView)paramView).getText().equals(FavoriteAppsPanel.editLabel)) {
      Analytics.logEvent(this.panel.getContext(), "swipe_click_favorite_edit");
    } else {
      Analytics.logEvent(this.panel.getContext(), "swipe_click_favorite_items");
    }
    int i = Integer.parseInt(str1.replace("pcd_", ""));
    Intent localIntent = (Intent)this.panel.intentsByIndex.get(i);
    // A failed launch is ignored, and the close-panel broadcast is sent either way.
    try
    {
      this.panel.getContext().startActivity(localIntent);
    }
    catch (Exception localException) {}
    this.panel.getContext().sendBroadcast(new Intent("com.kk.handyswipe.action_close_panel"));
  }
}
