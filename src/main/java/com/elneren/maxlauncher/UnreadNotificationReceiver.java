package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Counts the notifications that NotificationAccessibilityService reports for each app; a report
 * to clean (the app's window was shown) clears the app's count. The launcher then shows the counts
 * on the icons.
 */
final class UnreadNotificationReceiver extends BroadcastReceiver {
    final Launcher launcher;

    UnreadNotificationReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("extra_notification_package");
        if (packageName == null) {
            return;
        }
        if (intent.getBooleanExtra("extra_notification_icon_clean", false)) {
            launcher.unreadCounts.remove(packageName);
        } else {
            Integer count = launcher.unreadCounts.get(packageName);
            launcher.unreadCounts.put(packageName, count == null ? 1 : count + 1);
        }
        launcher.updateUnreadViews();
    }
}
