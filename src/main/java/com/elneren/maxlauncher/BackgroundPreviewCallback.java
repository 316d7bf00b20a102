/*
 * Delays preview loading by a per-page sleep, then hands the task and its data to the paged view.
 * An interrupted sleep skips the load entirely.
 */
package com.elneren.maxlauncher;

/**
 * The background part of a preview task: waits as long as its page's distance asks, then makes
 * the previews.
 */
final class BackgroundPreviewCallback {
    private final EditModePagedView pagedView;
    private final int sleepMs;

    BackgroundPreviewCallback(EditModePagedView pagedView, int sleepMs) {
        this.pagedView = pagedView;
        this.sleepMs = sleepMs;
    }

    void run(PreviewLoadTask task, PreviewLoadData data) {
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            return;
        }
        pagedView.loadPreviewsInBackground(task, data);
    }
}
