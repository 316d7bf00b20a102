/*
 * Static helpers list the launcher's built-in widgets and picker tiles as custom-widget
 * AppItemInfo entries, look up their previews and titles, and keep a shared set of bound AppWidget
 * ids. One private builder makes both built-ins and tiles, with the given span and a minimum span
 * of one cell. Titles come from two resource arrays matched by position.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The catalogue of the launcher's own widgets (their spans, titles and previews) and of the tiles
 * that open the system's pickers, and the record of the AppWidget ids the desktop holds.
 */
public final class AppWidgetCleanup {
    static final Point DEFAULT_MIN_SPAN = new Point(1, 1);
    static final Point SWITCH_MIN_SPAN = new Point(4, 1);
    static final Point CLOCK_MIN_SPAN = new Point(4, 1);
    /** The ids of the AppWidgets bound for the desktop and not yet released. */
    static final HashSet<Integer> boundWidgetIds = new HashSet<Integer>();

    private AppWidgetCleanup() {
    }

    /**
     * The cleaner (1x1), the search bar (4x1), the app picks (4x1), the weather clock (4x2) and
     * the shuffle wallpaper (1x1).
     */
    static ArrayList<AppItemInfo> getBuiltinWidgets() {
        ArrayList<AppItemInfo> widgets = new ArrayList<AppItemInfo>();
        widgets.add(builtin(8080, 1, 1));
        widgets.add(builtin(8081, 4, 1));
        widgets.add(builtin(8082, 4, 1));
        widgets.add(builtin(8083, 4, 2));
        // The code gives the shuffle wallpaper no type: 8084, unused in this range, is its own.
        widgets.add(builtin(8084, 1, 1));
        return widgets;
    }

    private static AppItemInfo builtin(int type, int spanX, int spanY) {
        // Every entry is a custom widget whatever its type, so built-ins and tiles are told apart
        // only by the sign of type.
        AppItemInfo info = new AppItemInfo(type, ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET);
        info.spanX = spanX;
        info.spanY = spanY;
        // The minimum span is always one cell, whatever the full span, so the 4x2 entry still gets
        // minSpanX and minSpanY of 1.
        info.minSpanX = DEFAULT_MIN_SPAN.x;
        info.minSpanY = DEFAULT_MIN_SPAN.y;
        return info;
    }

    /**
     * A tile that is no widget of its own: -1000 the system widget picker, -1001 the system
     * shortcut picker, -1002 the launcher's shortcuts, -1003 and -1004 widget apps in the store.
     */
    static AppItemInfo createPlaceholder(int type) {
        return builtin(type, 1, 1);
    }

    /** The preview image of a launcher widget or tile. */
    static int getPreviewResource(AppItemInfo info) {
        // Negative types, the picker tiles, get the picker preview; every type of 0 or more gets
        // the common one.
        return info.type < 0 ? R.drawable.editmode_widget_picker_preview : R.drawable.editmode_widget_preview;
    }

    /** The name a launcher widget or tile shows. */
    static String getTitle(Context context, AppItemInfo info) {
        String[] types = context.getResources().getStringArray(R.array.builtin_widget_types);
        String[] titles = context.getResources().getStringArray(R.array.builtin_widget_titles);
        // types holds numbers as strings, matched to titles by position; the first equal type
        // gives the title at the same index, so titles must be at least as long as types, and an
        // unknown type returns an empty string.
        for (int i = 0; i < types.length; i++) {
            if (Integer.parseInt(types[i]) == info.type) {
                return titles[i];
            }
        }
        return "";
    }

    /** The desktop no longer holds the AppWidget of this id. */
    static void release(int appWidgetId) {
        // Removing an id that is not in the set changes nothing.
        boundWidgetIds.remove(appWidgetId);
    }
}
