/*
 * DragController calls these in order for each drag: onDragStart, enter and exit as the finger
 * moves, acceptDrop then onDrop on release, and finally onDragEnd.
 */
package com.elneren.maxlauncher;

/**
 * A view that dragged items can be dropped on.
 */
public interface DropTarget {
    /** A drag starts somewhere; the target gets ready for it. */
    void onDragStart(DragSource source, Object info);

    void onDragEnd();

    void onDragEnter(DragObject d);

    void onDragExit(DragObject d);

    /** Whether the item is taken here; a target may act on it at once. */
    boolean acceptDrop(DragObject d);

    /** Takes an accepted item. */
    void onDrop(DragObject d);
}
