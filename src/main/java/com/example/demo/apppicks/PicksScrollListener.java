/*
 * Drives paging for the non-ad tab. onScrolled keeps the fragment's lastVisibleItem current. When
 * scrolling stops at the last adapter row while no load is pending, it shows the loading view in
 * the last row and calls scheduleLoadMore.
 */
package com.example.demo.apppicks;

import android.support.v7.widget.RecyclerView;

final class PicksScrollListener extends RecyclerView.OnScrollListener {
    final AppPicksFragment fragment;

    PicksScrollListener(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // lastVisibleItem + 1 >= getItemCount means the last adapter row is on screen. loadingMore
        // blocks repeat triggers until message 4 clears it.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (fragment.lastVisibleItem + 1 >= fragment.adapter.getItemCount()) && (!fragment.loadingMore) && (!fragment.isAd)) {
            fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
            fragment.adapter.setShowLoading(true);
            fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
            fragment.scheduleLoadMore();
        }

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
