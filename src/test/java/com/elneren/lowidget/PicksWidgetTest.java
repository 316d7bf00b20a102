/*
 * Checks the picks widget from end to end. Its tiles fill from the config once the picks are
 * loaded, a tile opens that pick's store page with the market scheme, and the show-all button
 * opens a list of every pick with the top-tagged one first. The second test points the widget at a
 * local config server through the picks.server system property. It then runs the config service
 * the widget asked for by hand and checks that the tiles take the new picks after the service
 * stops. Both tests wait for click listeners, because a tile is not clickable right after the
 * widget is placed.
 */
package com.elneren.lowidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.example.demo.adUtils.AppPicksConfigService;

import localserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PicksWidgetTest {

    @Test
    public void showsTheConfigPicksNotInstalledOpensAPicksStorePageAndAllOfThem() throws Exception {
        final Launcher launcher = DesktopWidgets.startLauncher();
        DesktopWidgets.installApp("com.example.scanner", "Scanner");
        // The picks' icons, as an earlier download left them in the icon cache.
        File icons = new File(launcher.getFilesDir(), "picks_icons");
        icons.mkdirs();
        // One PNG per pick, named after its package with .png. Its content only has to decode as a
        // bitmap.
        for (String pick : new String[] { "com.example.notes", "com.example.weatherplus", "com.example.music" }) {
            try (FileOutputStream out = new FileOutputStream(new File(icons, pick + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // create builds the view for the widget type passed, and the cast holds only if that type
        // gives a PicksWidget.
        final PicksWidget widget = (PicksWidget) LauncherWidgetView.create(launcher, 8082);
        // Spans four cells across and one down, at the top left cell of the first page.
        DesktopWidgets.place(launcher, widget, 4, 1);
        final View first = widget.findViewById(R.id.picks_tile_1);
        // The tile has no listener right after placement, so waitFor polls until the picks have
        // been loaded into it.
        DesktopWidgets.waitFor(() -> first.hasOnClickListeners());
        // Three picks fill tiles one to three, and the fourth tile stays gone rather than showing
        // empty.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.picks_tile_3).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.picks_tile_4).getVisibility());

        // getNextStartedActivity takes the oldest recorded start off the application's queue, so
        // each assertion reads the start its own click made.
        first.performClick();
        assertEquals("market://details?id=com.example.notes",
                shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString());

        widget.findViewById(R.id.picks_show_all).performClick();
        // Robolectric only records the start, so the test builds the show-all screen itself from
        // the recorded intent.
        Intent all = shadowOf(launcher.getApplication()).getNextStartedActivity();
        PicksShowAllActivity screen = Robolectric.buildActivity(PicksShowAllActivity.class, all).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.picks_list);
        assertEquals(3, list.getAdapter().getCount());
        // getView with no view to reuse builds row zero the way the list would.
        View top = list.getAdapter().getView(0, null, list);
        // The top-tagged pick comes first.
        assertEquals("Weather Plus", ((TextView) top.findViewById(R.id.titleId)).getText().toString());
        top.performClick();
        // Idles the main looper so any work the click posted runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list opens the https store address, unlike the tile, which uses the market scheme.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weatherplus",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void takesThePicksAgainWhenTheConfigIsUpdated() throws Exception {
        // Port zero lets the server take any free port, and url() then carries the port it really
        // got.
        ConfigServer server = ConfigServer.start(0, new File("stubs/localserver/picks/routes.txt"));
        System.setProperty("picks.server", server.url());
        try {
            Launcher launcher = DesktopWidgets.startLauncher();
            PicksWidget widget = (PicksWidget) LauncherWidgetView.create(launcher, 8082);
            DesktopWidgets.place(launcher, widget, 4, 1);
            // The config service the widget started fetches the server's config, stores it and
            // announces it.
            Intent fetch;
            // Started services queue on the application, and getNextStartedService consumes them.
            // The loop drops every intent until it reaches the one aimed at AppPicksConfigService.
            do {
                fetch = shadowOf(launcher.getApplication()).getNextStartedService();
            } while (!fetch.getComponent().getClassName().equals(AppPicksConfigService.class.getName()));
            ServiceController<AppPicksConfigService> service =
                    Robolectric.buildService(AppPicksConfigService.class, fetch).create().startCommand(0, 1);
            // The service stops itself after storing and announcing the config, so isStoppedBySelf
            // marks the fetch as done.
            DesktopWidgets.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
            View second = widget.findViewById(R.id.picks_tile_2);
            // The second tile gets its listener once the widget has taken the announced picks,
            // which name com.example.weather.
            DesktopWidgets.waitFor(() -> second.hasOnClickListeners());
            second.performClick();
            assertEquals("market://details?id=com.example.weather",
                    shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString());
        } finally {
            // Runs in finally so the property and the server never outlive this test, even when an
            // assertion throws.
            System.clearProperty("picks.server");
            server.stop();
        }
    }
}
