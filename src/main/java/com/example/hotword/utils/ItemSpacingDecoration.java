/*
 * Only the right offset is set, to the full spacing dimension, so the last item also has a gap
 * after it; the other sides are not set here.
 */
package com.example.hotword.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.hotword.R;

/**
 * Puts a gap after each item of a horizontal list.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state)
    {
        outRect.right = parent.getResources().getDimensionPixelSize(R.dimen.hotword_spacing);
    }
}
