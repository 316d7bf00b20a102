package com.example.demo.apppicks;

import android.support.v7.widget.GridLayoutManager;

final class PicksSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AppPicksFragment fragment;

    PicksSpanSizeLookup(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int paramInt) {
        // View type 3 takes its span size from layoutManager.getSpanCount(). Every other item takes one of
        // the three columns.
        if (fragment.adapter.getItemViewType(paramInt) == 3)
            return fragment.layoutManager.getSpanCount();
        return 1;
    }
}
