/*
 * Robolectric tests drive the launcher's menu, edit mode, screen manager and wallpaper picker
 * through taps, long clicks, drags and broadcasts, then check the desktop, the settings and the
 * item store. Static helpers open edit mode on a tab, find tiles by tag, and read the views of
 * desktop pages; each test starts its own launcher through LauncherTest and shares state only
 * through the application context, the preferences and the store. Most UI actions post their work,
 * so tests call idle() between a tap and the check. The order matters: a tab must be open before
 * its tiles are looked up.
 */
package com.elneren.maxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TabWidget;
import android.widget.TextView;

import com.elneren.lowidget.SearchBarWidget;
import com.elneren.maxlauncher.editMode.EditModeItem;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.widget.AppWidgetContainer;
import com.elneren.wallpaper.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceWallpaper.class)
public class EditModeTest {

    /**
     * Every helper and test uses this one application context, so preferences and the store
     * written by a launcher are read back by the same context.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the paused main looper by 200 ms, running every task posted or delayed within that
     * window; the menu's delayed runs and the posted tab and margin changes complete only after
     * this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps a menu item as a user does: the menu runs it a moment later. */
    static void tapMenu(Launcher launcher, int id) {
        launcher.findViewById(id).performClick();
        idle();
    }

    /** Opens edit mode from the menu, its window shown, on the tab of the given tag. */
    static EditModePagedView openEditMode(Launcher launcher, String tab) {
        // The desktop window is shown first so that edit mode's layout measures against a real
        // window before the menu opens it.
        DesktopWidgets.showWindow(launcher);
        launcher.showMenu();
        // The first menu item opens edit mode; tapMenu idles, so the tab host is visible before
        // the tab is touched.
        tapMenu(launcher, R.id.menu_app_layout1);
        // Robolectric's TabHost keeps the tabs' specs but makes no indicator views: the touched
        // tab's indicator is made as the tab host makes it.
        ViewGroup indicator = (ViewGroup) launcher.getLayoutInflater().inflate(
                R.layout.tab_widget_editmode_indicator, null);
        // The tag on the indicator's first child is what the tab host reads to choose the tab, so
        // this string must match a tab spec such as "DIY" or "WIDGETS".
        indicator.getChildAt(0).setTag(tab);
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN at (1, 1) is enough to switch tabs; no up event is sent.
        launcher.editModeTabHost.onTouch(indicator, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        // The same pane object is reused for every tab, so callers may keep it and look up tiles
        // again after a tab change.
        return launcher.editModePane;
    }

    /** The tiles of the pane's shown page. */
    static ArrayList<View> tiles(EditModePagedView pane) {
        // Gathers the children of every page in page order, not only the current one, so a tile on
        // a later page is still found.
        ArrayList<View> tiles = new ArrayList<View>();
        for (int p = 0; p < pane.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pane.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                tiles.add(page.getChildAt(i));
            }
        }
        return tiles;
    }

    /**
     * A null title matches any app of the folder type; plain apps are looked up with type 0, as
     * the Mail tile is.
     */
    static View appTile(EditModePagedView pane, String title, int folderType) {
        for (View tile : tiles(pane)) {
            // Assumes every tile on the pane is tagged with an AppInfo, so it is only called while
            // the APPS tab is open; another tab's tags would fail the cast.
            AppInfo app = (AppInfo) tile.getTag();
            if (app.folderType == folderType && (title == null || title.equals(app.title))) {
                return tile;
            }
        }
        // Failing with an AssertionError turns a missing tile into a test failure naming the title
        // and type sought.
        throw new AssertionError("no tile " + title + " " + folderType);
    }

    static View widgetTile(EditModePagedView pane, int type) {
        for (View tile : tiles(pane)) {
            // Tiles whose tag is not a CustomWidgetItem, such as installed providers' WidgetInfo
            // tiles, are skipped instead of failing the cast.
            if (tile.getTag() instanceof CustomWidgetItem && ((CustomWidgetItem) tile.getTag()).appItemInfo.type == type) {
                return tile;
            }
        }
        throw new AssertionError("no widget tile " + type);
    }

