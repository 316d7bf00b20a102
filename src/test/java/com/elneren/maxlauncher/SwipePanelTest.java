package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.LauncherServiceTest.windows;
import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.cleanupwidget.CleanupWidgetHelper;
import com.kk.handyswipe.IdRes;
import com.kk.handyswipe.activity.ChoseAppsActivity;
import com.kk.handyswipe.activity.PanelActiivity;
import com.kk.handyswipe.activity.SettingsActivity;
import com.kk.handyswipe.animation.view.RevealFrameLayout;
import com.kk.handyswipe.service.HandySwipeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipePanelTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The edge strips, by their descriptions. */
    static List<String> edges() {
        List<String> edges = new ArrayList<String>();
        for (View view : windows()) {
            if (view.getContentDescription() != null && view.getContentDescription().toString().contains("_")) {
                edges.add(view.getContentDescription().toString());
            }
        }
        return edges;
    }

    static View edge(String description) {
        for (View view : windows()) {
            if (description.equals(view.getContentDescription())) {
                return view;
            }
        }
        return null;
    }

    /** The open panel's container, or null. */
    static RevealFrameLayout panel() {
        for (View view : windows()) {
            if (view instanceof RevealFrameLayout) {
                return (RevealFrameLayout) view;
            }
        }
        return null;
    }

    static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, dx, 500, 0));
        idle(1000);
    }

    static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    static void send(Intent intent) {
        context().sendBroadcast(intent);
        idle(1000);
    }

    /** Starts the launcher, whose receiver answers the swipe panel; its services are not run. */
    static void startLauncher() {
        Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(app()).clearStartedServices();
    }

    /** Starts LauncherService the way the launcher does, with the swipe setting. */
    static LauncherService startLauncherService() {
        LauncherService.applySwipeEnabled(context());
        Intent intent = shadowOf(app()).getNextStartedService();
        return Robolectric.buildService(LauncherService.class, intent).create().startCommand(0, 1).get();
    }

    @Before
    public void inForeground() {
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo(context().getPackageName(), 1, new String[0]);
        launcher.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(launcher));
    }

    @Test
    public void edgeDragOpensThePanelWithToolsFavouritesAndRecentApps() {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.example.mail", "Mail");
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.mail").setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000)
                        .setLastTimeUsed(now - 1000).setTotalTimeInForeground(59000).build());
        startLauncher();
        startLauncherService();
        assertEquals(Arrays.asList("left_edge", "left_bottom", "right_edge", "right_bottom"), edges());

        drag(edge("left_edge"), 40);
        assertNull(panel());
        drag(edge("left_edge"), 80);
        RevealFrameLayout panel = panel();
        assertNotNull(panel);
        // The launcher has answered the panel's request with the recent tasks.
        assertEquals("com.kk.handyswipe_action_recent_task", lastBroadcast().getAction());
        ViewGroup tabs = (ViewGroup) panel.findViewById(IdRes.indicator);
        assertEquals("Tools", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Favourites", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Recent", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Tools switch the device's settings and open apps.
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        panel.findViewById(R.id.set1ImageView).performClick();
        assertTrue(wifi.isWifiEnabled());
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        panel.findViewById(R.id.modecycletImageView).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        panel.findViewById(R.id.cameraImageView).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app()).getNextStartedActivity().getAction());

        // The camera closed the panel; open it again from the right edge.
        idle(1000);
        assertNull(panel());
        drag(edge("right_bottom"), 100);
        panel = panel();
        assertEquals("WhatsApp", text(panel, IdRes.favoriteView0).getText().toString());
        assertEquals("Add", text(panel, IdRes.favoriteView1).getText().toString());
        text(panel, IdRes.favoriteView1).performClick();
        assertEquals(ChoseAppsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        idle(1000);

        drag(edge("left_edge"), 80);
        panel = panel();
        ((ViewGroup) panel.findViewById(IdRes.indicator)).getChildAt(2).performClick();
        idle(1000);
        assertEquals("Mail", text(panel, R.id.lbl0).getText().toString());
        text(panel, R.id.lbl0).performClick();
        assertEquals("com.example.mail", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
        idle(1000);
        assertNull(panel());

        drag(edge("left_edge"), 80);
        panel().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertNull(panel());
    }

    @Test
    public void favouritesChooserKeepsAtMostElevenApps() throws Exception {
        for (int i = 0; i < 12; i++) {
            installApp("com.example.app" + i, "App " + i);
        }
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class).setup().get();
        ListView list = (ListView) chooser.findViewById(IdRes.appList);
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < 12; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        chooser.findViewById(IdRes.chooseButton).performClick();
        String stored = context().getSharedPreferences("key_shared_preferences_handy_swipe", 0).getString("key_chose_favor_apps", "");
        assertEquals(11, stored.split(";").length);
        assertTrue(chooser.isFinishing());
    }

    static void clickSetting(SettingsActivity settings, int position) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
        idle(1000);
    }

    @Test
    public void swipeSettingsSwitchTheStripsEverywhereAndTheTriggerArea() {
        startLauncher();
        LauncherService service = startLauncherService();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(",left,right", PreferenceManager.getDefaultSharedPreferences(context()).getString("trigger_area_position", null));

        // Off: the launcher hears the switch and has the service take the strips away.
        clickSetting(settings, 0);
        assertEquals("com.kk.handyswipe_action_swipe_service", lastBroadcast().getAction());
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 2);
        assertTrue(edges().isEmpty());
        clickSetting(settings, 0);
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 3);
        assertEquals(4, edges().size());

        // Away from the launcher the panel opens only with "swipe everywhere".
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        drag(edge("left_edge"), 80);
        assertNull(panel());
        clickSetting(settings, 1);
        drag(edge("left_edge"), 80);
        assertNotNull(panel());
        send(new Intent("com.kk.handyswipe.action_close_panel"));

        clickSetting(settings, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        idle(200);
        int strips = windows().size();
        shadowOf(dialog).clickOnItem(0);
        assertEquals(strips - 2, windows().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).getString("trigger_area_position", null).contains("left"));
        assertEquals(Arrays.asList("right_edge", "right_bottom"), edges());
    }

    @Test
    public void panelActivityRunsItsPendingAction() {
        installApp("com.example.calculator", "Calculator");
        PanelActiivity.pendingAction = 4;
        PanelActiivity activity = Robolectric.buildActivity(PanelActiivity.class).setup().get();
        assertEquals("com.example.calculator", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("com.kk.handyswipe.action_close_panel", lastBroadcast().getAction());
        assertEquals(0, PanelActiivity.pendingAction);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void standaloneServiceHostsThePanel() {
        HandySwipeService service = Robolectric.buildService(HandySwipeService.class).create().startCommand(0, 1).get();
        assertEquals(4, edges().size());
        send(new Intent("com.kk.handyswipe.action_open_panel").putExtra("gravity", 5));
        assertNotNull(panel());
        send(new Intent("com.kk.handyswipe.actin_show_toast").putExtra("toast_content", "120"));
        assertEquals("120 MB released", text(windows().get(windows().size() - 1), IdRes.toastText).getText().toString());
        send(new Intent("com.kk.handyswipe.action_close_panel"));
        assertNull(panel());

        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("trigger_area_position", ",left").commit();
        send(new Intent("com.kk.handyswipe.action_restart_switch"));
        assertEquals(Arrays.asList("left_edge", "left_bottom"), edges());
        service.onDestroy();
        assertTrue(edges().isEmpty());
    }

    @Test
    public void memoryBarCleanupStepsWithTheClockAndLeavesTheMainThreadFree() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = CleanupWidgetHelper.getTotalMemory() / 2;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Robolectric.buildService(HandySwipeService.class).create().startCommand(0, 1);
        send(new Intent("com.kk.handyswipe.action_open_panel").putExtra("gravity", 5));
        panel().findViewById(R.id.memory_progressbar).performClick();
        // What is due now runs: the first step, and no sleeping through the rest.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, toasts());
        idle(5000);
        assertEquals(1, toasts());
    }

    /** The freed-memory messages sent so far. */
    static int toasts() {
        int count = 0;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.kk.handyswipe.actin_show_toast".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }
}
