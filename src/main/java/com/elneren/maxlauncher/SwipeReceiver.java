/*
 * Routes HandySwipe broadcasts and wallpaper changes to the matching LauncherService calls for
 * restarting, resuming, filtering, opening or hiding the swipe panel. Actions that match none of
 * these are ignored.
 */
package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

/**
 * 接收HandySwipe的广播
 */
final class SwipeReceiver extends BroadcastReceiver {
    final LauncherService service;

    SwipeReceiver(LauncherService launcherservice) {
        super();
        service = launcherservice;
    }

    public final void onReceive(Context context, Intent intent) {
        // The action is compared with equals on this value, so an intent without an action throws
        // here.
        String s = intent.getAction();
        if (s.equals("com.kk.handyswipe.action_restart_switch"))
            LauncherService.restartSwipe(service);
        else if (s.equals("com.kk.handyswipe.action_close_panel"))
            service.resumeSwipe();
        else if (s.equals("com.kk.handyswipe.actin_show_toast")) {
            // The toast_content text is shown as the panel's toast.
            String s1 = intent.getStringExtra("toast_content");
            service.applySwipeFilter(s1);
            return;
        } else if (!s.equals("com.kk.handyswipe_action_reveal_drag_layout")) { //没有用到
            // When the "gravity" extra is missing, the panel opens with Gravity.LEFT.
            if (s.equals("com.kk.handyswipe.action_open_panel"))
                service.setSwipeValue(intent.getIntExtra("gravity", Gravity.LEFT));
            else if (s.equals("com.kk.handyswipe_action_recent_task"))
                LauncherService.updateSwipeRecents(service, intent.getStringArrayListExtra("recentTasks"));
            else if (s.equals("android.intent.action.WALLPAPER_CHANGED"))
                LauncherService.hideSwipePanel(service);
        }
    }
}
