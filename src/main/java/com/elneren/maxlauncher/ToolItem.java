package com.elneren.maxlauncher;

import android.graphics.Bitmap;

/**
 * One button of the tools notification: its icon and label, the operation it sends to
 * LauncherService, the app component of a shortcut, and the ids of its slot's views.
 */
final class ToolItem {
    final Bitmap icon;
    final String label;
    final int operation;
    final String component;
    final int parentId;
    final int imageId;
    final int textId;

    ToolItem(LauncherService service, Bitmap icon, String label, int operation, String component, int parentId,
            int imageId, int textId) {
        this.icon = icon;
        this.label = label;
        this.operation = operation;
        this.component = component;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
