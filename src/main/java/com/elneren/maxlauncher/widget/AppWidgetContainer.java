/*
 * Wraps a hosted app widget in a linear layout. The constructor treats the context as the launcher
 * and asks the launcher's AppWidgetHost to create the view for the given widget id and provider
 * info. It then adds that view as a child over a grey background.
 */
package com.elneren.maxlauncher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.LinearLayout;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;

public final class AppWidgetContainer extends LinearLayout {
    private AppWidgetHost widgetHost; 
    @SuppressWarnings("unused")
    private int animDuration;
	private Launcher launcher;
	private int index = -1;


    public AppWidgetContainer(Context context, int appWidgetId, AppWidgetProviderInfo info) {
        super(context);
        // This cast means the container can only be built with a Launcher context; any other
        // context throws ClassCastException.
        this.launcher = (Launcher) context;
        widgetHost = launcher.getAppWidgetHost();

        animDuration = getResources().getInteger(R.integer.config_folderAnimDuration);
		addView(widgetHost.createView(this.launcher, appWidgetId, info));
		setBackgroundColor(0xffaaaaaa);
    }
}
