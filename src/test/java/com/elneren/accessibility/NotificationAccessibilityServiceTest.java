/*
 * Robolectric tests that call the accessibility service directly with hand-built events. Each test
 * then reads the broadcasts recorded by the application's shadow, so an assertion on the count of
 * broadcasts checks both what the service sent and what it held back.
 */
package com.elneren.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationAccessibilityServiceTest {

    @Test
    public void windowChangeAsksToClearThatPackagesBadge() {
        NotificationAccessibilityService service =
                Robolectric.setupService(NotificationAccessibilityService.class);
        // A window-state change is the event meant to clear the badge of the package named on it.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.mail");
        service.onAccessibilityEvent(event);

        List<Intent> sent = Shadows.shadowOf(service.getApplication()).getBroadcastIntents();
        // Exactly one broadcast, so the event is turned into a single request and nothing else.
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("com.elneren.maxlauncher.accessibility.CHANGE_NOTIFICATION", intent.getAction());
        assertEquals("com.example.mail", intent.getStringExtra("extra_notification_package"));
        // The default is false, so this passes only if the service set the flag to true.
        assertTrue(intent.getBooleanExtra("extra_notification_icon_clean", false));
    }

    @Test
    public void ofThePhonesNotificationsOnlyMissedCallsPass() {
        NotificationAccessibilityService service =
                Robolectric.setupService(NotificationAccessibilityService.class);
        // Two phone notifications, first a call in progress, then a missed call; only the second
        // may produce a broadcast.
        for (int icon : new int[] { android.R.drawable.stat_sys_phone_call, android.R.drawable.stat_notify_missed_call }) {
            Notification notification = new Notification();
            notification.icon = icon;
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            event.setPackageName("com.android.phone");
            // The service gets the notification as the event's parcelable data, the way the system
            // delivers notification events.
            event.setParcelableData(notification);
            service.onAccessibilityEvent(event);
        }

        List<Intent> sent = Shadows.shadowOf(service.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        // The single broadcast carries the missed-call icon id; the default 0 matches no drawable,
        // so a missing extra fails.
        assertEquals(android.R.drawable.stat_notify_missed_call,
                sent.get(0).getIntExtra("extra_notification_icon_id", 0));
    }
}
