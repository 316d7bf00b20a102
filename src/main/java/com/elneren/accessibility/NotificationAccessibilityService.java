/*
 * Forwards window and notification changes seen by this accessibility service as
 * CHANGE_NOTIFICATION broadcasts that only this app's own package receives. A window change sends
 * the foreground package with a clean flag. A notification change sends the package, the small
 * icon id, the event text and the large icon bitmap inside a nested bundle. The static isRunning
 * flag is set on connect and cleared on unbind, interrupt or stopService. For the phone package, a
 * missed-call notification sets skipPhoneEvent, so the next phone window change sends no clean
 * broadcast for it.
 */
package com.elneren.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

public class NotificationAccessibilityService extends AccessibilityService {
    /**
     * Static, so any code in the process can read whether the service is bound.
     */
    public static boolean isRunning;

    /**
     * Set by a missed-call notification from the phone package and reset by the next phone
     * window-state event, so exactly one such event is skipped.
     */
    private boolean skipPhoneEvent = false;

    public boolean onUnbind(Intent intent) {
        isRunning = false;
        return super.onUnbind(intent);
    }

    protected void onServiceConnected() {
        isRunning = true;
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();
        if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            try {
                // Any exception in this branch, such as from a null package name, is swallowed by
                // the empty catch below.
                String packageName = (String) event.getPackageName();
                if (packageName.equals("com.android.phone")) {
                    // Example: a missed-call notification sets the flag, the phone window then
                    // opens and only resets it, and the phone window change after that broadcasts
                    // again.
                    if (!skipPhoneEvent) {
                        Intent intent = new Intent("com.elneren.maxlauncher.accessibility.CHANGE_NOTIFICATION");
                        intent.putExtra("extra_notification_package", packageName);
                        intent.putExtra("extra_notification_icon_clean", true);
                        intent.setPackage(getPackageName());
                        getApplicationContext().sendBroadcast(intent);
                    } else {
                        skipPhoneEvent = false;
                    }
                    return;
                }
                // Every other package's window change sends the same clean broadcast as an
                // unskipped phone event.
                Intent intent = new Intent("com.elneren.maxlauncher.accessibility.CHANGE_NOTIFICATION");
                intent.putExtra("extra_notification_package", packageName);
                intent.putExtra("extra_notification_icon_clean", true);
                intent.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent);
            } catch (Exception exception) {

            }
        } else if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            String packageName = (String) event.getPackageName();
            Parcelable parcelableData = event.getParcelableData();
            // Notification events without a Notification parcelable are ignored.
            if ((parcelableData instanceof Notification)) {
                Notification notification = (Notification) parcelableData;
                try {
                    // Phone notifications pass only when their icon is the system's missed-call
                    // icon. That match also arms skipPhoneEvent for the next window event.
                    if (packageName.equals("com.android.phone")) {
                        if (notification.icon != android.R.drawable.stat_notify_missed_call) {
                            return;
                        } else {
                            skipPhoneEvent = true;
                        }
                    }

                    // largeIcon may be null, in which case the bundle carries a null entry.
                    Bitmap largeIcon = notification.largeIcon;
                    Intent intent = new Intent("com.elneren.maxlauncher.accessibility.CHANGE_NOTIFICATION");
                    intent.putExtra("extra_notification_package", packageName);
                    intent.putExtra("extra_notification_icon_id", notification.icon);
                    // getText returns a list, so toString gives its bracketed form, e.g. "[Title,
                    // body]".
                    intent.putExtra("extra_notification_text", event.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_notification_large_bitmap", largeIcon);
                    intent.putExtra("extra_notification", bundle);
                    intent.setPackage(getPackageName());
                    getApplicationContext().sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    public void onInterrupt() {
        isRunning = false;
    }

    public static void startListening(Context context) {
        Intent intent = new Intent(context, NotificationAccessibilityService.class);
        // isRunning is left to onServiceConnected, onUnbind and onInterrupt: the system binds the
        // service only once the user has enabled it.
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, NotificationAccessibilityService.class);
        // Cleared at once here rather than waiting for onUnbind.
        isRunning = false;
        context.stopService(intent);
    }
}
