/*
 * Runs a circular reveal. A ValueAnimator moves the radius from start to end and hands each
 * frame's value to the view's parent RevealFrameLayout, which clips the view's drawing to that
 * circle. Callers get it through AnimatorFactory, may call prepare and setInterpolator before
 * start, and receive start and end through an AnimationListener. At the end the clip is removed
 * before the listener runs, so the view is whole when the listener sees it.
 */
package com.kk.handyswipe.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import com.kk.handyswipe.animation.view.RevealFrameLayout;

/**
 * Grows or shrinks a circle around a point of the view; the parent RevealFrameLayout draws the
 * view clipped to that circle. The listener may be set after start: it hears the end.
 */
public final class PanelAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final ValueAnimator animator;
    private AnimationListener listener;

    PanelAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        // ofFloat makes getAnimatedValue return a Float, which onAnimationUpdate casts without a
        // check.
        this.animator = ValueAnimator.ofFloat(startRadius, endRadius);
        this.animator.addUpdateListener(this);
        // Registering this object for both frame updates and lifecycle events ties the clip and
        // the listener calls to this one animator.
        this.animator.addListener(this);
    }

    /**
     * Clips the view to the start circle, so nothing outside it shows before the first frame.
     */
    public final void prepare() {
        reveal(startRadius);
    }

    public final void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public final void start() {
        animator.start();
    }

    public final void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    private void reveal(Float radius) {
        // When the parent is any other kind of layout the reveal does nothing, but the animator
        // still runs and the listener is still called.
        if (view.getParent() instanceof RevealFrameLayout) {
            ((RevealFrameLayout) view.getParent()).setReveal(view, centerX, centerY, radius);
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        reveal((Float) animation.getAnimatedValue());
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A null radius tells the layout to stop clipping, so the view stays fully visible after
        // the animation.
        reveal(null);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
