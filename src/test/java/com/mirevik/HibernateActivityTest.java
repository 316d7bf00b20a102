/*
 * Installs apps and runs fourteen processes, then checks the hibernate tool's list. User apps sit
 * under a pinned "Running apps" header and system apps under "Running system apps". The first
 * header stays pinned when the list is scrolled past it, and tapping an app row kills that app in
 * the background. label builds the view for a position and reads its label text.
 */
package com.mirevik;

import static com.mirevik.ToolsTestSupport.context;
import static com.mirevik.ToolsTestSupport.installApp;
import static com.mirevik.ToolsTestSupport.runProcesses;
import static com.mirevik.ToolsTestSupport.startTool;
import static com.mirevik.ToolsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HibernateActivityTest {

    static String label(PinnedSectionListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(ViewRes.hibernateLabel))
                .getText().toString();
    }

    @Test
    public void runningAppsShowUnderPinnedSectionsAndATapHibernatesOne() throws Exception {
        installApp("com.example.mail", "Mail", false);
        // A label may be styled text.
        installApp("com.android.settings", Html.fromHtml("<b>Settings</b>"), true);
        // Mail has a second process, :sync, and this app's own process is also running.
        String[] processes = new String[14];
        processes[0] = "com.example.mail";
        processes[1] = "com.example.mail:sync";
        for (int i = 0; i < 10; i++) {
            installApp("com.example.app" + i, "App " + i, false);
            processes[i + 2] = "com.example.app" + i;
        }
        processes[12] = "com.android.settings";
        processes[13] = context().getPackageName();
        runProcesses(101, processes);

        HibernateActivity activity = startTool(HibernateActivity.class);
        final PinnedSectionListView list = (PinnedSectionListView) activity.findViewById(ViewRes.hibernateList);
        // Fourteen entries are the two headers plus twelve app rows.
        waitFor(() -> list.getAdapter().getCount() == 14);

        String[] labels = { "Running apps", "Mail", "App 0", "Running system apps", "Settings" };
        int[] positions = { 0, 1, 2, 12, 13 };
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(list, positions[i]));
            // Header rows have the pinned view type, and the app rows do not.
            assertEquals(labels[i].startsWith("Running"),
                    PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(positions[i])));
        }
        // Scrolled past its top, a section's header stays pinned above its rows.
        list.setSelectionFromTop(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.pinnedSection.position);

        // Position 1 is Mail; the activity manager must record com.example.mail as the package
        // killed in the background.
        shadowOf(list).performItemClick(1);
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.mail", shadowOf(activityManager).getBackgroundPackage());
    }
}
