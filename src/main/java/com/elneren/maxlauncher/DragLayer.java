/*
 * Root view that manages two overlays: at most one open Folder, added as a centered child, and an
 * active drag, during which every touch is intercepted and handed to the DragController. Opening a
 * folder first closes any open one through reset, which runs the folder-closing end listener
 * directly.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The launcher's top view. An open folder lies over the rest; a touch outside it closes it. While
 * an item is dragged, every touch goes to the drag controller.
 */
public class DragLayer extends FrameLayout {
    private Folder openFolder;
    private FolderIcon openIcon;
    /**
     * Set from outside; while it is null, touches go through normal view handling.
     */
    DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens a folder over the rest; its icon is hidden meanwhile. */
    void openFolder(FolderIcon icon) {
        reset();
        openFolder = icon.folder;
        openIcon = icon;
        // INVISIBLE rather than GONE, so the icon keeps its place in its layout while hidden.
        icon.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(openFolder, lp);
    }

    Folder getOpenFolder() {
        return openFolder;
    }

    /**
     * Closes the open folder, if any, at once: the end of its closing takes the folder away and
     * shows its icon again. An icon no longer shown has the drag layer as its container.
     */
    public void reset() {
        if (openFolder != null) {
            ViewGroup container = (ViewGroup) openIcon.getParent();
            new FolderAnimationEndListener((Launcher) getContext(), container != null ? container : this,
                    openIcon).onAnimationEnd(null);
            openFolder = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            // During a drag every event is intercepted, so children never see it and onTouchEvent
            // forwards it to the controller.
            return true;
        }
        if (openFolder != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            openFolder.getHitRect(hit);
            // A down outside the folder's bounds closes the folder and is consumed, so the tap
            // doesn't also reach what lies beneath.
            if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                reset();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
