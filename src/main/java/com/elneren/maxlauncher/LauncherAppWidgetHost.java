/*
 * A widget host that always registers with the fixed host id 1024, whichever context creates it.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's AppWidget host: the system widgets on the desktop are bound under its ids.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }
}
