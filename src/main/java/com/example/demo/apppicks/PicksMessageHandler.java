/*
 * Applies list updates on the handler's thread, driven by message codes from the fragment's event
 * methods and scheduleLoadMore. It reads and changes the fragment's items, pendingItems,
 * localPicks, allLoaded and loadingMore, then tells the adapter what changed.
 */
package com.example.demo.apppicks;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.demo.StringRes;
import com.example.demo.ads.AdItem;

final class PicksMessageHandler extends Handler {
    final AppPicksFragment fragment;

    PicksMessageHandler(AppPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 1 shows the empty state or refreshes the list, 2 shows a refreshed list, 4
        // appends the next page, and 5 reports that no more data remains.
        switch (msg.what) {
            default:
                break;
            case 1:
                fragment.stateView.hideLoading();
                if (fragment.items.size() == 0) {
                    fragment.stateView.setEmptyText(fragment.appContext.getString(StringRes.no_picks));
                    fragment.stateView.showEmpty();
                    fragment.stateView.hideContent();
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                fragment.adapter.notifyDataSetChanged();
                break;
            case 4:
                fragment.adapter.setShowLoading(false);
                int count = 0;
                // The ad tab pages from pendingItems and the other tab from localPicks. Both
                // continue at index items.size(), so items must hold the first items.size()
                // entries of its source.
                if (fragment.isAd) {
                    int posStar = fragment.items.size();
                    // With 30 source entries, 12 shown and pageSize 12: 30 - 12 = 18 > 12, so
                    // indexes 12 to 23 are added. With 20 entries: 8 remain, indexes 12 to 19 are
                    // added, the source is cleared and allLoaded is set. Exactly pageSize
                    // remaining also takes that last branch.
                    if ((fragment.pendingItems.size() - posStar) > fragment.pageSize) {
                        int posEnd = posStar + fragment.pageSize;
                        for (int f = posStar; f < posEnd; f++) {
                            fragment.items.add((AdItem) fragment.pendingItems.get(f));
                        }
                    } else {
                        for (int f = posStar; f < fragment.pendingItems.size(); f++) {
                            fragment.items.add((AdItem) fragment.pendingItems.get(f));
                        }
                        fragment.pendingItems.clear();
                        fragment.allLoaded = true;
                    }
                    count = fragment.items.size() - posStar;
                } else {
                    int posStar = fragment.items.size();
                    if ((fragment.localPicks.size() - posStar) > fragment.pageSize) {
                        int posEnd = posStar + fragment.pageSize;
                        for (int f = posStar; f < posEnd; f++) {
                            fragment.items.add((AdItem) fragment.localPicks.get(f));
                        }
                    } else {
                        for (int f = posStar; f < fragment.localPicks.size(); f++) {
                            fragment.items.add((AdItem) fragment.localPicks.get(f));
                        }
                        fragment.localPicks.clear();
                        fragment.allLoaded = true;
                    }
                    count = fragment.items.size() - posStar;
                }
                // The start is computed as getItemCount minus the new count, minus the footer
                // rows, minus one. For example, with 24 adapter items, 12 new rows and one footer:
                // 24 - 12 - 1 - 1 = 10.
                fragment.adapter.notifyItemRangeInserted((fragment.adapter.getItemCount() - count) - fragment.adapter.footerItems.size() - 1, count);
                // Clearing this lets the scroll listener start the next page.
                fragment.loadingMore = false;
                break;
            case 5:
                fragment.adapter.setShowLoading(false);
                // Redraws the footer without its loading view and leaves loadingMore set.
                fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
                Toast.makeText(fragment.getActivity(), StringRes.no_more_data, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
