/*
 * Handles taps on favorite-panel slots: it logs one of two analytics events, launches the intent
 * that FavoriteAppsPanel stored for the slot, then broadcasts a close-panel action.
 */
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
  
  public final void onClick(View view)
  {
    String description = view.getContentDescription().toString();
    // Slot text equal to editLabel marks the add-apps entry, which gets its own event name.
    if (((TextView)view).getText().equals(FavoriteAppsPanel.editLabel)) {
      Analytics.logEvent(this.panel.getContext(), "swipe_click_favorite_edit");
    } else {
      Analytics.logEvent(this.panel.getContext(), "swipe_click_favorite_items");
    }
    // "pcd_3" yields index 3, the key under which the panel stored that slot's intent.
    int index = Integer.parseInt(description.replace("pcd_", ""));
    Intent intent = (Intent)this.panel.intentsByIndex.get(index);
    try
    {
      this.panel.getContext().startActivity(intent);
    }
    catch (Exception ignored) {}
    // Sent even when the launch throws, because the exception is swallowed above.
    this.panel.getContext().sendBroadcast(new Intent("com.kk.handyswipe.action_close_panel"));
  }
}
