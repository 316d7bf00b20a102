package com.elneren.maxlauncher;

import android.view.View;
import android.widget.AbsListView;

import com.elneren.maxlauncher.util.PinyinConverter;

final class AppListScrollListener implements AbsListView.OnScrollListener {
    final AppsPageView page;

    AppListScrollListener(AppsPageView page) {
        super();
        this.page = page;
    }

    /**
     * scrollState is the new scroll state; the built string is never used.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        String s = (new StringBuilder("onScrollStateChanged")).append(scrollState).toString();
    }

    /**
     * firstVisibleItem is the first visible position and visibleItemCount the visible child count,
     * so child visibleItemCount - 1 is the last visible row.
     */
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        String firstLabel = "";
        String lastLabel = "";
        // The list counts as locked only while its first item is at the top.
        if (firstVisibleItem == 0)
            page.scrollLocked = true;
        else
            page.scrollLocked = false;
        // A label stays empty when its child is missing or not tagged with an ItemInfo.
        View first = page.gridView.getChildAt(0);
        View last = page.gridView.getChildAt(visibleItemCount - 1);
        if(first != null && first.getTag() instanceof ItemInfo){
            // Labels come from the label indexer's section labels if it exists, otherwise from the
            // title's pinyin.
            if(page.labelIndexer != null)
                firstLabel = page.labelIndexer.getSectionLabel(((ItemInfo) first.getTag()).title);
            else
                firstLabel = PinyinConverter.getInstance().getPinyin(((ItemInfo) first.getTag()).title);
        }
        if(last != null && last.getTag() instanceof ItemInfo){
            ItemInfo info = (ItemInfo) last.getTag();
            if(page.labelIndexer != null)
                lastLabel = page.labelIndexer.getSectionLabel(info.title);
            else
                lastLabel = PinyinConverter.getInstance().getPinyin(info.title);
        }
        // Positions before the adapter's header items are marked as "1"
        if (page.adapter != null && firstVisibleItem < page.adapter.getHeaderCount())
            firstLabel = "1";
        // The ruler lights the letters from the first label to the last, even when one or both are
        // empty.
        if (page.ruler != null)
            page.ruler.highlight(firstLabel, lastLabel);
    }
}
