/*
 * A started service that keeps one SwipeManager panel alive and listens for the broadcasts that
 * drive it. Each start moves the service to the foreground, disables any existing panel, creates
 * one if needed and enables it. It then registers the ActionReceiver for seven actions, removing
 * any earlier registration first. The receiver calls back into closePanel, openPanel and
 * showToast, and may replace panel directly. onDestroy closes the panel, disables it and
 * unregisters the receiver.
 */
package com.kk.handyswipe.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.kk.handyswipe.SwipeManager;
import com.kk.handyswipe.panel.PanelMarker;

public class HandySwipeService extends Service implements PanelMarker {
    private final int notificationId = 271849286;

    /**
     * Package-private so that ActionReceiver can create the panel and call it.
     */
    SwipeManager panel;
    /**
     * One receiver object per service instance, so each unregister call refers to the same
     * registration.
     */
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);

    public HandySwipeService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            intent.getBooleanExtra("extra_boot_completed", false);
        }
        try {
            // Any failure from startForeground is swallowed, so the panel is still set up if the
            // service cannot be promoted.
            Notification notification = new Notification();
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            startForeground(notificationId, notification);
        } catch (Exception e) {
        }
        // Disabling first means a repeated start reuses the same panel and enables it exactly once
        // more.
        releasePanel();

        // create panel.
        if (panel == null) {
            panel = new SwipeManager(this, this);
        }
        panel.enable();

        // register intent receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kk.handyswipe.action_close_panel");
        intentFilter.addAction("com.kk.handyswipe.actin_show_toast");
        intentFilter.addAction("com.kk.handyswipe_action_reveal_drag_layout");
        intentFilter.addAction("com.kk.handyswipe.action_open_panel");
        intentFilter.addAction("com.kk.handyswipe_action_recent_task");
        intentFilter.addAction("com.kk.handyswipe.action_restart_switch");
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // A repeated start registers the receiver once only.
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, which is the case on the first start.
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED stops other apps from sending these actions; system broadcasts
            // such as the wallpaper change still arrive.
            registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, intentFilter);
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    private void releasePanel() {
        if (panel != null) {
            try {
                panel.disable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing without a panel; errors from the panel are printed, not rethrown.
     */
    public final void closePanel() {
        if (panel != null) {
            try {
                panel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void openPanel(int gravity) {
        if (panel != null) {
            try {
                panel.open(gravity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showToast(String text) {
        // Null or empty text is ignored, so only non-empty messages reach the panel.
        if (panel != null && text != null && !text.isEmpty()) {
            panel.showToast(text);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing comes before disabling, the same order the panel goes through when the
        // receiver's close action is followed by a restart.
        closePanel();
        releasePanel();
        try {
            // Caught because the service can be destroyed before any start has registered the
            // receiver.
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
