/*
 * Mutable state shared between DragController, which fills and moves it, and the targets and
 * source, which read it in their callbacks.
 */
package com.elneren.maxlauncher;

/**
 * A drag in progress: what is dragged, from where, and where it is now (in the drag layer).
 */
public class DragObject {
    public int x;
    public int y;
    public Object dragInfo;
    public DragSource dragSource;
    /** Set once the item is let go, before the target under it hears of it. */
    public boolean dragComplete;
    /** Whether the drag view waits for a target's animation before it goes. */
    public boolean deferDragViewCleanupPostAnimation;
}
