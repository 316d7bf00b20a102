/*
 * Lays out a full-size main view with a panel anchored to the bottom, and flips the panel between
 * collapsed and expanded on each tap. onClick sets the expanded flag, and onLayout reads it to
 * raise the panel's top either panelHeight or the panel's whole measured height above the bottom.
 * Child 0 must be the main view and child 1 the panel. The panel's click listener is set only in
 * onFinishInflate, and the one constructor takes attributes, so the layout is inflated from XML.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.maxlauncher.R;

/**
 * Two children: the main view, filling the layout, and a panel at its bottom. The collapsed panel
 * shows only its top, the panel height; a tap on the panel expands it to its full height, and
 * another collapses it.
 */
public class SlidingUpPanelLayout extends ViewGroup implements View.OnClickListener {
    /**
     * How many pixels of the collapsed panel stay visible. It comes from a resource dimension
     * until setPanelHeight changes it.
     */
    private int panelHeight;
    private boolean expanded;
    private SlidingPanelListener listener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = getResources().getDimensionPixelSize(R.dimen.slidingup_umano_panel_height);
    }

    public void setPanelSlideListener(SlidingPanelListener listener) {
        this.listener = listener;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setOnClickListener(this);
    }

    @Override
    public void onClick(View panel) {
        // The new state takes effect through requestLayout, so the panel hasn't moved yet when the
        // listener runs.
        expanded = !expanded;
        requestLayout();
        if (listener != null) {
            if (expanded) {
                listener.onPanelExpanded();
            } else {
                listener.onPanelCollapsed();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The panel may be any height up to the layout's and keeps its measured height when
        // collapsed; only its position changes.
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        getChildAt(0).layout(0, 0, r - l, height);
        View panel = getChildAt(1);
        // Take a height of 1000, a panel measured 600 high and a panelHeight of 80. Collapsed, the
        // top is 920 and the rest of the panel lies below the bounds; expanded, the top is 400.
        int top = height - (expanded ? panel.getMeasuredHeight() : panelHeight);
        panel.layout(0, top, r - l, top + panel.getMeasuredHeight());
    }
}
