/*
 * Gives the widget tests in the lowidget package one place to reach the launcher test helpers, and
 * most methods pass straight to LauncherTest or EditModeTest. place builds a widget's desktop item
 * by hand and adds the view to the first page without edit mode. placeWidget and tapWidgetTile go
 * through edit mode's WIDGETS tab. restart starts a fresh launcher and waits until a view of the
 * requested class shows on its first page.
 */
package com.elneren.maxlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Puts a built-in widget on the running launcher's desktop as its placing code does: its item, on
 * the first page, is its tag, and it goes into that page's CellLayout at the item's cell and span.
 */
public final class DesktopWidgets {
    /**
     * Private, so there are no instances; every member is static.
     */
    private DesktopWidgets() {
    }

    public static Launcher startLauncher() throws Exception {
        return LauncherTest.startLauncher();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        LauncherTest.waitFor(done);
    }

    public static void installApp(String pkg, String label) {
        LauncherTest.installApp(pkg, label);
    }

    /** Shows an activity's window, as the device does; Robolectric keeps windows hidden. */
    public static void showWindow(Activity activity) {
        // handleAppVisibility on ViewRootImpl is hidden, so it is called by reflection. Idling
        // afterwards lets the visibility change be handled.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places a widget at the top left cell of the first page. */
    public static AppItemInfo place(Launcher launcher, View widget, int spanX, int spanY) {
        AppItemInfo item = new AppItemInfo();
        item.container = ItemInfo.CONTAINER_DESKTOP;
        item.screen = launcher.workspace.getScreenIdAt(0);
        item.cellX = 0;
        item.cellY = 0;
        item.spanX = spanX;
        item.spanY = spanY;
        // The tag is set before the view joins the page, so code that reads the item back from the
        // view finds it there.
        widget.setTag(item);
        // The layout params repeat the item's cell and span, so the view's place on the page
        // matches its item.
        LauncherTest.page(launcher, 0).addViewToCellLayout(widget, -1, -1,
                new CellLayout.LayoutParams(item.cellX, item.cellY, spanX, spanY), true);
        return item;
    }

    /** Places a built-in widget as a user does, from edit mode's WIDGETS tab, and gives its view. */
    public static <T extends View> T placeWidget(Launcher launcher, int type, Class<T> view) {
        return EditModeTest.placeWidget(launcher, type, view);
    }

    /** Starts the launcher again and gives the view of this class on its first page once it shows. */
    public static <T extends View> T restart(final Class<T> view) throws Exception {
        final Launcher launcher = startLauncher();
        // The first page fills after the launcher starts, so this polls until any of its views is
        // an instance of the class.
        waitFor(() -> EditModeTest.pageViews(launcher, 0).stream().anyMatch(view::isInstance));
        return EditModeTest.pageView(launcher, view);
    }

    /** Taps a launcher widget's tile on edit mode's WIDGETS tab, as a user does. */
    public static void tapWidgetTile(Launcher launcher, int type) {
        // Opens edit mode on the WIDGETS tab and taps the tile for this type, then idles so the
        // placement it triggers runs.
        EditModeTest.widgetTile(EditModeTest.openEditMode(launcher, "WIDGETS"), type).performClick();
        EditModeTest.idle();
    }

    /** The first view of this class on the first desktop page. */
    public static <T extends View> T pageView(Launcher launcher, Class<T> type) {
        return EditModeTest.pageView(launcher, type);
    }
}
