/*
 * Acts as a drag-and-drop target that appears only for drags started from the apps customize pane.
 * onDragStart shows or hides the parent container and resets the look, and onDragEnter switches to
 * the hover tint and starts the background cross-fade. onDragExit undoes this unless the drag
 * completed. acceptDrop forwards an AppInfo or ShortcutInfo to the apps customize helper and then
 * reports false.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop target shown while dragging from the apps customize pane; a dropped app or
 * shortcut is handed to the apps customize helper.
 */
public class EditDropTarget extends ButtonDropTarget {
    /**
     * Original text colors, saved after inflation and restored on drag start and on a plain exit.
     */
    private ColorStateList textColors;
    private TransitionDrawable transitionDrawable;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textColors = getTextColors();
        // Hover tint applied on drag enter.
        hoverColor = getResources().getColor(R.color.edit_target_hover_tint);

        // Cross-fade lets the background blend between its two layers during the hover transition.
        transitionDrawable = (TransitionDrawable) getCurrentDrawable();
        if (transitionDrawable != null) {
            transitionDrawable.setCrossFadeEnabled(true);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !AppContext.getInstance().isScreenLarge()) {
            // In landscape on non-tablets, drop the button text
            setText("");
        }
    }

    @Override
    public final boolean acceptDrop(DragObject d) {
        boolean ret = false;
        // Only apps and shortcuts are forwarded. The method returns false in every case, and the
        // drag view is not kept for a post-animation cleanup.
        if (d.dragInfo instanceof AppInfo || d.dragInfo instanceof ShortcutInfo) {
            DebugLogger.getLauncherHelper(null, ContainerType.APPS_CUSTOMIZE).addItem((ItemInfo) d.dragInfo);
        }
        d.deferDragViewCleanupPostAnimation = false;
        return ret;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // The target is active only for drags from the apps customize pane, and its parent
        // container is shown or hidden to match.
        active = source instanceof AppsCustomizePagedView;

        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(textColors);
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(
                    active ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        active = false;
    }

    @Override
    public final void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        if (transitionDrawable != null) {
            transitionDrawable.startTransition(transitionDuration);
        }
        setTextColor(hoverColor);
    }

    @Override
    public final void onDragExit(DragObject d) {
        super.onDragExit(d);
        // A drag that ends over this target keeps the hover look. Only a plain exit resets the
        // background and text color.
        if (!d.dragComplete) {
            if (transitionDrawable != null) {
                transitionDrawable.resetTransition();
            }
            setTextColor(textColors);
        }
    }
}
