/*
 * Checks the cleanup widget: a tap ends other apps' background processes, and a toast then reports
 * the memory freed as the rise in free memory. runBackgroundGame and setFreeMemory prepare the
 * shadow activity manager, and the widget tests in the lowidget package share them.
 */
package com.elneren.maxlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.elneren.cleanupwidget.CleanupWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CleanupWidgetTaskTest {

    /** Has a game run in the background, with this much memory free; gives the activity manager. */
    public static ActivityManager runBackgroundGame(Context context, long freeBytes) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A single cached process, so it is the only one there is to end, and getBackgroundPackage
        // can name it.
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
        game.processName = "com.example.game";
        game.pkgList = new String[] { "com.example.game" };
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(game));
        setFreeMemory(manager, freeBytes);
        return manager;
    }

    public static void setFreeMemory(ActivityManager manager, long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        // Replaces the memory info the shadow reports, so the widget's next read sees the new
        // figure.
        shadowOf(manager).setMemoryInfo(info);
    }

    @Test
    public void cleanupEndsOtherAppsAndShowsTheMemoryFreed() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        ActivityManager manager = runBackgroundGame(launcher, 500L << 20);

        // Placed from edit mode as a user would; the tap on the widget starts the cleanup.
        EditModeTest.placeWidget(launcher, 8080, CleanupWidget.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
        setFreeMemory(manager, 800L << 20);
        // After one second the widget reads 800 MB free against the 500 MB it saw first, so the
        // toast reports 800 - 500 = 300 MB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("300 MB of memory freed", ShadowToast.getTextOfLatestToast());
    }
}
