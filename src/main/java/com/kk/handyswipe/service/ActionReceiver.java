/*
 * Turns the broadcasts that HandySwipeService registers for into calls on that service and its
 * package-private panel field. Restart is the only action that creates a panel when there is none;
 * the others do nothing without a panel. Opening logs an analytics event that records the dock
 * side, then opens the panel. Errors from the panel's setItems and clearBlur calls are printed and
 * not rethrown, so one bad call does not stop later broadcasts.
 */
package com.kk.handyswipe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.analytics.agent.Analytics;
import com.kk.handyswipe.SwipeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ActionReceiver extends BroadcastReceiver {
    final HandySwipeService service;

    ActionReceiver(HandySwipeService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.kk.handyswipe.action_restart_switch")) {
            if (service.panel == null) {
                // The new manager is stored on the service, so later actions and the service's own
                // methods use it.
                service.panel = new SwipeManager(service, service);
            }
            service.panel.reset();
        } else if (action.equals("com.kk.handyswipe.action_close_panel")) {
            service.closePanel();
        } else if (action.equals("com.kk.handyswipe.actin_show_toast")) {
            String text = intent.getStringExtra("toast_content");
            service.showToast(text);
        } else if (action.equals("com.kk.handyswipe_action_reveal_drag_layout")) {
            // nothing to do for this action
        } else if (action.equals("com.kk.handyswipe.action_open_panel")) {
            // LEFT is the default when the extra is missing; any other gravity is logged as
            // dock_right.
            int gravity = intent.getIntExtra("gravity", Gravity.LEFT);
            String type = gravity == Gravity.LEFT ? "dock_left" : "dock_right";
            Map<String, String> values = new HashMap<>();
            values.put("type", type);
            Analytics.logEvent(context, "swipe_open_from_para", values);
            service.openPanel(gravity);
        } else if (action.equals("com.kk.handyswipe_action_recent_task")) {
            // The list is passed to setItems as it arrives, null included when the extra is
            // missing.
            ArrayList<String> appsStrArray = intent.getStringArrayListExtra("recentTasks");
            if (service.panel != null) {
                try {
                    service.panel.setItems(appsStrArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            if (service.panel != null) {
                try {
                    service.panel.clearBlur();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
