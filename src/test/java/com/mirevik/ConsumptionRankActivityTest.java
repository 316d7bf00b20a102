/*
 * Feeds the usage stats service screen and foreground events, starts the consumption ranking tool,
 * and checks the order of its rows. The screen's time and each app's foreground time are ranked
 * largest first, each row has a bar, and a tap opens app details. A second test sorts AppUsageItem
 * values directly to check that two uses less than one apart still order by size.
 */
package com.mirevik;

import static com.mirevik.ToolsTestSupport.context;
import static com.mirevik.ToolsTestSupport.installApp;
import static com.mirevik.ToolsTestSupport.startTool;
import static com.mirevik.ToolsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionRankActivityTest {
    /**
     * Milliseconds in a minute; every event time is an offset back from now.
     */
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void appsAndTheScreenAreRankedByUseAndATapOpensDetails() throws Exception {
        installApp("com.example.mail", "Mail", false);
        installApp("com.example.maps", "Maps", false);
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(
                (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE));
        // The screen is on from 90 to 10 minutes ago, 80 minutes; Maps is in front for 10 minutes
        // and Mail for 30.
        usage.addEvent("android", now - 90 * MINUTE, UsageEvents.Event.SCREEN_INTERACTIVE);
        usage.addEvent("com.example.maps", now - 80 * MINUTE, UsageEvents.Event.MOVE_TO_FOREGROUND);
        usage.addEvent("com.example.maps", now - 70 * MINUTE, UsageEvents.Event.MOVE_TO_BACKGROUND);
        usage.addEvent("com.example.mail", now - 60 * MINUTE, UsageEvents.Event.MOVE_TO_FOREGROUND);
        usage.addEvent("com.example.mail", now - 30 * MINUTE, UsageEvents.Event.MOVE_TO_BACKGROUND);
        usage.addEvent("android", now - 10 * MINUTE, UsageEvents.Event.SCREEN_NON_INTERACTIVE);

        final ConsumptionRankActivity activity = startTool(ConsumptionRankActivity.class);
        // The list is ready once the loading view is gone; waitFor advances the looper until then.
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);

        ListView list = (ListView) activity.findViewById(ViewRes.rankList);
        String[] labels = { "System", "Mail", "Maps" };
        // The order System, Mail, Maps follows the spans of 80, 30 and 10 minutes from largest to
        // smallest.
        int[] progress = { 67, 26, 9 };
        assertEquals(3, list.getAdapter().getCount());
        View mail = null;
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], ((TextView) row.findViewById(ViewRes.rank_label)).getText().toString());
            assertEquals(progress[i], ((ProgressBar) row.findViewById(ViewRes.rank_progress)).getProgress());
            // Keeps the row at position 1, Mail, for the click below.
            mail = i == 1 ? row : mail;
        }

        mail.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());
    }

    @Test
    public void usesLessThanOneApartStillRankHighestFirst() {
        ArrayList<AppUsageItem> items = new ArrayList<>();
        items.add(new AppUsageItem(context(), PowerCategory.SCREEN, 5.2));
        items.add(new AppUsageItem(context(), PowerCategory.IDLE, 5.7));
        // 5.7 must sort before 5.2, so the comparison has to keep the fraction; truncated to int,
        // both would compare equal.
        Collections.sort(items);
        assertEquals(PowerCategory.IDLE, items.get(0).getCategory());
    }
}
