/*
 * List item click listener that, when constructed with enabled true, reports a clickImportLauncher
 * event carrying the label of the LauncherInfo at the clicked position.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.widget.AdapterView;

import com.elneren.maxlauncher.importer.LauncherInfo;

import java.util.List;

final class ImportItemClickListener implements AdapterView.OnItemClickListener {
    private final boolean enabled;
    final private List items;

    ImportItemClickListener(boolean enabled,List items) {
        this.enabled = enabled;
        this.items = items;
    }


    @Override
    public final void onItemClick(AdapterView view, View view1, int position, long id) {
        if (this.enabled) {
            // Each list item is cast to LauncherInfo, and the clicked position must be a valid
            // index into the list.
            LauncherSetting.trackEvent("clickImportLauncher", ((LauncherInfo) this.items.get(position)).getLabel());
        }
    }
}
