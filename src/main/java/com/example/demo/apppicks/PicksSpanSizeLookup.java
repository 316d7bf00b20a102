package com.example.demo.apppicks;

import android.support.v7.widget.bj;

final class PicksSpanSizeLookup extends bj {
    final AppPicksFragment fragment;

    PicksSpanSizeLookup(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int a(int paramInt) {
        // View type 3 takes its span size from layoutManager.c(). Every other item takes one of
        // the three columns.
        if (fragment.adapter.getItemViewType(paramInt) == 3)
            return fragment.layoutManager.c();
        return 1;
    }
}
