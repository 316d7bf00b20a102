package com.elneren.maxlauncher;

import java.util.ArrayList;

/**
 * Once a widget page is laid out, loads its previews: at once for the page that must show now,
 * else in a background task.
 */
final class WidgetPageLayoutRunnable implements Runnable {
    private final EditModePagedView pagedView;
    private final int cellWidth;
    private final int cellHeight;
    private final PagedViewGridLayout layout;
    private final boolean immediate;
    private final int page;
    private final ArrayList widgets;

    WidgetPageLayoutRunnable(EditModePagedView pagedView, int cellWidth, int cellHeight,
            PagedViewGridLayout layout, boolean immediate, int page, ArrayList widgets) {
        this.pagedView = pagedView;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.layout = layout;
        this.immediate = immediate;
        this.page = page;
        this.widgets = widgets;
    }

    @Override
    public void run() {
        if (immediate) {
            PreviewLoadData data = new PreviewLoadData(page, widgets, cellWidth, cellHeight, null, null,
                    pagedView.widgetPreviewLoader);
            pagedView.loadPreviewsInBackground(null, data);
            pagedView.applyLoadedPreviews(data);
        } else {
            pagedView.startPreviewLoadTask(page, widgets, cellWidth, cellHeight);
        }
    }
}
