/*
 * Carries one page's preview job between the UI thread and a PreviewLoadTask: the page, its items,
 * the largest size a preview may take, the bitmaps made so far and the two callbacks. The
 * background callback fills generatedImages and the post callback applies them. cleanup empties
 * the list and recycles the bitmaps only when the job was cancelled.
 */
package com.elneren.maxlauncher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One page's preview job: its items, the size the previews get, the previews made so far (in item
 * order) and what runs in the background and after it.
 */
final class PreviewLoadData {
    final int page;
    final ArrayList items;
    /**
     * Entries must be Bitmaps, since cleanup casts each one.
     */
    final ArrayList generatedImages = new ArrayList();
    final int maxImageWidth;
    final int maxImageHeight;
    final BackgroundPreviewCallback backgroundCallback;
    final PostPreviewCallback postCallback;
    final WidgetPreviewLoader previewLoader;

    PreviewLoadData(int page, ArrayList items, int maxImageWidth, int maxImageHeight,
            BackgroundPreviewCallback backgroundCallback, PostPreviewCallback postCallback,
            WidgetPreviewLoader previewLoader) {
        this.page = page;
        this.items = items;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.backgroundCallback = backgroundCallback;
        this.postCallback = postCallback;
        this.previewLoader = previewLoader;
    }

    /** Drops the previews; cancelled ones were never shown, so their bitmaps are freed. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            // Only a cancelled job's bitmaps are recycled, because they never reached a view; a
            // recycled bitmap can no longer be drawn.
            for (Object image : generatedImages) {
                ((Bitmap) image).recycle();
            }
        }
        // Cleared in both cases, so the job holds no more references to the images.
        generatedImages.clear();
    }
}
