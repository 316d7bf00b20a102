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
        // A label stays empty when its child is missing or not tagged with an ItemInfo2.
        View first = controller.gridView.getChildAt(0);
        View last = controller.gridView.getChildAt(j - 1);
        if(first != null && first.getTag() instanceof ItemInfo2){
            // Labels come from the worker's section labels if it exists, otherwise from the
            // title's pinyin.
            if(controller.worker != null)
                fi = controller.worker.getSectionLabel(((ItemInfo2) first.getTag()).title);
            else
                fi = PinyinConverter.getInstance().toPinyin((String)(((ItemInfo2) first.getTag()).title));
        }
        if(last != null && last.getTag() instanceof ItemInfo2){
            ItemInfo2 info = (ItemInfo2) last.getTag();
            if(controller.worker != null)
                la = controller.worker.getSectionLabel(info.title);
            else
                la = PinyinConverter.getInstance().toPinyin((String)(info.title));
        }
        // Positions before the adapter's header items are marked as "1"
        if (controller.adapter != null && i < controller.adapter.getHeaderCount())
            fi = "1";
        // The ruler gets both labels at once, even when one or both are empty.
        if (controller.ruler != null)
            controller.ruler.setLetters(fi, la);
    }
}
