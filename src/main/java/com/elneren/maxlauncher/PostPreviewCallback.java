/*
 * Removes a finished preview task from the paged view's task list, then hands the task's previews
 * to the view for its page.
 */
package com.elneren.maxlauncher;

/**
 * On the UI thread after a preview task: the task is done, and its previews go on its page.
 */
final class PostPreviewCallback {
    private final EditModePagedView pagedView;

    PostPreviewCallback(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    void run(PreviewLoadTask task, PreviewLoadData data) {
        pagedView.previewTasks.remove(task);
        pagedView.applyLoadedPreviews(data);
    }
}
