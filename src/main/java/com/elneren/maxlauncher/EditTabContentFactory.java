/*
 * Gives TabHost the same EditModePagedView instance for every tag, so all tabs share one view and
 * whatever state it holds.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.widget.TabHost;

/**
 * Every edit-mode tab shows the same paged pane; the tab only changes what the pane holds.
 */
final class EditTabContentFactory implements TabHost.TabContentFactory {
    private final EditModeTabHost host;
    private final EditModePagedView pane;

    EditTabContentFactory(EditModeTabHost host, EditModePagedView pane) {
        this.host = host;
        this.pane = pane;
    }

    @Override
    public View createTabContent(String tag) {
        return pane;
    }
}