    static View titledTile(EditModePagedView pane, String title) {
        for (View tile : tiles(pane)) {
            Object tag = tile.getTag();
            // Since && binds tighter than ||, this matches either an EditModeItem or a
            // WallpaperItem whose title equals the one sought; DIY and WALLPAPERS tiles are both
            // found this way.
            if (tag instanceof EditModeItem && title.equals(((EditModeItem) tag).title)
                    || tag instanceof WallpaperItem && title.equals(((WallpaperItem) tag).title)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The views of a desktop page. */
    static ArrayList<View> pageViews(Launcher launcher, int page) {
        ArrayList<View> views = new ArrayList<View>();
        // LauncherTest.page gives the CellLayout at that index; its children are copied so that
        // callers may add to the list, as framePictures does.
        CellLayout layout = LauncherTest.page(launcher, page);
        for (int i = 0; i < layout.getChildCount(); i++) {
            views.add(layout.getChildAt(i));
        }
        return views;
    }

    /** The first view of this class on the first desktop page. */
    static <T extends View> T pageView(Launcher launcher, Class<T> type) {
        // Only page 0 is searched, so a widget placed on another page is not found here.
        for (View view : pageViews(launcher, 0)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the desktop");
    }

    /** Places a built-in widget as a user does: edit mode's WIDGETS tab, its tile tapped, edit mode left. */
    static <T extends View> T placeWidget(Launcher launcher, int type, Class<T> view) {
        // The tile is tapped, not dragged, so the widget goes wherever the launcher puts a tapped
        // widget; the idle lets that placement finish before edit mode is left.
        widgetTile(openEditMode(launcher, "WIDGETS"), type).performClick();
        idle();
        // Leaving edit mode first restores the desktop, so the view is read from its normal
        // layout.
        launcher.onBackPressed();
        return pageView(launcher, view);
    }

    @Test
    public void theMenuItemsDoTheirActions() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        // Each menu item is tapped in turn; getNextStartedActivity removes the intent it returns,
        // so every check below sees only the intent from the tap just before it.
        tapMenu(launcher, R.id.menu_app_layout1);
        assertEquals(View.VISIBLE, launcher.editModeTabHost.getVisibility());
        // Back closes edit mode so the next menu tap is not made over the open pane.
        launcher.onBackPressed();
        tapMenu(launcher, R.id.menu_app_layout2);
        assertEquals(WallpaperPickerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tapMenu(launcher, R.id.menu_app_layout3);
        assertEquals("THEME", shadowOf(launcher).getNextStartedActivity().getStringExtra("tab"));
        // The third item both opens an activity on the THEME tab and starts a service; both are
        // checked.
        assertNotNull(shadowOf(launcher).getNextStartedService());
        tapMenu(launcher, R.id.menu_app_layout4);
        assertEquals(View.VISIBLE, launcher.screenManager.getVisibility());
        // Back closes the screen manager opened by the fourth item before the menu is used again.
        launcher.onBackPressed();
        tapMenu(launcher, R.id.menu_app_layout5);
        assertEquals("market://details?id=" + context().getPackageName(),
                shadowOf(launcher).getNextStartedActivity().getDataString());
        tapMenu(launcher, R.id.menu_app_layout6);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        tapMenu(launcher, R.id.menu_app_layout7);
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tapMenu(launcher, R.id.menu_app_layout8);
        assertEquals("market://details?id=com.lo.launcher.prime",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void editModeOpensWithItsTabsClosesAndOpensTheSettings() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        EditModePagedView pane = openEditMode(launcher, "DIY");
        for (String tag : new String[] { "DIY", "APPS", "WIDGETS", "WALLPAPERS" }) {
            assertNotNull(shadowOf(launcher.editModeTabHost).getSpecByTag(tag));
        }
        // With the DIY tab open the pane shows 8 tiles, counted across all its pages.
        assertEquals(8, tiles(pane).size());
        // The desktop moves up, so that its page ends where the pane begins; its pages show as panels.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) launcher.launcherContent.getLayoutParams();
        // Because the top margin is negative while edit mode is open, workspace bottom plus top
        // margin lands exactly on the top of the tab host, whose top is drag layer height minus
        // its own height.
        assertEquals(launcher.dragLayer.getHeight() - launcher.editModeTabHost.getHeight(),
                launcher.workspace.getBottom() + lp.topMargin);
        // The bottom margin mirrors the top one, so the content keeps its height while shifted up
        // instead of being squeezed.
        assertEquals(-lp.topMargin, lp.bottomMargin);
        assertEquals(context().getResources().getColor(R.color.workspace_panel),
                ((ColorDrawable) LauncherTest.page(launcher, 0).getBackground()).getColor());

        // A second tap within the click delay replaces the first: the settings open once.
        launcher.findViewById(R.id.settings_button).performClick();
        // Two clicks before idling: only one LauncherSetting start should come out of the looper.
        launcher.findViewById(R.id.settings_button).performClick();
        idle();
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The second read returns null, which proves the first click's run was dropped rather than
        // queued behind the second.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // A long click takes a different path from a click: it opens the system settings.
        launcher.findViewById(R.id.settings_button).performLongClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        launcher.onBackPressed();
        // Visibility drops to GONE at once, but the margins and panel colours are only checked
        // after idling, since their restore runs on the looper.
        assertEquals(View.GONE, launcher.editModeTabHost.getVisibility());
        idle();
        assertEquals(0, lp.topMargin);
        // A background colour of 0 means the page panels are fully transparent again outside edit
        // mode.
        assertEquals(0, ((ColorDrawable) LauncherTest.page(launcher, 0).getBackground()).getColor());
        openEditMode(launcher, "DIY");
        // A home intent while edit mode is open closes it, like back does.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, launcher.editModeTabHost.getVisibility());
    }

    @Test
    public void theAppsTabAddsAppsAndTheSpecialFolders() throws Exception {
        LauncherTest.installApp("com.example.mail", "Mail");
        LauncherTest.installApp("com.example.maps", "Maps");
        // Usage stats are seeded before the launcher starts, so the most-used folder is built from
        // them: only Maps has foreground time, 59 s in the last minute.
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.maps").setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000)
                .setTotalTimeInForeground(59000).build());
        final Launcher launcher = LauncherTest.startLauncher();
        // App loading runs off the main thread; waiting until both installed apps are listed keeps
        // the APPS tab from being built before they are known.
        LauncherTest.waitFor(() -> launcher.getModel().appList.allApps.size() >= 2);
        EditModePagedView pane = openEditMode(launcher, "APPS");

        appTile(pane, "Mail", 0).performClick();
        // A tapped app goes to the first free cell, (0, 0) on page 0; the two folders after it
        // take (1, 0) and (2, 0), filling the first row from the left.
        assertEquals("Mail", ((BubbleTextView) LauncherTest.viewAt(LauncherTest.page(launcher, 0), 0, 0)).getText().toString());

        appTile(pane, null, FolderInfo.TYPE_MOST_USED).performClick();
        FolderIcon mostUsed = (FolderIcon) LauncherTest.viewAt(LauncherTest.page(launcher, 0), 1, 0);
        assertEquals(FolderInfo.TYPE_MOST_USED, mostUsed.getFolderInfo().folderType);
        // Maps is the only app with recorded usage, so it is the most-used folder's first entry.
        assertEquals("Maps", mostUsed.getFolderInfo().contents.get(0).title);

        appTile(pane, null, FolderInfo.TYPE_TOOL_BOX).performClick();
        FolderIcon toolBox = (FolderIcon) LauncherTest.viewAt(LauncherTest.page(launcher, 0), 2, 0);
        // The tool box folder is filled with 3 shortcuts; the check below reads the class of the
        // first one's target.
        assertEquals(3, toolBox.getFolderInfo().contents.size());
        assertEquals("com.mirevik.BatterySaverActivity",
                toolBox.getFolderInfo().contents.get(0).intent.getComponent().getClassName());
        // All of it is in the store: the app, two folders and their four shortcuts.
        assertEquals(7, LauncherModel.loadAllItems(context()).size());
    }

    @Test
    public void theWidgetsTabPlacesWidgetsThatStayAndTheirIdsAreReleased() throws Exception {
        final Launcher launcher = LauncherTest.startLauncher();
        EditModePagedView pane = openEditMode(launcher, "WIDGETS");

        // A built-in widget: its span on free cells, in the store, and there again after a restart.
        widgetTile(pane, 8081).performClick();
        idle();
        SearchBarWidget search = pageView(launcher, SearchBarWidget.class);
        // The widget spans 4 cells across the first page.
        assertEquals(4, ((CellLayout.LayoutParams) search.getLayoutParams()).cellHSpan);
        // A second launcher is built on the same context; it has only the store to go on, so
        // finding the widget at the head of its first page proves it was saved.
        final Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherTest.waitFor(() -> restarted.workspace.getPageCount() > 0
                && pageViews(restarted, 0).get(0) instanceof SearchBarWidget);

        // The system widget picker: the widget picked is bound, placed and stored.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        provider.minWidth = 100;
        provider.minHeight = 40;
        provider.initialLayout = android.R.layout.simple_list_item_1;
        AppWidgetManager manager = AppWidgetManager.getInstance(context());
        // The provider must be registered with the shadow manager before binding, or the bind
        // below has nothing to bind to.
        shadowOf(manager).addInstalledProvider(provider);
        widgetTile(pane, -1000).performClick();
        // The tile of type -1000 starts the system pick activity for a result; the widget id the
        // launcher allocated travels in the intent.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The test binds the id itself, standing in for the system picker, then hands the same id
        // back as the result.
        manager.bindAppWidgetIdIfAllowed(id, provider.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        AppWidgetContainer widget = pageView(launcher, AppWidgetContainer.class);
        assertEquals(id, ((AppItemInfo) widget.getTag()).appWidgetId);
        // The launcher records every id it binds in AppWidgetCleanup.boundWidgetIds; the delete
        // below must remove it again.
        assertTrue(AppWidgetCleanup.boundWidgetIds.contains(id));

        // Dragged to the delete target, it leaves the desktop and the store, and its id is released.
        launcher.onBackPressed();
        widget.performLongClick();
        int[] target = DrawerTest.centerOf(launcher, launcher.findViewById(R.id.delete_target));
        DrawerTest.dragTo(launcher, target[0], target[1]);
        // Releasing the id may happen off the main thread, so the test waits for it instead of
        // asserting at once.
        LauncherTest.waitFor(() -> !AppWidgetCleanup.boundWidgetIds.contains(id));
        // One stored item remains after the drag to the delete target, so the picked widget's row
        // is gone and the earlier placement stays.
        assertEquals(1, LauncherModel.loadAllItems(context()).size());
    }

    @Test
    public void theWallpaperTilesAndThePickerSetTheWallpaper() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        EditModePagedView pane = openEditMode(launcher, "WALLPAPERS");
        titledTile(pane, "Wallpapers").performClick();
        assertEquals(WallpaperPickerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        titledTile(pane, "System").performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        // The System tile starts a chooser whose wrapped intent is the set-wallpaper action.
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The Transparent tile asks the system to change to a live wallpaper service from the
        // wallpaper package, named in the extra.
        titledTile(pane, "Transparent").performClick();
        Intent live = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.elneren.wallpaper.TransparentWpaperService", ((ComponentName) live
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        // A plain colour: the swatch picked becomes the wallpaper.
        titledTile(pane, "Color").performClick();
        // The swatch's choice is made by calling setColorWallpaper directly; the set colour must
        // fill the system wallpaper bitmap, checked at its first pixel.
        launcher.setColorWallpaper(0xff2196f3);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(context())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xff2196f3, wallpaper.getPixel(0, 0));

        // The picker lists the installed live wallpapers; one tapped opens its preview.
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        // The picker loads its list in the background; the wait keeps getView from being called on
        // an empty adapter.
        LauncherTest.waitFor(() -> picker.adapter.getCount() > 0);
        assertEquals("Transparent", ((TextView) picker.adapter.getView(0, null, null)
                .findViewById(R.id.wallpaper_item_label)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.wallpaper_live_list);
        // Clicking position 0 in the grid opens the live-wallpaper change screen for the
        // Transparent entry listed there.
        grid.performItemClick(null, 0, 0);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(picker).getNextStartedActivity().getAction());
    }

    @Test
    public void thePickerListsTheLiveWallpapersBesideOneWithAStyledLabel() throws Exception {
        // A live wallpaper whose intent filter gives it a label of styled text, not a plain string.
        android.content.pm.ResolveInfo aurora = new android.content.pm.ResolveInfo();
        aurora.serviceInfo = new android.content.pm.ServiceInfo();
        aurora.serviceInfo.packageName = "com.example.aurora";
        aurora.serviceInfo.name = "com.example.aurora.AuroraWallpaper";
        // The label is a SpannableString rather than a String, so the picker must read it as a
        // CharSequence for the listing to succeed.
        aurora.nonLocalizedLabel = new android.text.SpannableString("Aurora");
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.service.wallpaper.WallpaperService"), aurora);

        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        LauncherTest.waitFor(() -> picker.adapter.getCount() > 0);
        // The picker still fills, with its own Transparent entry at position 0 ahead of the
        // installed one.
        assertEquals("Transparent", ((TextView) picker.adapter.getView(0, null, null)
                .findViewById(R.id.wallpaper_item_label)).getText().toString());
    }

    @Test
    public void theDiyTilesStoreAndApplyTheirSettings() throws Exception {
        final Launcher launcher = LauncherTest.startLauncher();
        EditModePagedView pane = openEditMode(launcher, "DIY");

        // The transition effect is stored, and the desktop's page switch uses it.
        titledTile(pane, "Effect").performClick();
        idle();
        // Choosing an effect stores its title in the settings, read back just below.
        titledTile(pane, "Windmill").performClick();
        assertEquals("Windmill", SettingsPrefs.getTransitionEffect(launcher));
        // Scrolling half a page width puts the first page mid-switch, where the Windmill effect
        // has rotated it.
        launcher.workspace.scrollTo(launcher.workspace.getWidth() / 2, 0);
        assertTrue(LauncherTest.page(launcher, 0).getRotation() != 0);
        // The detail text is tapped and the looper idled before the Layout tile is looked for on
        // the same pane.
        launcher.editModeTabHost.detailText.performClick();
        idle();

        // Grid presets and the custom grid: the desktop shows the new grid, its items kept.
        LauncherTest.addItem(ItemInfo.ITEM_TYPE_SHORTCUT, "Kept", "com.example.kept",
                ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        titledTile(pane, "Layout").performClick();
        idle();
        titledTile(pane, "5 x 5").performClick();
        assertEquals(5, LauncherTest.page(launcher, 0).getCountX());
        assertNotNull(LauncherTest.viewAt(LauncherTest.page(launcher, 0), 0, 0));
        titledTile(pane, "Custom").performClick();
        idle();
        NumberPicker columns = (NumberPicker) pane.findViewById(R.id.layout_custom_column);
        // NumberPicker.setValue does not call the value-change listener, so the listener is called
        // by hand with old value 5 and new value 3, as a user's scroll would.
        columns.setValue(3);
        shadowOf(columns).getOnValueChangeListener().onValueChange(columns, 5, 3);
        // The first page now has 3 columns, applied at once from the listener.
        assertEquals(3, LauncherTest.page(launcher, 0).getCountX());
        launcher.editModeTabHost.detailText.performClick();
        idle();

        // The toggles: labels, status bar, notification and desktop lock.
        titledTile(pane, "Labels").performClick();
        assertTrue(SettingsPrefs.isDesktopLabelHidden(launcher));
        titledTile(pane, "Status bar").performClick();
        assertTrue((launcher.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        titledTile(pane, "Notification").performClick();
        Intent show = shadowOf(launcher).peekNextStartedService();
        // Drains every started service from the queue, keeping the last one, which is the one the
        // Notification tile started.
        for (Intent next = show; next != null; next = shadowOf(launcher).getNextStartedService()) {
            show = next;
        }
        // The last started service intent carries operation value 100 in its extra.
        assertEquals(100, show.getIntExtra("extra_tools_notify_operation", -1));
        titledTile(pane, "Lock desktop").performClick();
        assertTrue(SettingsPrefs.isDesktopLocked(launcher));
        View kept = LauncherTest.viewAt(LauncherTest.page(launcher, 0), 0, 0);
        // With the desktop locked, a long click on the kept shortcut must not start a drag.
        kept.performLongClick();
        assertTrue(!launcher.dragController.isDragging());

        // The label colour picked shows on the desktop's labels.
        titledTile(pane, "Label color").performClick();
        // The colour picker is built on its own over the workspace and fed red, as a user's pick
        // would; it both stores the colour and repaints the labels.
        new com.elneren.maxlauncher.editMode.ThemeColorPicker(launcher, launcher.workspace).onColorChanged(0xffff0000);
        assertEquals(0xffff0000, SettingsPrefs.getDesktopLabelColor(launcher));
        // The kept shortcut's text is repainted red without a restart.
        assertEquals(0xffff0000, ((TextView) kept).getCurrentTextColor());
    }

    @Test
    public void theScreenManagerAddsRemovesAndReordersPages() throws Exception {
        final Launcher launcher = LauncherTest.startLauncher();
        LauncherTest.addItem(ItemInfo.ITEM_TYPE_SHORTCUT, "Second", "com.example.second",
                ItemInfo.CONTAINER_DESKTOP, 2, 0, 0);
        // The store is changed behind the running launcher, so the workspace is reloaded before
        // the pages are counted.
        launcher.reloadWorkspace();
        tapMenu(launcher, R.id.menu_app_layout4);
        ViewGroup cards = (ViewGroup) launcher.findViewById(R.id.screen_manager_pages);
        // Three page cards are shown, one per desktop page after the reload.
        assertEquals(3, cards.getChildCount());

        launcher.findViewById(R.id.screen_manager_add).performClick();
        // The add button adds a page to both the workspace and the card list at once.
        assertEquals(4, launcher.workspace.getPageCount());
        assertEquals(4, cards.getChildCount());

        // The second page moves first; its item goes with it.
        cards.getChildAt(1).findViewById(R.id.screen_move).performClick();
        // Moving the card at index 1 to the front brings the Second shortcut to page 0's first
        // cell.
        assertNotNull(LauncherTest.viewAt(LauncherTest.page(launcher, 0), 0, 0));
        cards.getChildAt(3).findViewById(R.id.screen_remove).performClick();
        assertEquals(3, launcher.workspace.getPageCount());
        // 3 = stored item count + 2, so exactly one item stays in the store after the last page is
        // removed.
        assertEquals(3, LauncherModel.loadAllItems(context()).size() + 2);

        // A page chosen as home is where the home button goes.
        cards.getChildAt(2).performClick();
        cards.getChildAt(2).findViewById(R.id.screen_home).performClick();
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(2, launcher.workspace.getCurrentPage());
        assertEquals(View.GONE, launcher.screenManager.getVisibility());
    }

    @Test
    public void widgetProvidersAreKnownBeforeTheWidgetsTabAndAfterAnInstall() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(context());
        AppWidgetProviderInfo dash = new AppWidgetProviderInfo();
        dash.provider = new ComponentName("com.kk.widget", "com.kk.widget.Dash");
        dash.providerInfo = new android.content.pm.ActivityInfo();
        dash.providerInfo.nonLocalizedLabel = "Dash clock";
        // The provider is installed before the launcher starts, so it is known when the WIDGETS
        // tab is built.
        shadowOf(manager).addInstalledProvider(dash);
        Launcher launcher = LauncherTest.startLauncher();
        // The installed provider is offered, not its store tile.
        boolean offered = false;
        for (View tile : tiles(openEditMode(launcher, "WIDGETS"))) {
            // Installed providers appear as WidgetInfo tiles carrying their component name, unlike
            // the CustomWidgetItem tiles of built-in widgets.
            offered |= tile.getTag() instanceof WidgetInfo && dash.provider.equals(((WidgetInfo) tile.getTag()).componentName);
        }
        assertTrue(offered);
        launcher.onBackPressed();

        // A provider installed while the launcher runs is found when a part asks to add it.
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        clock.initialLayout = android.R.layout.simple_list_item_1;
        shadowOf(manager).addInstalledProvider(clock);
        // Binding is allowed so the launcher can bind the new provider without asking the user.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        // The package-added broadcast makes the running launcher take up the provider installed
        // after it started.
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.clock")));
        idle();
        // Asks the launcher to add the clock at cell (1, 2) with span 2 by 1 on the first page,
        // named by its screen id.
        context().sendBroadcast(new Intent("com.elneren.maxlauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", clock.provider)
                .putExtra("extra_widget_screen", launcher.workspace.getScreenIdAt(0))
                .putExtra("extra_widget_cell", new int[] { 1, 2 }).putExtra("extra_widget_span", new int[] { 2, 1 }));
        idle();
        // The widget's top-left cell is (1, 2), as sent in the broadcast.
        assertTrue(LauncherTest.viewAt(LauncherTest.page(launcher, 0), 1, 2) instanceof AppWidgetContainer);
    }

    @Test
    public void eachTransitionTurnsThePagesItsOwnWay() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        EditModePagedView pane = openEditMode(launcher, "DIY");
        titledTile(pane, "Effect").performClick();
        idle();
        // Half way to the second page, the first page stands apart from the plain switch's and each other's.
        View page = LauncherTest.page(launcher, 0);
        java.util.HashSet<String> states = new java.util.HashSet<String>();
        for (String title : new String[] { "Classic", "Tablet", "Cube In", "Cube Out", "Cross", "Accordian",
                "Cylinder In", "Cylinder Out", "Carousel" }) {
            titledTile(pane, title).performClick();
            // Returning to 0 first resets the pages, so each effect is measured from the same rest
            // state.
            launcher.workspace.scrollTo(0, 0);
            launcher.workspace.scrollTo(launcher.workspace.getWidth() / 2, 0);
            // Rotation, scale, alpha, translation and pivot are joined into one key, so two
            // effects count as alike only if all five match.
            states.add(page.getRotationY() + " " + page.getScaleX() + " " + page.getAlpha() + " "
                    + page.getTranslationX() + " " + page.getPivotX());
        }
        // 9 distinct keys for 9 effects: no two leave the half-turned page in the same state.
        assertEquals(9, states.size());
    }

    /** Taps a tab of the open edit mode, its indicator made as openEditMode makes it. */
    static void tapTab(Launcher launcher, String tab) {
        // Builds and touches an indicator as openEditMode does, but does not idle, so the caller
        // decides when the tab change runs.
        ViewGroup indicator = (ViewGroup) launcher.getLayoutInflater().inflate(
                R.layout.tab_widget_editmode_indicator, null);
        indicator.getChildAt(0).setTag(tab);
        long now = SystemClock.uptimeMillis();
        launcher.editModeTabHost.onTouch(indicator, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void theTabChangesWhileTheWidgetPreviewsLoad() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        EditModePagedView pane = openEditMode(launcher, "APPS");
        // The previews load slowly: their tasks are still running when the tab changes.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        tapTab(launcher, "WIDGETS");
        idle();
        // Going back to APPS while the previews are unfinished must still rebuild the app tiles;
        // the tool box tile proves it.
        tapTab(launcher, "APPS");
        idle();
        assertNotNull(appTile(pane, null, FolderInfo.TYPE_TOOL_BOX));
    }

    /**
     * Native graphics are needed so preview bitmaps and the canvas really draw.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWidgetTileDraggedOutOfTheWidgetsTabDrawsItsPreview() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        View tile = widgetTile(openEditMode(launcher, "WIDGETS"), 8081);
        // The preview is set in the background; the drag is only started once the tile has an
        // image to drag.
        LauncherTest.waitFor(() -> ((android.widget.ImageView) tile.findViewById(R.id.widget_preview)).getDrawable() != null);
        tile.performLongClick();
        assertTrue(launcher.dragController.isDragging());
        // Drawing the whole drag layer into a full-size ARGB bitmap while dragging must not throw;
        // this draw is the check.
        launcher.dragLayer.draw(new android.graphics.Canvas(Bitmap.createBitmap(
                launcher.dragLayer.getWidth(), launcher.dragLayer.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The photo frame's setup screen, started by the launcher: the picture picked is the one given. */
    static void setUpFrame(Launcher launcher, String picture) {
        // The setup screen is built from the intent the launcher just started, so a frame tile
        // must have been tapped or dropped before this is called.
        Activity screen = Robolectric.buildActivity(com.elneren.lowidget.rahmen.SelectRahmenActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.widget_create_button).performClick();
        // The create button asks for a picture for a result; the test answers with the given URI
        // as the picked one.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse(picture)));
        // Clearing the queue keeps this setup's intents out of any later getNextStartedActivity
        // call.
        shadowOf(launcher).clearNextStartedActivities();
        idle();
    }

    /** The pictures that the photo frames of the first two desktop pages show. */
    static java.util.List<String> framePictures(Launcher launcher) {
        ArrayList<View> views = pageViews(launcher, 0);
        views.addAll(pageViews(launcher, 1));
        // Gathers the frames of pages 0 and 1 in page then child order and maps each through
        // WidgetCreateActivity.getChoice.
        return views.stream().filter(view -> view instanceof com.elneren.lowidget.rahmen.RahmenWidget)
                .map(com.elneren.lowidget.WidgetCreateActivity::getChoice).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aFrameTileDroppedOnTheDesktopIsSetUpFirstAndKeepsItsOwnPicture() throws Exception {
        Launcher launcher = LauncherTest.startLauncher();
        // The tile of type 8087 is tapped, which starts the frame's setup; it is answered with
        // picture a.
        widgetTile(openEditMode(launcher, "WIDGETS"), 8087).performClick();
        setUpFrame(launcher, "content://media/a");
        launcher.workspace.setCurrentPage(1);
        View tile = widgetTile(launcher.editModePane, 8087);
        LauncherTest.waitFor(() -> ((android.widget.ImageView) tile.findViewById(R.id.widget_preview)).getDrawable() != null);
        tile.performLongClick();
        // Drops the tile on cell (0, 0) of page 1, now the current page.
        int[] cell = DrawerTest.cellCenter(launcher, LauncherTest.page(launcher, 1), 0, 0);
        DrawerTest.dragTo(launcher, cell[0], cell[1]);
        // Only one frame is listed after the drop, so the dropped frame is not counted until its
        // own setup finishes.
        assertEquals(java.util.Arrays.asList("content://media/a"), framePictures(launcher));
        setUpFrame(launcher, "content://media/b");
        // Setting up the dropped frame with b leaves the first frame's a unchanged.
        assertEquals(java.util.Arrays.asList("content://media/a", "content://media/b"), framePictures(launcher));

        // The dropped frame removed, the tapped one keeps its picture after a restart.
        launcher.onBackPressed();
        // Back leaves edit mode; the first view on page 1 is the dropped frame, which is dragged
        // to the delete target.
        pageViews(launcher, 1).get(0).performLongClick();
        int[] target = DrawerTest.centerOf(launcher, launcher.findViewById(R.id.delete_target));
        DrawerTest.dragTo(launcher, target[0], target[1]);
        Launcher restarted = LauncherTest.startLauncher();
        // After a restart only the tapped frame remains and it still shows a, so each frame's
        // picture is stored apart.
        LauncherTest.waitFor(() -> framePictures(restarted).size() == 1);
        assertEquals("content://media/a", framePictures(restarted).get(0));
    }

    @Test
    public void theFolderChooserOfTheAppsTabLeavesTheHiddenAppsOut() throws Exception {
        LauncherTest.installApp("com.example.mail", "Mail");
        LauncherTest.installApp("com.example.zoo", "Zoo");
        // Hiding is stored before the launcher starts, with entries ending in a semicolon.
        SettingsPrefs.setHideApps(context(), "com.example.zoo;");
        Launcher launcher = LauncherTest.startLauncher();
        // The hidden app is still counted in the model's list; only the folder chooser leaves it
        // out.
        LauncherTest.waitFor(() -> launcher.getModel().appList.allApps.size() >= 3);
        appTile(openEditMode(launcher, "APPS"), null, FolderInfo.TYPE_FOLDER).performClick();
        // The chooser is built from the intent the folder tile started for a result, so it sees
        // the same extras the launcher sent.
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        ArrayList<String> titles = new ArrayList<String>();
        chooser.apps.forEach(app -> titles.add(app.title));
        assertTrue(titles.contains("Mail"));
        assertTrue(!titles.contains("Zoo"));
    }
}
