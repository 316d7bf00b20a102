package com.elneren.maxlauncher;

import android.view.View;
import android.widget.AbsListView;

import com.elneren.maxlauncher.util.PinyinConverter;

final class AppListScrollListener implements AbsListView.OnScrollListener {
    final AppsPageView controller;

    AppListScrollListener(AppsPageView apppageloader) {
        super();
        controller = apppageloader;
    }

    /**
     * i is the new scroll state; the built string is never used.
     */
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        String s = (new StringBuilder("onScrollStateChanged")).append(i).toString();
    }

    /**
     * i is the first visible position and j the visible child count, so child j - 1 is the last
     * visible row.
     */
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        String fi = "";
        String la = "";
        // The list counts as locked only while its first item is at the top.
        if (i == 0)
            controller.scrollLocked = true;
        else
            controller.scrollLocked = false;
        // A label stays empty when its child is missing or not tagged with an ItemInfo.
        View first = controller.gridView.getChildAt(0);
        View last = controller.gridView.getChildAt(j - 1);
        if(first != null && first.getTag() instanceof ItemInfo){
            // Labels come from the worker's section labels if it exists, otherwise from the
            // title's pinyin.
            if(controller.worker != null)
                fi = controller.worker.getSectionLabel(((ItemInfo) first.getTag()).title);
            else
                fi = PinyinConverter.getInstance().getPinyin(((ItemInfo) first.getTag()).title);
        }
        if(last != null && last.getTag() instanceof ItemInfo){
            ItemInfo info = (ItemInfo) last.getTag();
            if(controller.worker != null)
                la = controller.worker.getSectionLabel(info.title);
            else
                la = PinyinConverter.getInstance().getPinyin(info.title);
        }
        // Positions before the adapter's header items are marked as "1"
        if (controller.adapter != null && i < controller.adapter.getHeaderCount())
            fi = "1";
        // The ruler lights the letters from the first label to the last, even when one or both are
        // empty.
        if (controller.ruler != null)
            controller.ruler.highlight(fi, la);
    }
}
