/*
 * Gives each cell an equal inset on all four sides.
 */
package com.example.hotword.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.hotword.R;

/**
 * Puts half a gap on every side of each cell of a grid, so that cells stand one gap apart.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state)
    {
        // With a spacing of 16 px each side gets 8, so two neighbours stand 16 apart; an odd
        // spacing loses a pixel to integer division, and 15 gives 7 per side.
        int half = parent.getResources().getDimensionPixelSize(R.dimen.hotword_spacing) / 2;
        outRect.set(half, half, half, half);
    }
}
