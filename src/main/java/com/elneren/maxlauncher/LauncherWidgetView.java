package com.elneren.maxlauncher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the launcher's own desktop widgets (search bar, clock, picks, weather, promo tiles). A
 * widget is a plain view that its placing code puts into a desktop CellLayout at its item's cell
 * and span; the item is its tag.
 */
public class LauncherWidgetView extends FrameLayout {

    public LauncherWidgetView(Context context) {
        super(context);
    }
}
