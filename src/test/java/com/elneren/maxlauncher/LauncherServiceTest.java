/*
 * Drives LauncherService through start commands and broadcasts, then checks the notification it
 * posts, the activities and broadcasts it starts, the windows it adds and the preferences it
 * writes. startService creates the service and delivers a first command, and later commands go
 * straight to onStartCommand with rising start ids. The notification's RemoteViews are inflated to
 * read its texts and the resource ids of its icons. The window list comes from Robolectric's
 * shadow window manager. One test covers the settings screen that picks the notification entries
 * and asks the service to rebuild.
 */
package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.notificationtoolbar.NotificationToolbarMoreActivity;
import com.elneren.sidebar.SidebarOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {

    static LauncherService startService(Intent intent) {
        // startCommand(0, 1) uses flags 0 and start id 1, so the later direct calls use start ids
        // from 2 upward.
        return Robolectric.buildService(LauncherService.class, intent).create().startCommand(0, 1).get();
    }

    static Intent command(String action, int flags) {
        // The action is the service's name plus the command, and the flags pass through setFlags
        // unchanged.
        return new Intent(context(), LauncherService.class)
                .setAction("com.elneren.maxlauncher.LauncherService." + action).setFlags(flags);
    }

    /** What a tap on a notification button sends. */
    static Intent tap(int operation) {
        // A tap carries its operation code, plus extra_tools_notify_com when it opens a shortcut.
        return command("ACTION_NOTIFICATION", 0).putExtra("extra_tools_notify_operation", operation);
    }

    static List<View> windows() {
        // Lists the views added through the window manager, which shows whether the toast or the
        // sidebar handle is attached.
        ShadowWindowManagerImpl windowManager = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /** The posted notification, laid out; image ids give the drawable they show. */
    static View notificationView() {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification, and every call reads it again so later
        // states show.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Applying the RemoteViews to a FrameLayout parent gives real views whose ids can be
        // searched.
        return notification.contentView.apply(context(), new FrameLayout(context()));
    }

    static int shownIcon(View notification, int imageId) {
        // Reads back the drawable resource the ImageView was set from.
        return shadowOf(((ImageView) notification.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toolsNotificationSwitchesWifiDataTorchAndOpensAllAppsAndShortcuts() throws Exception {
        installApp("com.example.mail", "Mail");
        // Five entries: four tools and one shortcut, given as a flattened component.
        PreferenceStore.SettingsPrefs.setToolsNotifyItems(context(), "tool_wifi;tool_data;tool_flashlight;tool_all_apps;com.example.mail/com.example.mail.Main");
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Wi-Fi starts on and a camera flash is declared before the service starts.
        shadowOf(context().getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        // The first command is a tap with operation 100, and the checks below read the
        // notification it leaves.
        LauncherService service = startService(tap(100));

        View shown = notificationView();
        assertEquals("Wi-Fi", ((TextView) shown.findViewById(R.id.tools_notify_text1)).getText().toString());
        assertEquals("Mail", ((TextView) shown.findViewById(R.id.tools_notify_text6)).getText().toString());
        assertEquals(R.drawable.switch_wifi_on, shownIcon(shown, R.id.tools_notify_image1));

        // Each later tap goes straight to onStartCommand, and the notification is read again to
        // see its icon change.
        service.onStartCommand(tap(2), 0, 2);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.switch_wifi_off, shownIcon(notificationView(), R.id.tools_notify_image1));

        service.onStartCommand(tap(4), 0, 3);
        assertEquals(R.drawable.switch_flash_light_state_on, shownIcon(notificationView(), R.id.tools_notify_image3));

        // Apps cannot switch mobile data: the system's setting opens; the icon follows the state.
        service.onStartCommand(tap(3), 0, 4);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(service).getNextStartedActivity().getAction());
        // The data icon follows this mobile_state broadcast rather than the tap; the idle lets the
        // receiver run first.
        context().sendBroadcast(new Intent("con.lo.launcher.ACTION_MOBILE_STATE").putExtra("mobile_state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_network_on, shownIcon(notificationView(), R.id.tools_notify_image2));

        service.onStartCommand(tap(6), 0, 5);
        // The all-apps tap does two things: it starts Launcher with a boolean extra, and it
        // broadcasts ACTION_ALL_APPS with the int 1 under the same key, which the launcher reads
        // as the drawer page.
        Intent launcher = shadowOf(service).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false));
        // The last broadcast is taken because the service may have sent others before it.
        Intent allApps = shadowOf(service).getBroadcastIntents().get(shadowOf(service).getBroadcastIntents().size() - 1);
        assertEquals("com.elneren.maxlauncher.ACTION_ALL_APPS", allApps.getAction());
        assertEquals(1, allApps.getIntExtra("EXTRA_IS_START_ALL_APPS", -1));

        // A shortcut tap names its component in extra_tools_notify_com, and that activity is
        // started.
        service.onStartCommand(tap(10).putExtra("extra_tools_notify_com", "com.example.mail/com.example.mail.Main"), 0, 6);
        assertEquals("com.example.mail.Main", shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        service.onStartCommand(tap(1), 0, 7);
        assertEquals(NotificationToolbarMoreActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boostKillsBackgroundAppsAndShowsTheMemoryReleased() throws Exception {
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 7, new String[] { "com.example.game" });
        // The single cached process is the one the boost is expected to kill.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(Arrays.asList(game));
        final ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 500L << 20 is 500 × 1,048,576 = 524,288,000 bytes, which is 500 MB.
        memory.availMem = 500L << 20;
        shadowOf(activityManager).setMemoryInfo(memory);
        // The device frees 300 MB while the boost runs.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> {
            memory.availMem = 800L << 20;
            shadowOf(activityManager).setMemoryInfo(memory);
            runnable.run();
        });
        LauncherService service = startService(tap(100));
        service.onStartCommand(tap(0), 0, 2);

        // The toast view is set only after the boost finishes, so the test waits for it.
        waitFor(() -> service.cleanToastView != null);
        // getBackgroundPackage holds the package last passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("300 MB released", service.cleanToastView.getText().toString());
        // The toast shows in its own window rather than inside an activity.
        assertTrue(windows().contains(service.cleanToastView));
    }

    @Test
    public void moreScreenChoosesTheNotificationsToolsAndApps() {
        installApp("com.example.mail", "Mail");
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        // The search starts at row 5 and moves down until the label is Mail; if Mail were not
        // listed, the loop would run past the end.
        int mail = 5;
        while (!"Mail".equals(list.getItemAtPosition(mail))) {
            mail++;
        }
        // Row 0 starts checked.
        assertTrue(list.isItemChecked(0));
        // A sixth entry finds no free slot.
        list.performItemClick(null, mail, mail);
        assertFalse(list.isItemChecked(mail));
        // Unchecking row 1 frees a slot, so the second click on Mail is accepted and Mail is
        // stored last.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, mail, mail);
        assertEquals("tool_boost;tool_data;tool_flashlight;tool_all_apps;com.example.mail/com.example.mail.Main",
                PreferenceStore.SettingsPrefs.getToolsNotifyItems(context()));
        // Saving also starts the service with operation 8, which asks it to rebuild the
        // notification.
        Intent rebuild = shadowOf(more).getNextStartedService();
        assertEquals(8, rebuild.getIntExtra("extra_tools_notify_operation", -1));
    }

    static void send(String action) {
        // Drains the main looper directly so the service's receivers have run before the next
        // check.
        context().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sidebarShowsHidesAndTogglesWithItsHandleAndFollowsItsSettings() {
        // The sidebar is started with flags 300, and its handle must be attached as a window.
        LauncherService service = startService(command("ACTION_SIDEBAR", 300));
        SidebarOverlay sidebar = service.sidebarOverlay;
        assertTrue(windows().contains(sidebar.getHandle()));

        // The handle click only posts the show, so the looper is drained before checking.
        sidebar.getHandle().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sidebar.isShowing());
        // Toggling hides the open overlay, and turning the screen off hides it as well.
        send("com.mm.launcher.toucher.ACTION_TOGGLE_OVERLAY");
        assertFalse(sidebar.isShowing());
        send("com.mm.launcher.toucher.ACTION_SHOW_OVERLAY");
        assertTrue(sidebar.isShowing());
        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(sidebar.isShowing());

        // Hiding and showing the handle removes its window and adds it back.
        send("com.mm.launcher.toucher.ACTION_HANDLE_HIDE");
        assertFalse(windows().contains(sidebar.getHandle()));
        send("com.mm.launcher.toucher.ACTION_HANDLE_SHOW");
        assertTrue(windows().contains(sidebar.getHandle()));

        // No broadcast is sent: writing the preferences alone changes the handle. An opacity of 30
        // out of 100 gives alpha 0.3, and disabling the handle removes its window.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putInt("pref_toucher_drag_handle_opacity", 30).putBoolean("pref_toucher_handle_enabled", false).commit();
        assertFalse(windows().contains(sidebar.getHandle()));
        assertEquals(0.3f, sidebar.getHandle().getAlpha(), 0.001f);

        // After a second command with flags 301, ACTION_SHOW_OVERLAY no longer shows the overlay.
        service.onStartCommand(command("ACTION_SIDEBAR", 301), 0, 2);
        send("com.mm.launcher.toucher.ACTION_SHOW_OVERLAY");
        assertFalse(sidebar.isShowing());
    }
}
