package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A launcher widget's setup screen has made its widget: the widget chosen in edit mode goes on the
 * desktop, under the id the screen made it with.
 */
final class WidgetCreatedReceiver extends BroadcastReceiver {
    static final String EXTRA_WIDGET_ID = "extra_widget_id";
    private final EditModePagedView pagedView;

    WidgetCreatedReceiver(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CustomWidgetItem widget = pagedView.selectedWidget;
        if (widget == null) {
            return;
        }
        pagedView.selectedWidget = null;
        widget.appItemInfo.appWidgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
        pagedView.addWidgetToWorkspace(widget.appItemInfo, widget, null);
    }
}
