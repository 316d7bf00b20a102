/*
 * A TextView base for drop targets. It registers with the launcher's drag controller when built,
 * so its context must be a Launcher. Entering and leaving a drag toggle the selected state, and
 * the end of any drag hides the parent container. This base refuses every drop and does nothing on
 * drop, leaving both to subclasses.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A labelled drop target of the bar over the desktop. Each target shows its container while a
 * drag it can take is on, and hides it when the drag ends.
 */
public class ButtonDropTarget extends TextView implements DropTarget {
    protected final Launcher launcher;
    /** Whether the drag in progress is one this target takes. */
    protected boolean active;
    protected int hoverColor;
    protected final int transitionDuration;

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Throws ClassCastException if inflated in any context other than a Launcher.
        launcher = (Launcher) context;
        transitionDuration = getResources().getInteger(R.integer.drop_target_transition_duration);
        launcher.dragController.addDropTarget(this);
    }

    /** The background, which fades to the hover look while an item is over the target. */
    protected Drawable getCurrentDrawable() {
        return getBackground();
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
    }

    @Override
    public void onDragEnd() {
        ((View) getParent()).setVisibility(View.GONE);
    }

    @Override
    public void onDragEnter(DragObject d) {
        setSelected(true);
    }

    @Override
    public void onDragExit(DragObject d) {
        setSelected(false);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return false;
    }

    @Override
    public void onDrop(DragObject d) {
    }
}
