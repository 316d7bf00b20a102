/*
 * Builds the drawer's pages from a list of apps. setApps drops hidden packages, sorts by converted
 * title, fills one category per shown group and then calls syncPages, which discards and rebuilds
 * every page view. setup must run first, since every page and settings read uses the launcher it
 * stores. Scrolling zooms or fades each page by its distance from the scroll position, ruler
 * letters map to section slots, and a long press hands the icon to the workspace's shared drag.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.elneren.maxlauncher.data.AppGroupDataHelper;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app drawer's pages: all apps and folders first, then one page per shown group. As the
 * settings say, each page is a grid with A-Z sections or a list of sections with a pinned name.
 * Tapping an app launches it; long-pressing one drags it out to the desktop.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems
        implements DragSource, View.OnClickListener, View.OnKeyListener {
    /** Whether every newly installed app is bound, or only games. */
    static boolean showAllNewApps;
    /** While set, a downward drag at the top of a page is kept from the page's list. */
    static boolean pullDownEnabled;

    /** The apps shown, hidden ones left out, in label order. */
    final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    /** The shown groups, each a page of its own. */
    final ArrayList<AppCategory> categories = new ArrayList<AppCategory>();
    /** What the pages hold; icons of "NEWWIDGETS" pages cannot be dragged. */
    String contentType = "APPS";
    private Launcher launcher;
    private AppsCustomizeTabHost tabHost;
    /**
     * One listener object given to every page that addPage makes.
     */
    private final HeaderAppsSource headerApps = new HeaderAppsSource();

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher, AppsCustomizeTabHost tabHost) {
        this.launcher = launcher;
        this.tabHost = tabHost;
    }

    AppsCustomizeTabHost getTabHost() {
        return tabHost;
    }

    /** Shows these apps, less the hidden ones, with the shown groups, on new pages. */
    void setApps(List<AppInfo> apps) {
        allApps.clear();
        // Hidden apps are kept as one string of package names, each followed by ';'; a package is
        // left out when its name plus ';' occurs in that string.
        String hidden = SettingsPrefs.getHiddenApps(launcher);
        for (AppInfo app : apps) {
            if (!hidden.contains(app.componentName.getPackageName() + ";")) {
                allApps.add(app);
            }
        }
        // Sorting comes before grouping, so each category's apps keep the order of allApps.
        Collections.sort(allApps, new AppTitleComparator());
        categories.clear();
        AppGroupDataHelper groups = AppGroupDataHelper.getInstance(launcher);
        for (AppGroup group : groups.getGroups()) {
            // Only groups in state 1 get a page; all others are skipped.
            if (group.state != 1) {
                continue;
            }
            AppCategory category = new AppCategory(group.title);
            // Membership is by component; a member whose app is hidden or not installed is not in
            // allApps and so does not appear.
            List<ComponentName> members = groups.getGroupApps(group.id);
            for (AppInfo app : allApps) {
                if (members.contains(app.componentName)) {
                    category.apps.add(app);
                }
            }
            categories.add(category);
        }
        syncPages();
    }

    /** Makes the pages again, in the page style of the settings. */
    void syncPages() {
        // The current page index is saved before every view is removed and set again afterwards,
        // so rebuilding keeps the same page number.
        int page = getCurrentPage();
        removeAllViews();
        // Page 0 is always the all-apps page named "APPS"; group pages follow in the order
        // getGroups returned them.
        addPage("APPS");
        for (AppCategory category : categories) {
            addPage(category.name);
        }
        setCurrentPage(page);
    }

    private void addPage(String name) {
        // Only the setting "Vertical" chooses the list page with a pinned header; any other value,
        // null included, gives the grid page.
        PageCellLayout page = "Vertical".equals(SettingsPrefs.getSlideOrientation(launcher))
                ? new PinnedHeaderAppsPage(launcher, this, name)
                : new AppsPageView(launcher, this, name);
        page.setListener(headerApps);
        if (SettingsPrefs.isPagesAsCards(launcher)) {
            page.setBackgroundColor(SettingsPrefs.getDrawerCardColor(launcher));
        }
        addView(page);
        page.onPageHidden();
    }

    /** Moves the current page to the section of a ruler letter, if it has one. */
    void scrollToLetter(String letter) {
        // Casts to one of the two page classes built by addPage; the letter's position among that
        // page's adapter sections is the slot.
        PageCellLayout page = (PageCellLayout) getChildAt(getCurrentPage());
        Object[] sections = page instanceof AppsPageView ? ((AppsPageView) page).adapter.getSections()
                : ((PinnedHeaderAppsPage) page).adapter.getSections();
        // indexOf compares with equals, so a section must equal the ruler letter's String; a
        // letter without a section gives -1 and the page does not move.
        int slot = Arrays.asList(sections).indexOf(letter);
        if (slot >= 0) {
            page.onSlotChanged(slot);
        }
    }

    /** Pages move as the settings' transition effect says while they scroll. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        String effect = SettingsPrefs.getDrawerTransitionEffect(launcher);
        // The width check avoids dividing by zero before layout.
        for (int i = 0; i < getChildCount() && getWidth() > 0; i++) {
            // The page's distance from the scroll position in page widths, capped at 1: with width
            // 1000 and scroll 1500, page 1 gets 0.5 and page 3 gets 1.
            float away = Math.min(1f, Math.abs(l - i * getWidth()) / (float) getWidth());
            View page = getChildAt(i);
            // Zoom shrinks a page down to half size at full distance, Fade takes it to fully
            // transparent, and any other effect sets scale and alpha back to 1, undoing an earlier
            // effect.
            page.setScaleX("Zoom".equals(effect) ? 1f - away / 2 : 1f);
            page.setScaleY("Zoom".equals(effect) ? 1f - away / 2 : 1f);
            page.setAlpha("Fade".equals(effect) ? 1f - away : 1f);
        }
    }

    /** The drawer's transition has ended: shown, the drawer takes the keyboard's focus. */
    void onTransitionEnd(boolean shown) {
        if (shown) {
            requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        launcher.onClick(v);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only when the key is released, so one Enter press clicks once; the key press itself
        // is not consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            v.performClick();
            return true;
        }
        return false;
    }

    /** An app goes to the desktop, which shows while it is dragged. */
    @Override
    protected boolean beginDragging(View v) {
        // Only PagedViewIcon views can be dragged, and nothing starts when the base class refuses.
        if (!super.beginDragging(v) || !(v instanceof PagedViewIcon)) {
            return false;
        }
        // The launcher is prepared before the workspace starts the shared drag with this view as
        // its source.
        launcher.prepareDrag(true);
        launcher.workspace.beginDragShared(v, this);
        return true;
    }

    @Override
    public boolean supportsFlingToDelete() {
        // Apps dragged out of the drawer cannot be flung to delete.
        return false;
    }

    /** Back to the drawer unless the desktop took the app. */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // The first argument is true only when the drop succeeded on the workspace itself; any
        // other target or a failed drop passes false.
        launcher.exitSpringLoadedMode(success && target == launcher.workspace, false);
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }
}
