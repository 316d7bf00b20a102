/*
 * Drop target that only takes part in drags from the Workspace, where it shows its parent bar and
 * tints its text while the finger is over it. The DragController calls onDragStart for every drag,
 * enter and exit as the finger moves, then acceptDrop and onDrop on release. The active flag set
 * at start gates acceptance, and onDrop removes the item through LauncherModel.removeItem.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Drop target that takes a desktop item out of the store; it shows for drags from the desktop.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    private ColorStateList textColors;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated colors are saved so that drag start and exit can restore them after the
        // hover tint.
        textColors = getTextColors();
        hoverColor = getResources().getColor(R.color.delete_target_hover_tint);
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // Any other source leaves the target inactive and its whole parent bar gone, so
        // findDropTarget never finds it under the finger.
        active = source instanceof Workspace;
        setTextColor(textColors);
        ((ViewGroup) getParent()).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        setTextColor(hoverColor);
    }

    @Override
    public final void onDragExit(DragObject d) {
        super.onDragExit(d);
        setTextColor(textColors);
    }

    @Override
    public final boolean acceptDrop(DragObject d) {
        // Shortcuts and folders are taken from anywhere; app items are taken only when their
        // container is the desktop.
        return active && (d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof FolderInfo
                || d.dragInfo instanceof AppItemInfo && ((ItemInfo) d.dragInfo).container == ItemInfo.CONTAINER_DESKTOP);
    }

    /** Deletes the item, and a folder's contents with it. */
    @Override
    public final void onDrop(DragObject d) {
        if (d.dragInfo instanceof FolderInfo) {
            // The loop walks a copy, so it does not depend on contents staying unchanged while
            // items are removed.
            for (ShortcutInfo item : new ArrayList<ShortcutInfo>(((FolderInfo) d.dragInfo).contents)) {
                LauncherModel.removeItem(launcher, item);
            }
        }
        LauncherModel.removeItem(launcher, (ItemInfo) d.dragInfo);
    }
}
