/*
 * Feeds the all-apps drawer: a block of header items, then the app and folder items, with a
 * section index over the items built by buildSections. Section starts are stored as item indexes,
 * so every conversion to or from a list position adds or subtracts the header count. selectSection
 * drives a highlight. It posts enlargeTask to scale up the first item of a newly reached section
 * and ShrinkItemRunnable to restore the previous one. It also posts shrinkTask, which undoes the
 * highlight 800 ms after the last call.
 */
package com.elneren.maxlauncher;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.maxlauncher.list.IndexedListAdapter;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.LabelIndexer;
import com.elneren.maxlauncher.util.PinyinConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AppsCustomize全部应用适配器
 */
public final class AppsCustomizeAdapter extends IndexedListAdapter implements
        View.OnClickListener, SectionIndexerCompat {

    /**
     * Apps and folders in display order; the constructor replaces null with an empty list.
     */
    private ArrayList items;
    private Launcher launcher;
    /**
     * Filled together by buildSections: each label, and at the same index in sectionStarts, the
     * item index where that label first appears.
     */
    private ArrayList sectionNames = new ArrayList();
    private List sectionStarts = new ArrayList();
    /**
     * Labels handed to the section indexer; entries stay null unless the index style is 0.
     */
    private String[] sections = new String[0];
    /**
     * Start item index of each section. It is ascending because sections are added in the order
     * first met, which binarySearch relies on.
     */
    private Integer[] sectionPositions = new Integer[0];
    ViewGroup container;
    private boolean showLabels;

    ItemInfo selectedItem;
    /**
     * Section whose first item is currently enlarged; -1 means none.
     */
    int selectedSection = -1;
    /**
     * Kept as single instances so removeCallbacks can cancel a pending run before it is posted
     * again.
     */
    private Runnable enlargeTask = new EnlargeSelectedRunnable(this);
    private Runnable shrinkTask = new ShrinkSelectedRunnable(this);
    private DeviceProfile gridSettings;
    private AppsCustomizePagedView pagedView;
    /**
     * Items shown before the apps; setHeaderItems pads them to whole rows.
     */
    private List headerItems = new ArrayList(4);

    public AppsCustomizeAdapter(ArrayList items,
                                Launcher launcher, AppsCustomizePagedView pagedView,
                                ViewGroup container) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.launcher = launcher;
        this.pagedView = pagedView;
        this.container = container;
        showLabels = SettingsPrefs.isShowLabels(launcher);
        gridSettings = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
    }

    /**
     * Walks items once and records each new section label with the index where it first appears.
     * Folders always go to "#". Other titles use the launcher's LabelIndexer when there is one,
     * otherwise their uppercased pinyin. A label met again later is not added a second time, so
     * items must already be grouped by label for the index to match the list.
     */
    public final void buildSections() {
        if (items != null) {
            LabelIndexer labelIndexer = launcher != null ? launcher.getLabelIndexer()
                    : null;
            for (int i = 0; i < items.size(); i++) {
                ItemInfo item = (ItemInfo) items.get(i);
                String currentSection;
                if (item instanceof FolderInfo) {
                    currentSection = "#";
                    if (!sectionNames.contains(currentSection)) {
                        sectionNames.add(currentSection);
                        sectionStarts.add(Integer.valueOf(i));
                    }
                } else {
                    String title = item.title.toString();
                    if (labelIndexer != null) {
                        currentSection = labelIndexer.getSectionLabel(title);
                    } else if ("".equals(title) || title == null
                            || title.length() == 0) {
                        currentSection = "#";
                    } else {
                        currentSection = PinyinConverter.getInstance()
                                .getPinyin(title).toUpperCase();
                        // labels without a usable first letter go to "#"; 160 is a non-breaking space
                        if (currentSection.length() == 0
                                || ActivityUtil.isNotLetter(currentSection)
                                || currentSection.codePointAt(0) == 160) {
                            currentSection = "#";
                            if (!sectionNames.contains(currentSection)) {
                                sectionNames.add(currentSection);
                                sectionStarts.add(Integer.valueOf(i));
                            }
                        }
                    }

                    if (!sectionNames.contains(currentSection)) {
                        sectionNames.add(currentSection);
                        sectionStarts.add(Integer.valueOf(i));
                    }
                }
            }
            sections = new String[sectionNames.size()];
            // Any other index style leaves every label null, while the section positions are still
            // filled.
            if (SettingsPrefs.getIndexStyle(launcher) == 0) {
                for (int i = 0; i < sectionNames.size(); i++) {
                    sections[i] = (String) sectionNames.get(i);
                }
            }

            sectionPositions = new Integer[sectionStarts.size()];
            for (int i = 0; i < sectionStarts.size(); i++) {
                sectionPositions[i] = (Integer) sectionStarts.get(i);
            }
            setSectionIndexer(this);
        }
    }

    @Override
    public final int getCount() {
        return items.size() + headerItems.size();
    }

    @Override
    public final Object getItem(int i) {
        // Positions below the header count map to headers; the rest shift down by it. Example:
        // with 4 headers, position 6 is items[2].
        return i < headerItems.size() ? headerItems.get(i) : items.get(i - headerItems.size());
    }

    @Override
    public final long getItemId(int i) {
        // Headers that are not ItemInfo get the id -1.
        Object item = getItem(i);
        if (item instanceof ItemInfo) {
            return ((ItemInfo) item).id;
        } else {
            return -1L;
        }
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final int getItemViewType(int i) {
        // Returns 0 for an application, 1 for a folder and 2 for anything else, matching the 3
        // types that getViewTypeCount reports.
        Object item = getItem(i);
        if (item instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) item;
            if (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
                return 0;
            } else {
                return info.itemType != ItemInfo.ITEM_TYPE_FOLDER ? 2 : 1;
            }
        } else {
            return 2;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(int position, View reuseView, ViewGroup parent) {
        // Returned unchanged for item types other than application or folder. Folders are built
        // fresh from XML each time, while applications reuse a PagedViewIcon when one is given.
        View view = new View(launcher);
        ItemInfo info = (ItemInfo) getItem(position);
        if (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
            AppInfo appinfo = (AppInfo) info;
            PagedViewIcon pagedviewicon;
			if ((reuseView instanceof PagedViewIcon)) {
				pagedviewicon = (PagedViewIcon) reuseView;
			} else {
				pagedviewicon = (PagedViewIcon) launcher.getLayoutInflater()
						.inflate(R.layout.apps_customize_application, container,
								false);
			}
            view = pagedviewicon;
			pagedviewicon.setOnClickListener(pagedView);
			// Long-press handling is left off when the paged view's content type is NEWWIDGETS.
			if (!TextUtils.equals(pagedView.contentType,"NEWWIDGETS")) {
				pagedviewicon.setOnLongClickListener(pagedView);
			}
			pagedviewicon.setOnTouchListener(pagedView);
			pagedviewicon.setOnKeyListener(pagedView);
			// The scale is reset because a reused view may still be enlarged by the section
			// highlight.
			pagedviewicon.setScaleX(1.0f);
			pagedviewicon.setScaleY(1.0f);
			pagedviewicon.applyFromAppInfo(appinfo, pagedView);
        } else if (info.itemType == ItemInfo.ITEM_TYPE_FOLDER) {
            FolderInfo folderinfo = (FolderInfo) info;
            FolderIcon foldericon = FolderIcon.fromXml(
                    R.layout.folder_icon, launcher, container,
                    folderinfo);
            view = foldericon;
            FolderIcon.initStatics();
            foldericon.setCompact(true);
            if (!TextUtils.equals(pagedView.contentType,"NEWWIDGETS")) {
            	foldericon.setOnLongClickListener(pagedView);
			}
            foldericon.setScaleX(1.0f);
            foldericon.setScaleY(1.0f);
            
            foldericon.setOnTouchListener(pagedView);
            foldericon.setOnKeyListener(pagedView);
            // The drawer setting replaces the compact flag set above.
            foldericon.setCompact(SettingsPrefs.isDrawerIconCompact(launcher));
        }
        return view;
    }

    @Override
    public final Object[] getSections() {
        return sections;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        // A section index out of range returns 1. Otherwise the section start is shifted by the
        // headers. Example: starts {0,5} with 2 headers map section 1 to position 7.
        int i = 1;
        if (sectionIndex < 0 || sectionIndex >= sectionPositions.length) {
            i = 0;
        }
        if (i == 0) {
            return 1;
        } else {
            String current = "getPositionForSection = indexs " + sectionPositions[sectionIndex];
            // Section starts count items alone; the header items come before them.
            return sectionPositions[sectionIndex] + headerItems.size();
        }
    }

    @Override
    public final int getSectionForPosition(int position) {
        position -= headerItems.size();
        int index = -1;
        if (position >= 0 && position < items.size()) {
            index = Arrays
                    .binarySearch(sectionPositions, Integer.valueOf(position));
            if (index < 0) {
                index = -index - 2;
            }
        }
        return index;

    }

    public final void selectSection(int position) {
        int section = findSectionIndex(position);
        String current = "showSelctionView" + section;
        // The shrink timer is reset on every call, before the range checks. So shrinkTask runs 800
        // ms after the last call, even when the section has not changed.
        container.removeCallbacks(shrinkTask);
        container.postDelayed(shrinkTask, 800L);
        if (section < 0 || section >= sectionPositions.length || selectedSection == section) {
            return;
        }
        // The previous section's item is shrunk after 200 ms, and the new one is enlarged after
        // 100 ms.
        if (selectedSection >= 0) {
            int index = sectionPositions[selectedSection];
            ItemInfo info = (ItemInfo) items.get(index);
            String current1 = "\u53d8\u5c0f" + info.title;
            ShrinkItemRunnable shrinkitemrunnable = new ShrinkItemRunnable(this, info);
            if (container != null) {
                container.postDelayed(shrinkitemrunnable, 200L);
            }
        }
        selectedSection = section;
        int index = sectionPositions[section];
        selectedItem = (ItemInfo) items.get(index);
        String current2 = "\u53d8\u5927" + selectedItem.title;
        container.removeCallbacks(enlargeTask);
        container.postDelayed(enlargeTask, 100L);
    }

    /**
     * Section j covers positions from sectionPositions[j] up to the next start, and the last one to
     * the end. Example: starts {0,5,9} give 7 -> 1, 9 -> 2 and 10 -> 2. Positions count the header
     * items first.
     */
    private int findSectionIndex(int i) {
        if (sectionPositions == null || sectionPositions.length <= 0) {
            return -1;
        }
        i -= headerItems.size();
        int j = 0;
        do {
            if (j >= sectionPositions.length - 1) {
                break;
            } else if (i >= sectionPositions[j] && i < sectionPositions[j + 1]) {
                return j;
            } else {
                j++;
            }
        } while (true);
        // The loop stops before the last start, so the last section is checked here. Positions
        // before the first start, including all header positions, give -1.
        if (i >= sectionPositions[sectionPositions.length - 1]) {
            return sectionPositions.length - 1;
        }
        return -1;
    }

    @Override
    public final String getSectionLabel(int i) {
        // Returns null for positions outside any section, and the label itself is null whenever
        // the index style left labels unset.
        i = findSectionIndex(i);
        if (i < 0 || i >= sections.length) {
            return null;
        } else {
            return sections[i];
        }
    }

    @Override
    public final void onClick(View view) {
        // Expects a ResolveInfo as the view's tag; a view with no tag does nothing.
        ResolveInfo info = (ResolveInfo) view.getTag();
        if (info != null) {
            ActivityUtil.launchActivity(launcher,
                    info.activityInfo.packageName, info.activityInfo.name);
        }
    }

    /**
     * Keeps the given list itself and appends placeholders to it. More headers than one row of
     * allAppsNumCols are padded to two rows, otherwise to one. Example: with 4 columns, 5 headers
     * get 3 placeholders and 3 headers get 1. More than two rows' worth adds nothing.
     */
    public final void setHeaderItems(List header) {
        this.headerItems = header;

        int headerSpace = headerItems.size();
        if (headerSpace > 0) {
            if (headerSpace > gridSettings.allAppsNumCols)
                headerSpace = gridSettings.allAppsNumCols * 2;
            else
                headerSpace = gridSettings.allAppsNumCols;

            // pad the header with empty placeholders up to a full row
            for (int i = headerItems.size(); i < headerSpace; i = headerItems.size()) {
                // A placeholder has an empty title, no icon and a blank intent. It counts as an
                // application, so getView draws it as an icon cell.
                AppInfo placeholder = new AppInfo();
                placeholder.title = "";
                placeholder.iconBitmap = null;
                placeholder.intent = new Intent();
                placeholder.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
                headerItems.add(placeholder);
            }
        }
    }

    public final int getHeaderCount() {
        return headerItems.size();
    }

}
