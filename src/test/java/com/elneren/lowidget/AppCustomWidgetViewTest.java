/*
 * Checks both outcomes of a tap on the custom widget tile, on a launcher started by the
 * DesktopWidgets helpers. Before the widget's package is installed, a tap opens its store page;
 * once it is installed, a tap broadcasts a request to add that package's widget. The request
 * carries the tile's screen, cell and span.
 */
package com.elneren.lowidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.elneren.maxlauncher.AppItemInfo;
import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppCustomWidgetViewTest {

    @Test
    public void tapPlacesTheWidgetOfAnInstalledPackageAndElseOpensItsStorePage() throws Exception {
        Launcher launcher = DesktopWidgets.startLauncher();
        AppCustomWidgetView tile = (AppCustomWidgetView) LauncherWidgetView.create(launcher, 8086);
        // Placed with a 4 by 1 span; the returned item records which screen it went to.
        AppItemInfo item = DesktopWidgets.place(launcher, tile, 4, 1);

        tile.findViewById(R.id.app_custom).performClick();
        assertEquals("market://details?id=com.kk.superwidget",
                shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString());

        // Installing the package switches the tile from the store path to the add path.
        DesktopWidgets.installApp("com.kk.superwidget", "Super widget");
        tile.findViewById(R.id.app_custom).performClick();
        List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        // Takes the last broadcast, since the launcher may have sent others before.
        Intent add = sent.get(sent.size() - 1);
        assertEquals("com.elneren.maxlauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT", add.getAction());
        assertEquals(new ComponentName("com.kk.superwidget", "com.kk.superwidget.receiver.AppWidget_4X1"),
                add.getParcelableExtra("extra_widget_componentname"));
        assertEquals(item.screen, add.getLongExtra("extra_widget_screen", -1));
        // The tile sits at the first cell of its screen, so the added widget takes that cell.
        assertArrayEquals(new int[] { 0, 0 }, add.getIntArrayExtra("extra_widget_cell"));
        assertArrayEquals(new int[] { 4, 1 }, add.getIntArrayExtra("extra_widget_span"));
    }
}
