/*
 * Starts the CPU monitor with one installed app whose process is the test's own JVM, then advances
 * the main looper past the countdown. It checks the list of per-app CPU shares and that the level
 * animation has stopped. It also checks that tapping a row opens the system's app details screen
 * for that package.
 */
package com.mirevik;

import static com.mirevik.ToolsTestSupport.installApp;
import static com.mirevik.ToolsTestSupport.runProcesses;
import static com.mirevik.ToolsTestSupport.startTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CPUMonitorActivityTest {

    @Test
    public void afterTheCountdownTheAppsCpuSharesAreListedAndATapOpensTheAppsDetails() throws Exception {
        // A label may be styled text.
        installApp("com.example.mail", Html.fromHtml("<b>Mail</b>"), false);
        // The app's process is this test's own, so /proc gives real times.
        runProcesses((int) ProcessHandle.current().pid(), "com.example.mail");

        // The level animation's frames move the clock on, so the start runs through the countdown.
        CPUMonitorActivity activity = startTool(CPUMonitorActivity.class);
        // Three seconds of looper time bring the countdown to zero and let the list be filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, activity.countdown);

        ListView list = activity.listView;
        assertEquals(View.GONE, activity.countdownView.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The bold label shows as plain text in the row.
        assertEquals("Mail", ((TextView) row.findViewById(ViewRes.app_label)).getText().toString());
        // The share has one or more digits, a dot, one digit and a percent sign, such as 3.5%; its
        // value comes from real /proc times, so only the form is checked.
        assertTrue(((TextView) row.findViewById(ViewRes.cpu_percent)).getText().toString().matches("\\d+\\.\\d%"));
        // The level animation has stopped.
        int level = activity.levelValue;
        // One more second of looper time must leave levelValue unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(level, activity.levelValue);

        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The intent's data is a package URI for the tapped row's app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());
    }
}
