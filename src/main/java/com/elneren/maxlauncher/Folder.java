/*
 * Inflated once per FolderInfo by fromXml, which stores the info and builds the grid.
 * refreshContents rebuilds every cell from info.contents and sizes a CellLayout from the folder
 * column and row settings. Each cell is a BubbleTextView filled from its ShortcutInfo, with clicks
 * routed to the Launcher.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * An open folder: its title and a grid of its items, which start their apps when tapped.
 */
public class Folder extends LinearLayout {

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private FolderInfo info;

    /** Makes the open view of a folder and fills it with the folder's items. */
    static Folder fromXml(Launcher launcher, FolderInfo info) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        ((TextView) folder.findViewById(R.id.folder_title)).setText(info.title);
        folder.info = info;
        folder.refreshContents();
        return folder;
    }

    /** Shows the folder's items again, as its FolderInfo now holds them. */
    void refreshContents() {
        Launcher launcher = (Launcher) getContext();
        CellLayout content = (CellLayout) findViewById(R.id.folder_content);
        content.removeAllViews();
        int count = info.contents.size();
        // Columns never exceed the item count and never drop below one: 3 items with 4 columns set
        // use 3 columns, and an empty folder still gets a 1×1 grid.
        int columns = Math.max(1, Math.min(SettingsPrefs.getFolderNumColumns(launcher), count));
        // Rows round up, so 7 items in 3 columns take 3 rows.
        int rows = Math.max(1, (count + columns - 1) / columns);
        content.setGridSize(columns, rows);
        content.getLayoutParams().height =
                rows * launcher.getResources().getDimensionPixelSize(R.dimen.folder_cell_height);
        // At most the set rows show; the rest scroll.
        ((View) content.getParent()).getLayoutParams().height = content.getLayoutParams().height
                * Math.min(rows, SettingsPrefs.getFolderNumRows(launcher)) / rows;
        for (int i = 0; i < count; i++) {
            BubbleTextView view = (BubbleTextView) LayoutInflater.from(launcher)
                    .inflate(R.layout.application, content, false);
            view.applyFromShortcutInfo(info.contents.get(i), launcher.iconCache);
            view.setOnClickListener(launcher);
            // Item i goes at column i % columns and row i / columns, filling each row left to
            // right.
            content.addViewToCellLayout(view, -1, -1,
                    new CellLayout.LayoutParams(i % columns, i / columns, 1, 1), true);
        }
    }
}
