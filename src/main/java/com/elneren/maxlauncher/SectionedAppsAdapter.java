/*
 * Turns named sections into a flat list of rows. addSection and addItem gather items,
 * commitSections lays them out, and getView makes each row either a title or a line of icons. The
 * header apps come first under the drawer header label, then the sections in the order added;
 * empty lists are skipped. sectionRows and shownNames index the same shown sections, so
 * getSections, getPositionForSection and getSectionForPosition agree for the list and the ruler.
 * setup sets the column count and row height before rows are drawn.
 */
package com.elneren.maxlauncher;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.maxlauncher.list.IndexedListAdapter;
import com.elneren.maxlauncher.list.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the drawer's sectioned list: each section's title, then its apps and folders a row
 * of the grid's width at a time. The header apps, when there are any, form the first section.
 */
public class SectionedAppsAdapter extends IndexedListAdapter {
    private final Launcher launcher;
    /**
     * Parallel to sections: entry i names the items in sections entry i.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<ArrayList<Object>> sections = new ArrayList<ArrayList<Object>>();
    /** Rows: a section's title (a String) or the items of one row (an Object[]). */
    private final ArrayList<Object> rows = new ArrayList<Object>();
    /**
     * For each shown section, the position of its title row in rows.
     */
    private final ArrayList<Integer> sectionRows = new ArrayList<Integer>();
    /** The names of the sections that have rows. */
    private final ArrayList<String> shownNames = new ArrayList<String>();
    /**
     * The header apps, shown as the first section.
     */
    private List filteredApps = new ArrayList();
    /** The list that the header apps were chosen from. */
    private List sourceApps = new ArrayList();
    /**
     * 4 holds until setup runs.
     */
    private int columns = 4;
    /**
     * 0 until setup runs.
     */
    private int rowHeight;

    public SectionedAppsAdapter(Launcher launcher, PinnedHeaderListView listView) {
        this.launcher = launcher;
        // The adapter is its own indexer, so the index methods below serve the list.
        setSectionIndexer(this);
    }

    /** Takes the row height from the page's cells, when it has them, and the columns of the grid. */
    public void setup(int cellWidth, int cellHeight, DeviceProfile profile) {
        // At least one column, so commitSections' row loop always moves forward.
        columns = Math.max(1, profile.columns);
        // A cell height of 0 or less falls back to the drawer_row_height dimension.
        rowHeight = cellHeight > 0 ? cellHeight
                : launcher.getResources().getDimensionPixelSize(R.dimen.drawer_row_height);
    }

    public void addSection(String name, ArrayList items) {
        names.add(name);
        // The items are copied, so later changes to the caller's list don't reach the section. A
        // repeated name adds a second section and is not merged.
        sections.add(new ArrayList<Object>(items));
    }

    /** Adds an app to the named section, which is started when it is new. */
    public void addItem(String name, AppInfo app) {
        // indexOf finds the first section with that name.
        int index = names.indexOf(name);
        if (index < 0) {
            addSection(name, new ArrayList());
            // addSection appends, so the new section is the last one.
            index = names.size() - 1;
        }
        // Nothing shows until commitSections runs.
        sections.get(index).add(app);
    }

    public void setFilteredApps(List apps) {
        // Unlike updateFilteredApps, this does not lay the rows out again.
        filteredApps = apps;
    }

    public void setSourceApps(List apps) {
        sourceApps = apps;
    }

    /** Shows other header apps, chosen again from the source's list. */
    public void updateFilteredApps(ArrayList<AppInfo> apps) {
        filteredApps = apps;
        commitSections();
    }

    /** Lays the sections out in rows; empty sections get none. */
    public void commitSections() {
        rows.clear();
        sectionRows.clear();
        shownNames.clear();
        // The header apps are put in front on every commit and never stored in names, so repeated
        // commits don't repeat that section.
        ArrayList<String> allNames = new ArrayList<String>();
        ArrayList<List> all = new ArrayList<List>();
        allNames.add(launcher.getString(R.string.drawer_header_apps));
        all.add(filteredApps);
        allNames.addAll(names);
        all.addAll(sections);
        for (int i = 0; i < all.size(); i++) {
            List items = all.get(i);
            if (items.isEmpty()) {
                continue;
            }
            shownNames.add(allNames.get(i));
            // The title's position is taken before it is added. With 6 header apps and 4 columns,
            // the title is row 0 and the apps are rows 1 and 2. A next section of 3 apps then has
            // its title at row 3 and its apps at row 4, so sectionRows is [0, 3].
            sectionRows.add(rows.size());
            rows.add(allNames.get(i));
            for (int start = 0; start < items.size(); start += columns) {
                // The end of each slice is clipped, so the last row may be short: 6 items in 4
                // columns give rows of 4 and 2. toArray copies the slice, so a row no longer
                // follows the list.
                rows.add(items.subList(start, Math.min(items.size(), start + columns)).toArray());
            }
        }
        // Tells the list to read the count and views again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, titles and icon lines, matching getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for a title, 1 for a line of icons.
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        // convertView is not used, so every call makes a new view.
        if (row instanceof String) {
            TextView title = (TextView) LayoutInflater.from(launcher)
                    .inflate(R.layout.pinned_header_listview_side_header, parent, false);
            title.setText((String) row);
            return title;
        }
        LinearLayout line = new LinearLayout(launcher);
        line.setGravity(Gravity.CENTER_VERTICAL);
        for (Object item : (Object[]) row) {
            View icon;
            // Folders get a folder icon; every other item is cast to AppInfo.
            if (item instanceof FolderInfo) {
                icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, line, (FolderInfo) item);
            } else {
                PagedViewIcon appIcon = (PagedViewIcon) LayoutInflater.from(launcher)
                        .inflate(R.layout.apps_customize_application, line, false);
                appIcon.applyFromAppInfo((AppInfo) item, launcher.appsView);
                // Taps and long presses go to the launcher's apps view, which handles launching
                // and dragging.
                appIcon.setOnClickListener(launcher.appsView);
                icon = appIcon;
            }
            icon.setOnLongClickListener(launcher.appsView);
            // Width 0 with weight 1 splits the line into equal cells.
            line.addView(icon, new LinearLayout.LayoutParams(0, rowHeight, 1f));
        }
        // A short last row is padded with empty views so its icons keep the column width: 2 items
        // in 4 columns add 2 spacers.
        for (int i = ((Object[]) row).length; i < columns; i++) {
            line.addView(new View(launcher), new LinearLayout.LayoutParams(0, rowHeight, 1f));
        }
        return line;
    }

    @Override
    public Object[] getSections() {
        return shownNames.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // A section out of range maps to row 0.
        return section >= 0 && section < sectionRows.size() ? sectionRows.get(section) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Walks to the last section whose title row is at or before position. With sectionRows [0,
        // 3], position 2 gives 0 and positions 3 or 4 give 1. With no sections it gives 0.
        while (section + 1 < sectionRows.size() && sectionRows.get(section + 1) <= position) {
            section++;
        }
        return section;
    }

    @Override
    public String getSectionLabel(int position) {
        // null when nothing is shown, since shownNames has no index 0 then.
        return shownNames.isEmpty() ? null : shownNames.get(getSectionForPosition(position));
    }

    /** The row where a ruler slot's section starts. */
    public int getPositionForSlot(int slot) {
        // Ruler slots map one-to-one to shown sections.
        return getPositionForSection(slot);
    }

    public Object getSlotSection(int slot) {
        // null for a slot outside the shown sections.
        return slot >= 0 && slot < shownNames.size() ? shownNames.get(slot) : null;
    }
}
