package com.elneren.lowidget;

import android.content.Context;
import android.view.View;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.AppItemInfo;

final class WidgetClickListener implements View.OnClickListener
{
	final AppCustomWidgetView widget;
    private final Context context;

	WidgetClickListener(AppCustomWidgetView appCustomWidgetView, Context context)
	{
		widget = appCustomWidgetView;
        this.context=context;
	}

	@Override
	public final void onClick(View view) 
	{
        // The tag must be an AppItemInfo, because it is cast even when componentName is null. The
        // new widget takes over this view's cell, span and page.
        AppItemInfo appitemNewWidgetInfo=(AppItemInfo)widget.getTag();
        if (widget.componentName != null)
        {
            Launcher.addExternalWidget(context,widget.componentName,new int[] {appitemNewWidgetInfo.cellX, appitemNewWidgetInfo.cellY},
                    new int[] {appitemNewWidgetInfo.spanX, appitemNewWidgetInfo.spanY}, appitemNewWidgetInfo.screen);

        }
		
	}
}
