/*
 * Maps a widget type number from edit mode to a newly built view for one of the launcher's
 * built-in desktop widgets. Every call builds a fresh view, so callers must not expect one shared
 * instance per type. Not every result is a LauncherWidgetView, since the analog clock is the plain
 * framework view. Callers must handle null for any unlisted number, 8085 included.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.FrameLayout;

import com.elneren.cleanupwidget.CleanupWidget;
import com.elneren.lowidget.AppCustomWidgetView;
import com.elneren.lowidget.BoostWidget;
import com.elneren.lowidget.ClockWidget;
import com.elneren.lowidget.PicksWidget;
import com.elneren.lowidget.SearchBarWidget;
import com.elneren.lowidget.SwitchWidget;
import com.elneren.lowidget.freestyle.FreeStyleWidget;
import com.elneren.lowidget.locontact.ContactWidget;
import com.elneren.lowidget.rahmen.RahmenWidget;
import com.elneren.maxlauncher.wallpaperchange.WallpaperChangeWidget;
import com.elneren.widget.yahooweather.ClockView;

/**
 * Base of the launcher's own desktop widgets (search bar, clock, picks, weather, promo tiles). A
 * widget is a plain view that its placing code puts into a desktop CellLayout at its item's cell
 * and span; the item is its tag.
 */
public class LauncherWidgetView extends FrameLayout {

    /**
     * Takes only a context, so a subclass gets its size and position from whatever adds it, not
     * from here.
     */
    public LauncherWidgetView(Context context) {
        super(context);
    }

    /**
     * The view of a built-in widget type, as edit mode names them: 8080 the cleaner, 8081 the
     * search bar, 8082 the app picks, 8083 the weather clock, 8084 the shuffle wallpaper, 8086 the
     * promo tile of an outside widget, 8087 the photo frame, 8088 the contact, 8089 the switches,
     * 8090 the analog clock, 8091 the free style clock, 8092 the boost, 8093 the digital clock. Null
     * for a type without a view here.
     */
    public static View create(Launcher launcher, int type) {
        // Only the promo tile gets the type number passed on. The other views are built from the
        // launcher alone.
        switch (type) {
            case 8080:
                return new CleanupWidget(launcher);
            case 8081:
                return new SearchBarWidget(launcher);
            case 8082:
                return new PicksWidget(launcher);
            case 8083:
                return new ClockView(launcher);
            case 8084:
                return new WallpaperChangeWidget(launcher);
            case 8086:
                return new AppCustomWidgetView(launcher, type);
            case 8087:
                return new RahmenWidget(launcher);
            case 8088:
                return new ContactWidget(launcher);
            case 8089:
                return new SwitchWidget(launcher);
            case 8090:
                return new AnalogClock(launcher);
            case 8091:
                return new FreeStyleWidget(launcher);
            case 8092:
                return new BoostWidget(launcher);
            case 8093:
                return new ClockWidget(launcher);
            // Any number outside the listed cases falls through to null, so placing code has to
            // check before adding a view.
            default:
                return null;
        }
    }
}
