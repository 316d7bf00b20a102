/*
 * Turns a drop into a request for app details: acceptDrop takes the component from a dragged
 * AppInfo, ShortcutInfo intent or AppWidgetItem, passes it to launcher.showAppDetails and returns
 * false, so the item is not dropped here. onDragStart shows the parent only for drags from
 * AppsCustomizePagedView; enter starts the transition and hover tint, and exit undoes them unless
 * the drag completed.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class InfoDropTarget extends ButtonDropTarget {
    private TransitionDrawable transitionDrawable;
    private ColorStateList textColors;

    public InfoDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoDropTarget(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated text colours are kept so exit and the next drag start can restore them
        // after the hover tint.
        textColors = getTextColors();
        hoverColor = getResources().getColor(R.color.info_target_hover_tint);
        // getCurrentDrawable must be a TransitionDrawable or the cast throws; a null one skips
        // every transition step.
        transitionDrawable = (TransitionDrawable) getCurrentDrawable();
        if (transitionDrawable != null) {
            transitionDrawable.setCrossFadeEnabled(true);
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
            && !AppContext.getInstance().isScreenLarge()) {
            // Landscape on a screen that is not large leaves only the drawable, with no text.
            setText("");
        }
    }

    @Override
    public final boolean acceptDrop(DragObject d) {
        ComponentName cn = null;
        if (d.dragInfo instanceof AppInfo) {
            AppInfo info = (AppInfo) d.dragInfo;
            cn = info.componentName;
        } else if (d.dragInfo instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) d.dragInfo;
            cn = info.intent.getComponent();
        } else if (d.dragInfo instanceof AppWidgetItem) {
            AppWidgetItem label = (AppWidgetItem) d.dragInfo;
            cn = label.componentName;
        }
        // Any other drag type, or a shortcut intent with no component, opens nothing.
        if (cn != null) {
            launcher.showAppDetails(cn);
        }
        d.deferDragViewCleanupPostAnimation = false;
        return false;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // Both active and the parent's visibility depend on the drag source; for other sources the
        // whole parent is gone during the drag.
        this.active = source instanceof AppsCustomizePagedView;

        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(textColors);

        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(
                    this.active ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        this.active = false;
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
        // After a completed drag the hover look stays; onDragStart resets it at the start of the
        // next drag.
        if (!d.dragComplete) {
            if (transitionDrawable != null) {
                transitionDrawable.resetTransition();
            }
            setTextColor(textColors);
        }
    }
}
