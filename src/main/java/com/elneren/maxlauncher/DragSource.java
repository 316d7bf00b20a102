/*
 * Callback side of a drag; DragController calls onDropCompleted once per drag, after either a drop
 * or a cancel.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * A view that items are dragged out of; it hears how the drag ended.
 */
public interface DragSource {
    boolean supportsFlingToDelete();

    /** The drag ended over target (null over no target); success tells whether it took the item. */
    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success);

    void onFlingToDeleteCompleted();
}
