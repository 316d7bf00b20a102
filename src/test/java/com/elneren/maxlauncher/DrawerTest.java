/*
 * Drives the app drawer as a user would. It covers opening the drawer from the hotseat, a
 * broadcast or a start extra; label order and the A–Z ruler; drags onto desktop cells and drop
 * targets; the desktop search; package changes; groups, hidden apps and drawer folders; and each
 * drawer settings row. startWithApps installs apps and waits for the model to list them, and
 * drawerTitles and drawerIcon read the open drawer. touch, dragTo, centerOf and cellCenter send
 * raw touch events to the drag layer at points worked out from view positions. clickRow, choose
 * and the dialog helpers tap settings rows and answer the chooser or dialog a row opened.
 */
package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.startLauncher;
import static com.elneren.maxlauncher.LauncherTest.viewAt;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    static Launcher startWithApps(String... labels) throws Exception {
        // Each label becomes the package com.example. plus the label in lower case, so Mail
        // becomes com.example.mail.
        for (String label : labels) {
            installApp("com.example." + label.toLowerCase(), label);
        }
        final Launcher launcher = startLauncher();
        // Uses >= because the model may list other launchable apps as well as these.
        waitFor(() -> launcher.model.appList.allApps.size() >= labels.length);
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the open drawer's first page shows, folders and apps, in order. */
    static ArrayList<String> drawerTitles(Launcher launcher) {
        // Only the first page is read, so group pages added later are left out.
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(0);
        ArrayList<String> titles = new ArrayList<String>();
        // Positions below getHeaderCount hold the recent-apps header. The loop starts after them,
        // so it lists only the drawer's own folders and apps.
        for (int i = page.adapter.getHeaderCount(); i < page.adapter.getCount(); i++) {
            titles.add(((ItemInfo) page.adapter.getItem(i)).title);
        }
        return titles;
    }

    /** The drawer grid's icon of an app, once the grid is laid out. */
    static View drawerIcon(Launcher launcher, String title) throws Exception {
        // Reads whichever page the drawer shows now, not always the first one.
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(launcher.appsView.getCurrentPage());
        // A one-slot array lets the lambda keep the match, because the locals a lambda uses must
        // be effectively final. If several icons share the title, the last one found wins.
        View[] found = new View[1];
        // The grid creates its child views only when laid out, so this polls until one of them
        // carries an ItemInfo tag with the title.
        waitFor(() -> {
            for (int i = 0; i < page.gridView.getChildCount(); i++) {
                Object tag = page.gridView.getChildAt(i).getTag();
                if (tag instanceof ItemInfo && title.equals(((ItemInfo) tag).title)) {
                    found[0] = page.gridView.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Uses one timestamp for both the down time and the event time and sets no modifier state.
        // The event goes straight to this view's dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void theAllAppsButtonOpensTheDrawerWithSectionsARulerAndLaunchableApps() throws Exception {
        Launcher launcher = startWithApps("Zoo", "Mail", "Maps");
        // Cell 2, 0 of the hotseat holds the all-apps button.
        View button = viewAt(launcher.hotseat, 2, 0);
        assertEquals("Apps", ((BubbleTextView) button).getText().toString());

        button.performClick();
        idle();
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        ArrayList<String> titles = drawerTitles(launcher);
        // The apps were installed as Zoo, Mail, Maps, yet the drawer lists them by label: Mail,
        // Maps, Zoo.
        assertTrue(titles.indexOf("Mail") < titles.indexOf("Maps"));
        assertTrue(titles.indexOf("Maps") < titles.indexOf("Zoo"));

        // A touch on the ruler's "Z" moves the grid to the Z section, whose first app grows.
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(0);
        com.elneren.maxlauncher.widget.RulerView ruler = launcher.appsTabHost.ruler;
        // "1@#A..Z": the first slot, the recent apps' icon, is half its 24 px icon taller.
        float slot = ruler.getHeight() / 29f;
        // Z is the 29th symbol, so its middle lies 28.5 slots down, plus the 12 px by which the
        // taller first slot pushes every later symbol down.
        touch(ruler, MotionEvent.ACTION_DOWN, 5, slot * 28.5f + 12);
        touch(ruler, MotionEvent.ACTION_UP, 5, slot * 28.5f + 12);
        // selectedItem is the app the adapter marks as grown, the first one in the Z section.
        assertEquals("Zoo", page.adapter.selectedItem.title);

        drawerIcon(launcher, "Mail").performClick();
        idle();
        assertEquals("com.example.mail",
                shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        launcher.onBackPressed();
        // Back closes the drawer: appsPanel is cleared and the tab host is gone.
        assertNull(launcher.appsPanel);
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());

        // The broadcast opens the drawer again while the launcher runs.
        context().sendBroadcast(new Intent("com.elneren.maxlauncher.ACTION_ALL_APPS"));
        idle();
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
    }

    @Test
    public void aStartIntentWithTheExtraOpensTheDrawer() throws Exception {
        installApp("com.example.mail", "Mail");
        Intent intent = new Intent(context(), Launcher.class).putExtra("EXTRA_IS_START_ALL_APPS", true);
        final Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        // Waits for both the desktop pages and Mail in the drawer, so the drawer has loaded its
        // apps before its visibility is checked.
        waitFor(() -> launcher.workspace.getPageCount() > 0 && drawerTitles(launcher).contains("Mail"));
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
    }

    /** Drags a view to the middle of another view, or of a cell of a desktop page. */
    static void dragTo(Launcher launcher, int x, int y) {
        // Idles first so the drag that a long click started is set up. A MOVE and then an UP at
        // the same point drop the item on whatever is under that point.
        idle();
        touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(launcher.dragLayer, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static int[] centerOf(Launcher launcher, View view) {
        // Idles so layout has settled before the position is read. The center is the view's offset
        // in the drag layer plus half its width and height.
        idle();
        int[] pos = launcher.dragController.positionInDragLayer(view);
        return new int[] { pos[0] + view.getWidth() / 2, pos[1] + view.getHeight() / 2 };
    }

    static int[] cellCenter(Launcher launcher, CellLayout page, int x, int y) {
        int[] pos = launcher.dragController.positionInDragLayer(page);
        // Center = page offset + padding + index × cell size + half a cell. For example, column 2
        // with 100 px cells and no offset or padding gives x = 200 + 50 = 250.
        return new int[] { pos[0] + page.getPaddingLeft() + x * page.getCellWidth() + page.getCellWidth() / 2,
                pos[1] + page.getPaddingTop() + y * page.getCellHeight() + page.getCellHeight() / 2 };
    }

    @Test
    public void dragsPutDrawerAppsOnTheDesktopMoveAndRemoveIconsAndReachTheTargets() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps");
        CellLayout page = LauncherTest.page(launcher, 0);
        // Opens the drawer on its applications page.
        launcher.showAllApps(false, DrawerPage.Applications, true);

        // A drawer app dropped on a desktop cell: the drawer closes, the store and the cell hold it.
        drawerIcon(launcher, "Mail").performLongClick();
        // The long click starts a drag and hides the drawer at once, which leaves the desktop as
        // the drop area.
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
        int[] cell = cellCenter(launcher, page, 2, 1);
        dragTo(launcher, cell[0], cell[1]);
        assertNull(launcher.appsPanel);
        View mail = viewAt(page, 2, 1);
        assertEquals("Mail", ((BubbleTextView) mail).getText().toString());
        // Mail is the only item in the store, so it is at index 0, with the cell it was dropped
        // on.
        ItemInfo stored = LauncherModel.loadAllItems(context()).get(0);
        assertEquals(2, stored.cellX);

        // The desktop icon moves to another cell, in the store too.
        mail.performLongClick();
        cell = cellCenter(launcher, page, 0, 3);
        dragTo(launcher, cell[0], cell[1]);
        // The same view has moved; it was not recreated.
        assertEquals(mail, viewAt(page, 0, 3));
        stored = LauncherModel.loadAllItems(context()).get(0);
        assertEquals(0, stored.cellX);
        assertEquals(3, stored.cellY);

        // Info and edit show only for drawer drags: info opens the app's details page, edit hands
        // the app to its editor; the drawer comes back.
        launcher.showAllApps(false, DrawerPage.Applications, true);
        // This drag starts from the drawer, so the info and edit targets are shown.
        drawerIcon(launcher, "Maps").performLongClick();
        InfoDropTarget info = (InfoDropTarget) launcher.findViewById(R.id.info_target);
        int[] target = centerOf(launcher, info);
        dragTo(launcher, target[0], target[1]);
        // The info target starts the system app details screen, with a package: URI for the
        // dragged app.
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        drawerIcon(launcher, "Maps").performLongClick();
        target = centerOf(launcher, launcher.findViewById(R.id.edit_target));
        dragTo(launcher, target[0], target[1]);
        // The edit target hands the app to DebugLogger's helper for the drawer container, and the
        // helper's last item is the app just dropped.
        ArrayList<ItemInfo> edited = DebugLogger.getLauncherHelper(null, ContainerType.APPS_CUSTOMIZE).items;
        assertEquals("Maps", edited.get(edited.size() - 1).title);
        // Leaves the editor state before the desktop icon is dragged again.
        launcher.onBackPressed();

        // Dropped on the delete target, a desktop icon leaves the desktop and the store.
        mail.performLongClick();
        // The delete target takes desktop icons.
        target = centerOf(launcher, launcher.findViewById(R.id.delete_target));
        dragTo(launcher, target[0], target[1]);
        // Cell 0, 3 is empty again, and the store holds no items.
        assertNull(viewAt(page, 0, 3));
        assertTrue(LauncherModel.loadAllItems(context()).isEmpty());
    }

    @Test
    public void longPressingSearchOpensTheDesktopSearchWhichFindsAppsByLabel() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps", "Zoo");
        // A long press on the search button, rather than a tap, starts the desktop search.
        launcher.findViewById(R.id.search_button).performLongClick();
        Intent intent = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(DesktopSearchActivity.class.getName(), intent.getComponent().getClassName());

        DesktopSearchActivity search = Robolectric.buildActivity(DesktopSearchActivity.class, intent).setup().get();
        android.widget.EditText input = (android.widget.EditText) search.findViewById(R.id.search_input);
        android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.search_results);
        // Matching ignores case, so MA finds Mail and Maps in label order, and every result
        // contains ma.
        input.setText("MA");
        assertEquals("Mail", results.getAdapter().getItem(0));
        assertEquals("Maps", results.getAdapter().getItem(1));
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            assertTrue(results.getAdapter().getItem(i).toString().toLowerCase().contains("ma"));
        }
        // A blank query lists nothing rather than every app.
        input.setText(" ");
        assertEquals(0, results.getAdapter().getCount());
        input.setText("zo");
        // zo matches only Zoo, at position 0, and the tap launches it.
        results.performItemClick(null, 0, 0);
        assertEquals("com.example.zoo",
                shadowOf(search).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anOpenDrawerFollowsInstalledAndRemovedPackages() throws Exception {
        final Launcher launcher = startWithApps("Mail");
        launcher.showAllApps(false, DrawerPage.Applications, true);

        installApp("com.example.news", "News");
        // The broadcast carries the package: URI of the app just installed, and the open drawer
        // adds it without being reopened.
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.news")));
        waitFor(() -> drawerTitles(launcher).contains("News"));

        // The package is removed before the broadcast, so when the apps are read again Mail is no
        // longer found.
        shadowOf(context().getPackageManager()).removePackage("com.example.mail");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.mail")));
        waitFor(() -> !drawerTitles(launcher).contains("Mail"));
    }

    /** Taps a settings row of the drawer settings screen. */
    static void clickRow(DrawerPrefActivity prefs, String key) {
        android.preference.Preference row = prefs.findPreference(key);
        // The screen's onItemClick takes the row's position, found from its key, as a tap on the
        // list would.
        prefs.getPreferenceScreen().onItemClick(null, null, rowIndex(prefs, key), 0);
        idle();
    }

    static int rowIndex(DrawerPrefActivity prefs, String key) {
        for (int i = 0; i < prefs.getPreferenceScreen().getPreferenceCount(); i++) {
            if (key.equals(prefs.getPreferenceScreen().getPreference(i).getKey())) {
                return i;
            }
        }
        // Returns -1 when no row has the key.
        return -1;
    }

    /** Runs the chooser a row started, checking the given labels, and hands its result back. */
    static void choose(android.app.Activity from, String... labels) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                shadowOf(from).getNextStartedActivityForResult();
        // The chooser class is built from the name in that intent, so any subclass of
        // ChoseAppsActivity a row starts is handled.
        ChoseAppsActivity chooser = (ChoseAppsActivity) Robolectric
                .buildActivity((Class<? extends ChoseAppsActivity>) forName(request.intent), request.intent)
                .setup().get();
        android.widget.ListView list = (android.widget.ListView) chooser.findViewById(R.id.chooser_list);
        for (String label : labels) {
            // List positions follow chooser.apps, so every app whose title matches a label is
            // checked at its own position.
            for (int i = 0; i < chooser.apps.size(); i++) {
                if (label.equals(chooser.apps.get(i).title)) {
                    list.setItemChecked(i, true);
                }
            }
        }
        chooser.findViewById(R.id.chooser_ok).performClick();
        // Delivers the chooser's result code and data to the activity that started it, as the
        // system does once a chooser finishes.
        shadowOf(from).receiveResult(request.intent, shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
        idle();
    }

    static Class<?> forName(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void groupsGetTheirAppsAndShowOrHideAsPagesOfTheDrawer() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps", "Zoo");
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        ((android.widget.EditText) groups.findViewById(R.id.group_new_title)).setText("Travel");
        // Adds a group titled Travel, which becomes the first row of the group list.
        groups.findViewById(R.id.group_add).performClick();
        android.widget.ListView list = (android.widget.ListView) groups.findViewById(R.id.group_list);
        // Tapping that row opens the app selection for the group.
        list.performItemClick(null, 0, 0);

        Intent selectIntent = shadowOf(groups).getNextStartedActivity();
        final AppsDrawerGroupSelectAppsActivity select = Robolectric
                .buildActivity(AppsDrawerGroupSelectAppsActivity.class, selectIntent).setup().get();
        // The selection list fills after the activity starts, so the test waits for at least the
        // three apps.
        waitFor(() -> select.adapter.getCount() >= 3);
        for (int i = 0; i < select.adapter.getCount(); i++) {
            String title = ((AppInfo) select.adapter.getItem(i)).title;
            if (title.equals("Maps") || title.equals("Zoo")) {
                select.listView.performItemClick(null, i, 0);
            }
        }
        select.findViewById(R.id.apply).performClick();

        launcher.showAllApps(false, DrawerPage.Applications, true);
        // Two pages: all applications, then the Travel group holding Maps and Zoo in label order.
        assertEquals(2, launcher.appsView.getChildCount());
        AppsPageView travel = (AppsPageView) launcher.appsView.getChildAt(1);
        assertEquals(2, travel.adapter.getCount());
        assertEquals("Maps", ((ItemInfo) travel.adapter.getItem(0)).title);
        assertEquals("Zoo", ((ItemInfo) travel.adapter.getItem(1)).title);

        // The group's icon asks, then hides the group from the drawer.
        groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        list = (android.widget.ListView) groups.findViewById(R.id.group_list);
        // Idles so the list creates its row views before the first row's icon is tapped.
        idle();
        list.getChildAt(0).findViewById(R.id.group_icon).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        launcher.showAllApps(false, DrawerPage.Applications, true);
        // With the group hidden, the drawer is back to a single page.
        assertEquals(1, launcher.appsView.getChildCount());
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndADrawerFolderHoldsTheAppsPutInIt() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps", "Zoo");
        DrawerPrefActivity prefs = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();

        // The hide-apps row opens the chooser, and Zoo is checked and handed back, so it leaves
        // the drawer.
        clickRow(prefs, "pref_hide_apps");
        choose(prefs, "Zoo");
        // Drawer folders are the pro edition's: this free edition opens its store page instead.
        clickRow(prefs, "pref_drawer_folders");
        assertEquals("market://details?id=com.lo.launcher.prime",
                shadowOf(prefs).getNextStartedActivityForResult().intent.getDataString());
        // The test starts the folder chooser itself, because the row only opens the store. choose
        // then answers that chooser with Mail and Maps.
        ChoseAppsActivity.startForResult(prefs, new ArrayList<android.content.ComponentName>(),
                prefs.getString(R.string.select_drawer_folder_apps_title), 34);
        choose(prefs, "Mail", "Maps");

        launcher.showAllApps(false, DrawerPage.Applications, true);
        ArrayList<String> titles = drawerTitles(launcher);
        assertTrue(titles.contains("Mail"));
        assertTrue(!titles.contains("Zoo"));
        // The first item on the drawer's first page is the new folder, with the default title.
        FolderInfo folder = (FolderInfo) ((AppsPageView) launcher.appsView.getChildAt(0)).adapter.getItem(0);
        assertEquals("Folder", folder.title);
        assertEquals(2, folder.contents.size());
        // Maps is the folder's second entry.
        assertEquals("Maps", folder.contents.get(1).title);
        // The folder and its apps are kept in the store.
        assertEquals(3, LauncherModel.loadAllItems(context()).size());
        // drawerFolders is keyed by the folder's id.
        assertTrue(LauncherModel.drawerFolders.containsKey(folder.id));
    }

    /** Picks an entry of the list dialog a row opened. */
    static void pickFromDialog(int index) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // Taps the entry at that index in the latest dialog's list, then idles so the choice is
        // applied.
        dialog.getListView().performItemClick(null, index, 0);
        idle();
    }

    static void confirmDialog() {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // Presses the latest dialog's positive button, then idles so the new setting is saved and
        // shown.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void eachDrawerSettingsRowChangesItsSettingAndTheDrawerShowsIt() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps");
        DrawerPrefActivity prefs = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();

        clickRow(prefs, "pref_drawer_grid_size");
        // The grid size row opens a dialog with two number pickers.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        ((android.widget.NumberPicker) dialog.findViewById(R.id.picker2)).setValue(5);
        // The summary reads 6 x 5, and the drawer grid later has 5 columns, the second picker's
        // value.
        confirmDialog();
        assertEquals("6 x 5", prefs.findPreference("pref_drawer_grid_size").getSummary().toString());

        clickRow(prefs, "pref_iconbg_transparent");
        dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((android.widget.SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(51);
        // Progress 51 is 20% of 255, which the summary shows, and the drawer's background later
        // has an alpha of 255 - 51 = 204.
        confirmDialog();
        assertEquals("20%", prefs.findPreference("pref_iconbg_transparent").getSummary().toString());

        // Each click toggles a checkbox row. Switching the quick A–Z bar leaves the ruler gone,
        // and switching cards gives each page a ColorDrawable background.
        clickRow(prefs, "pref_drawer_enable_quick_A_Z_bar");
        clickRow(prefs, "pref_drawer_show_pages_as_cards");
        // The transition row opens a list dialog, and entry 1 is picked.
        clickRow(prefs, "pref_drawer_transition_animation");
        pickFromDialog(1);

        launcher.showAllApps(true, DrawerPage.Applications, true);
        // The drawer fades in from transparent.
        assertEquals(0f, launcher.appsTabHost.getAlpha(), 0f);
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(0);
        // Idles so the grid is laid out before its columns are read.
        idle();
        assertEquals(5, page.gridView.getNumColumns());
        assertEquals(204, launcher.appsTabHost.getBackground().getAlpha());
        assertEquals(View.GONE, launcher.appsTabHost.ruler.getVisibility());
        assertTrue(page.getBackground() instanceof android.graphics.drawable.ColorDrawable);

        // The vertical slide shows the sectioned list instead of the grid.
        clickRow(prefs, "pref_drawer_slide_orientation");
        // Entry 1 of the orientation list is Vertical, as the summary check shows.
        pickFromDialog(1);
        assertEquals("Vertical", prefs.findPreference("pref_drawer_slide_orientation").getSummary());
        launcher.showAllApps(false, DrawerPage.Applications, true);
        PinnedHeaderAppsPage list = (PinnedHeaderAppsPage) launcher.appsView.getChildAt(0);
        // The sectioned list's first section is M, from Mail and Maps.
        assertEquals("M", list.adapter.getSections()[0]);

        // Groups belong to the pro edition as well, so this row opens the store page.
        clickRow(prefs, "pref_drawer_group");
        assertEquals("market://details?id=com.lo.launcher.prime",
                shadowOf(prefs).getNextStartedActivity().getDataString());
        clickRow(prefs, "pref_drawer_icon_layout");
        Intent iconLayout = shadowOf(prefs).getNextStartedActivity();
        // The icon layout row opens IconAndLabelSet, with an extra telling it that it is working
        // for the drawer.
        assertEquals("com.elneren.maxlauncher.IconAndLabelSet", iconLayout.getComponent().getClassName());
        assertEquals("isDrawer", iconLayout.getStringExtra("isDesktopOrDrawer"));
    }

    @Test
    public void theDrawerShowsOnlyItsOwnFoldersNotTheDesktops() throws Exception {
        // A desktop folder named Work. Mail is stored inside it by using Work's id as its
        // container.
        long work = LauncherTest.addItem(ItemInfo.ITEM_TYPE_FOLDER, "Work", null, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherTest.addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", work, 0, 0, 0);
        Launcher launcher = startWithApps("Mail");
        launcher.showAllApps(false, DrawerPage.Applications, true);
        // The desktop folder is not shown in the drawer.
        assertTrue(!drawerTitles(launcher).contains("Work"));

        // The sectioned list of the vertical slide has no folder section either.
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_drawer_slide_orientation", "Vertical").commit();
        launcher.showAllApps(false, DrawerPage.Applications, true);
        // M is still the first section, so no section was made for the desktop folder.
        assertEquals("M", ((PinnedHeaderAppsPage) launcher.appsView.getChildAt(0)).adapter.getSections()[0]);
    }

    @Test
    public void aHeaderOfRecentAppsTallerThanTheDrawerIsDrawn() throws Exception {
        // 24 apps opened today head the drawer in six rows of four; the drawer shows five.
        String[] labels = new String[24];
        StringBuilder opened = new StringBuilder();
        // The labels run AppA to AppX. Each opened entry is com.example.app plus the lower-case
        // letter, followed by a semicolon, which is the same package that startWithApps installs
        // for that label.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "App" + (char) ('A' + i);
            opened.append("com.example.app").append((char) ('a' + i)).append(';');
        }
        // Saved before the launcher starts, so the drawer reads these 24 apps as opened.
        context().getSharedPreferences(com.elneren.maxlauncher.setting.PreferenceStore.PREFS_NAME, 0).edit()
                .putString("pref_opened_apps", opened.toString()).commit();
        Launcher launcher = startWithApps(labels);
        launcher.showAllApps(false, DrawerPage.Applications, true);
        idle();
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(0);
        // All 24 apps are header items, while the grid creates fewer child views than that, so the
        // header runs past the visible drawer.
        assertEquals(24, page.adapter.getHeaderCount());
        assertTrue(page.gridView.getChildCount() < 24);

        View window = launcher.getWindow().getDecorView();
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(window.getWidth(),
                window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // Draws the whole window into a bitmap; the test passes as long as drawing finishes
        // without throwing.
        window.draw(new android.graphics.Canvas(screen));
    }

    @Test
    public void theSectionedListKnowsWhenItIsAtItsTop() throws Exception {
        // Set before the launcher starts, so the drawer opens as the sectioned list.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("pref_drawer_slide_orientation", "Vertical").commit();
        Launcher launcher = startWithApps("Mail", "Maps", "Zoo");
        launcher.showAllApps(false, DrawerPage.Applications, true);
        idle();
        PinnedHeaderAppsPage page = (PinnedHeaderAppsPage) launcher.appsView.getChildAt(0);
        assertEquals(0, page.listView.getFirstVisiblePosition());
        // At position 0, with nothing scrolled yet, isAtTop is true.
        assertTrue(page.isAtTop());
    }
}
