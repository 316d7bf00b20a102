/*
 * Runs the battery saver tool with a stored battery broadcast and three running processes, then
 * checks the level it shows, that the sweep finished and which app was stopped.
 */
package com.mirevik;

import static com.mirevik.ToolsTestSupport.context;
import static com.mirevik.ToolsTestSupport.runProcesses;
import static com.mirevik.ToolsTestSupport.startTool;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {

    @Test
    public void theSweepStopsTheBackgroundAppsAndShowsTheResult() {
        // The system keeps its last battery broadcast.
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Pids are 101, 102 and 103; this app's own process is in the list, yet the result counts
        // one stopped app and the mail package is the one killed in the background.
        runProcesses(101, "com.example.mail", context().getPackageName());

        BatterySaverActivity activity = startTool(BatterySaverActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // A level of 40 on a scale of 50 is shown as 40 * 100 / 50 = 80.
        assertEquals(80, activity.levelView.getProgress());
        // A progress of 100 means the sweep ran to its end before the looper emptied.
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals("Background apps stopped: 1",
                ((TextView) activity.findViewById(ViewRes.saverResult)).getText().toString());
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.mail", shadowOf(activityManager).getBackgroundPackage());
    }
}
