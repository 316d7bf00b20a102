/*
 * Frame layout that clips one child, the current reveal target, to a circle while drawing it, and
 * draws every other child normally. PanelAnimator calls setReveal on each frame with a new radius.
 * The call invalidates the layout, so drawChild runs again with the new path.
 */
package com.kk.handyswipe.animation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws the child being revealed clipped to the current circle of its PanelAnimator.
 */
public class RevealFrameLayout extends FrameLayout {
    private final Path clip = new Path();
    private View target;

    public RevealFrameLayout(Context context) {
        super(context);
    }

    /**
     * A null radius ends the reveal, and the child is drawn whole again.
     */
    public final void setReveal(View child, int centerX, int centerY, Float radius) {
        // Only one child can be revealed at a time, because a new call replaces both the target
        // and the circle.
        target = radius == null ? null : child;
        clip.reset();
        if (radius != null) {
            clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != target) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // Saving and then restoring to that count keeps the clip from reaching children drawn
        // after the target.
        int saved = canvas.save();
        canvas.clipPath(clip);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return result;
    }
}
