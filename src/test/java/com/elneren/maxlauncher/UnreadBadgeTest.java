package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.LauncherTest.addItem;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.page;
import static com.elneren.maxlauncher.LauncherTest.startLauncher;
import static com.elneren.maxlauncher.LauncherTest.viewAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.elneren.accessibility.NotificationAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnreadBadgeTest {

    static AccessibilityEvent event(int type, String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        if (type == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            event.setParcelableData(new Notification());
            event.getText().add("New mail");
        }
        return event;
    }

    @Test
    public void notificationsShowOnTheAppsIconUntilTheAppIsOpened() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", ItemInfo.CONTAINER_HOTSEAT, 0, 0, 0);
        Launcher launcher = startLauncher();
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);

        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.mail"));
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.mail"));
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView mail = (BubbleTextView) viewAt(page(launcher, 0), 0, 0);
        assertEquals(2, mail.unreadCount);
        assertEquals(0, ((BubbleTextView) viewAt(launcher.hotseat, 0, 0)).unreadCount);

        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.example.mail"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mail.unreadCount);
    }
}
