package com.elneren.maxlauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

/**
 * An AppWidget provider offered for the desktop, with the span it takes there; while it is being
 * dragged, the view it was bound to ahead of the drop.
 */
public class WidgetInfo extends AppWidgetItem {
    public final AppWidgetProviderInfo providerInfo;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public final int previewImage;
    public final int iconRes;
    /** The size options to bind with, for a widget that is configured first. */
    public Bundle bindOptions;
    /** The view bound ahead of the drop, or null. */
    public AppWidgetHostView boundWidget;

    public WidgetInfo(AppWidgetProviderInfo info) {
        providerInfo = info;
        itemType = ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        previewImage = info.previewImage;
        iconRes = info.icon;
    }

    public WidgetInfo(WidgetInfo other) {
        this(other.providerInfo);
        spanX = other.spanX;
        spanY = other.spanY;
        minSpanX = other.minSpanX;
        minSpanY = other.minSpanY;
        bindOptions = other.bindOptions == null ? null : (Bundle) other.bindOptions.clone();
    }
}
