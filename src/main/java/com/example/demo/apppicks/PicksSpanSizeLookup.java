package com.example.demo.apppicks;

import android.support.v7.widget.GridLayoutManager;

import com.example.demo.adapter.SectionedAdapter;

final class PicksSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AppPicksFragment fragment;

    PicksSpanSizeLookup(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // View type 3 takes its span size from layoutManager.getSpanCount(). Every other item takes one of
        // the three columns.
        if (fragment.adapter.getItemViewType(position) == SectionedAdapter.VIEW_TYPE_FOOTER)
            return fragment.layoutManager.getSpanCount();
        return 1;
    }
}
