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
    DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void openFolder(Folder folder) {
        reset();
        openFolder = folder;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(folder, lp);
    }

    Folder getOpenFolder() {
        return openFolder;
    }

    /** Closes the open folder, if any. */
    public void reset() {
        if (openFolder != null) {
            removeView(openFolder);
            openFolder = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            return true;
        }
        if (openFolder != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            openFolder.getHitRect(hit);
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
