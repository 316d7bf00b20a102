/*
 * Robolectric tests that drive the launcher activity end to end. The helpers register fake
 * launchable packages in the shadow package manager and write desktop, folder and hotseat rows
 * into the favorites provider. Each test then clicks, touches, sends broadcasts and advances the
 * main looper, and checks the views, the started intents and the stored preferences. Loading
 * finishes after the activity starts, so waitFor alternates short real sleeps with simulated
 * looper time until a condition holds. The static helpers are also used by the other test classes,
 * so changing their contracts affects those tests too.
 */
package com.elneren.maxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.maxlauncher.setting.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The Robolectric application serves as the context for the package manager, content resolver
     * and shared preferences that every helper and test uses.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with one launchable activity, pkg + ".Main". */
    public static void installApp(String pkg, String label) {
        // The activity is given the package's own ApplicationInfo, so both report the same package
        // name.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.name = pkg + ".Main";
        activity.packageName = pkg;
        activity.applicationInfo = packageInfo.applicationInfo;
        activity.nonLocalizedLabel = label;
        // Installing the package is not enough to make it launchable. The activity must also be
        // registered and given a MAIN/LAUNCHER intent filter before queries for launchable
        // activities return it. Calling installApp again with a new label, as the update test
        // does, re-registers the activity under that label.
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
        shadowOf(context().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), filter);
    }

    /** Puts an item in the store and gives its id. */
    static long addItem(int itemType, String title, String pkg, long container, long screen, int x, int y) {
        // Columns follow the favorites table, and every item spans 1x1. For a folder child,
        // container is the folder's id from an earlier addItem. For a hotseat item, cellX is the
        // slot.
        ContentValues values = new ContentValues();
        values.put("itemType", itemType);
        values.put("title", title);
        if (pkg != null) {
            // The intent column holds the launch intent for pkg/pkg.Main as a URI string. When pkg
            // is null, as for folders, the column is left out.
            values.put("intent", AppInfo.makeLaunchIntent(new ComponentName(pkg, pkg + ".Main")).toUri(0));
        }
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", 1);
        values.put("spanY", 1);
        Uri uri = context().getContentResolver().insert(FavoritesUris.favoritesNoNotifyUri, values);
        // The row id is taken from the last path segment of the returned URI, so a URI ending in
        // /7 gives 7.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Runs the main looper, letting background work and delayed posts happen, until done. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // The loop runs up to 300 rounds, each a 5 ms real sleep followed by 50 ms of simulated
        // looper time. That bounds the wait to about 1.5 s of real time and 15 s of looper time.
        // done is checked before the first round, so a condition that already holds costs nothing.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // done is called once more here and fails the test if it never held. It must therefore
        // only read state and have no side effects.
        assertTrue(done.call());
    }

    static Launcher startLauncher() throws Exception {
        // setup takes the activity through create, start, resume and visible. The pages come from
        // a load that finishes later, so the launcher is returned only once the workspace has at
        // least one page.
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(() -> launcher.workspace.getPageCount() > 0);
        return launcher;
    }

    /** The view at a cell of a page, or null. */
    static View viewAt(CellLayout layout, int x, int y) {
        // Children are matched by their top-left cell in the layout params, so a view that spans
        // several cells is found only at its origin, and the first match wins. The hotseat is
        // passed here too, so it must be a CellLayout.
        for (int i = 0; i < layout.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
            if (lp.cellX == x && lp.cellY == y) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    static CellLayout page(Launcher launcher, int index) {
        // Workspace children are the pages in order. Items stored with screen 1 appear on page 0,
        // and those with screen 2 on page 1.
        return (CellLayout) launcher.workspace.getChildAt(index);
    }

    @Test
    public void startShowsPagesWithTheGridOfTheSettingsAndTheStoredItems() throws Exception {
        // A 4-row by 5-column grid has cells x 0..4 and y 0..3. Mail at (4,3) takes the last cell,
        // and Maps at (0,4) falls outside it and must not be placed.
        context().getSharedPreferences(PreferenceStore.PREFS_NAME, 0).edit()
                .putInt("pref_desktop_rows", 4).putInt("pref_desktop_columns", 5).commit();
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 4, 3);
        // A fifth row is outside the grid of the settings.
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", ItemInfo.CONTAINER_DESKTOP, 1, 0, 4);
        long folderId = addItem(ItemInfo.ITEM_TYPE_FOLDER, "Tools", null, ItemInfo.CONTAINER_DESKTOP, 2, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", folderId, 0, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", ItemInfo.CONTAINER_HOTSEAT, 0, 3, 0);

        Launcher launcher = startLauncher();

        // Three pages exist even though only screens 1 and 2 hold items, which matches the three
        // default screens assumed by the indicator test below (4 added screens give 7 pages).
        assertEquals(3, launcher.workspace.getPageCount());
        assertNull(viewAt(page(launcher, 0), 0, 4));
        BubbleTextView mail = (BubbleTextView) viewAt(page(launcher, 0), 4, 3);
        assertEquals("Mail", mail.getText().toString());
        // Index 1 of the compound drawables is the top drawable, where the icon sits above the
        // label.
        assertNotNull(mail.getCompoundDrawables()[1]);
        assertTrue(viewAt(page(launcher, 1), 0, 0) instanceof FolderIcon);
        assertEquals("Maps", ((BubbleTextView) viewAt(launcher.hotseat, 3, 0)).getText().toString());
        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        // The page indicator has one marker for each page here, because three pages fit within its
        // window.
        assertEquals(3, indicator.getChildCount());
    }

    @Test
    public void allLaunchableAppsAreLoadedIntoTheModelWithTitlesAndIcons() throws Exception {
        installApp("com.example.mail", "Mail");
        final Launcher launcher = startLauncher();
        // The app list loads apart from the desktop items, so the test waits for it separately
        // before searching it by package.
        waitFor(() -> !launcher.model.appList.allApps.isEmpty());
        AppInfo mail = null;
        for (Object app : launcher.model.appList.allApps) {
            if (((AppInfo) app).componentName.getPackageName().equals("com.example.mail")) {
                mail = (AppInfo) app;
            }
        }
        assertEquals("Mail", mail.title);
        assertNotNull(mail.iconBitmap);
        // Apps found at the start do not count as newly installed.
        assertTrue(launcher.model.appList.installedApps.isEmpty());
    }

    @Test
    public void tappingAnIconLaunchesItsAppAndAFolderOpensWithItsItems() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        long folderId = addItem(ItemInfo.ITEM_TYPE_FOLDER, "Tools", null, ItemInfo.CONTAINER_DESKTOP, 1, 1, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", folderId, 0, 0, 0);
        Launcher launcher = startLauncher();

        viewAt(page(launcher, 0), 0, 0).performClick();
        // Idling runs any work the click posts before the launch is recorded.
        // getNextStartedActivity then takes the recorded intent off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.mail", started.getComponent().getPackageName());

        viewAt(page(launcher, 0), 1, 0).performClick();
        // Clicking a folder opens it in the drag layer with no idling needed, and its items are
        // laid out in the folder_content CellLayout.
        Folder folder = launcher.dragLayer.getOpenFolder();
        CellLayout content = (CellLayout) folder.findViewById(R.id.folder_content);
        assertEquals("Maps", ((BubbleTextView) content.getChildAt(0)).getText().toString());
        content.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.maps",
                shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // Launching an app from inside the folder also closes the folder.
        assertNull(launcher.dragLayer.getOpenFolder());
    }

    @Test
    public void removedAppLosesItsShortcutsAndUpdatedAppGetsItsNewTitle() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", ItemInfo.CONTAINER_DESKTOP, 1, 1, 0);
        final Launcher launcher = startLauncher();
        // The test waits until the app list holds more than the two test apps, so the model is
        // fully loaded before the package broadcasts arrive.
        waitFor(() -> launcher.model.appList.allApps.size() > 2);

        // The package is removed from the package manager before the broadcast is sent, so the
        // launcher's handling finds it gone and drops the shortcut at (0,0).
        shadowOf(context().getPackageManager()).removePackage("com.example.mail");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        waitFor(() -> viewAt(page(launcher, 0), 0, 0) == null);

        // Re-registering the activity under "Maps Pro" and sending PACKAGE_CHANGED makes the
        // existing shortcut at (1,0) take the new title without being recreated.
        installApp("com.example.maps", "Maps Pro");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.maps")));
        waitFor(() -> "Maps Pro".equals(((BubbleTextView) viewAt(page(launcher, 0), 1, 0)).getText().toString()));
    }

    @Test
    public void menuButtonShowsTheMenuAndATapOutsideHidesIt() throws Exception {
        final Launcher launcher = startLauncher();
        launcher.findViewById(R.id.menu_button).performClick();
        // The menu opens through work on the looper, so the test waits for menuShowing before
        // checking the panel and the tip popup.
        waitFor(() -> launcher.menuShowing);
        assertEquals(View.VISIBLE, launcher.menuPanel.getVisibility());
        assertTrue(launcher.menuTipPopup.getPopupWindow().isShowing());

        // The full-screen background catches the outside tap. Closing the menu sets both the panel
        // and the background to GONE.
        launcher.menuBackground.performClick();
        waitFor(() -> !launcher.menuShowing);
        assertEquals(View.GONE, launcher.menuPanel.getVisibility());
        assertEquals(View.GONE, launcher.menuBackground.getVisibility());
    }

    @Test
    public void searchShowsTheNoticeOnceThenOpensGoogleSearch() throws Exception {
        // With the Google search app installed, the first tap shows a notice dialog. Accepting it
        // starts that app's GOOGLE_SEARCH action.
        installApp("com.google.android.googlequicksearchbox", "Google");
        Launcher launcher = startLauncher();
        launcher.findViewById(R.id.search_button).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH",
                shadowOf(launcher).getNextStartedActivity().getAction());

        // The second time there is no notice.
        ShadowAlertDialog.reset();
        launcher.findViewById(R.id.search_button).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH",
                shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void screenOffClosesTheFolderAndUserPresentUnlocks() throws Exception {
        installApp("com.example.maps", "Maps");
        long folderId = addItem(ItemInfo.ITEM_TYPE_FOLDER, "Tools", null, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", folderId, 0, 0, 0);
        Launcher launcher = startLauncher();
        viewAt(page(launcher, 0), 0, 0).performClick();
        assertNotNull(launcher.dragLayer.getOpenFolder());

        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // SCREEN_OFF marks the screen as locked and closes the open folder, and USER_PRESENT marks
        // it unlocked again.
        assertFalse(launcher.screenUnlocked);
        assertNull(launcher.dragLayer.getOpenFolder());

        context().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.screenUnlocked);
    }

    @Test
    public void dailyStatsRunAfterTheStartAndEveryThreeHours() throws Exception {
        startLauncher();
        // Two seconds of looper time after start is enough for the first stats run to move the
        // stored day off -1. The test then plants -2 and checks that a run within the next three
        // hours overwrote it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(PreferenceStore.SettingsPrefs.getLastStatsDay(context()) != -1);
        PreferenceStore.SettingsPrefs.setLastStatsDay(context(), -2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        assertTrue(PreferenceStore.SettingsPrefs.getLastStatsDay(context()) != -2);
    }

    @Test
    public void swipingMovesToTheNextPageAndThePageIndicator() throws Exception {
        Launcher launcher = startLauncher();
        Workspace workspace = launcher.workspace;
        // The swipe goes from x 300 to 40 in 60 ms, moving 260 px left, which is far and fast
        // enough to settle on page 1. One second of looper time then lets the snap finish.
        long time = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, 60, 100, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 40, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, workspace.getCurrentPage());
        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        // The active marker's alpha is 1 for the current page and 0 for every other page.
        assertEquals(1f, indicator.getChildAt(1).findViewById(R.id.active).getAlpha(), 0.01f);
        assertEquals(0f, indicator.getChildAt(0).findViewById(R.id.active).getAlpha(), 0.01f);
    }

    @Test
    public void packageBroadcastRules() throws Exception {
        installApp("com.example.mail", "Mail");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        final Launcher launcher = startLauncher();
        waitFor(() -> launcher.model.appList.allApps.size() > 1);

        // The removal half of an update leaves the shortcut alone.
        Intent replacing = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail"));
        // EXTRA_REPLACING marks the removal half of an update. Since only absence of change is
        // being checked, the test idles a fixed 3 s instead of waiting on a condition.
        replacing.putExtra(Intent.EXTRA_REPLACING, true);
        context().sendBroadcast(replacing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(viewAt(page(launcher, 0), 0, 0));

        // An update that drops the app's launchable activity removes its shortcuts.
        shadowOf(context().getPackageManager()).removeActivity(
                new ComponentName("com.example.mail", "com.example.mail.Main"));
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.mail")));
        waitFor(() -> viewAt(page(launcher, 0), 0, 0) == null);
        // Reading the store confirms that the row was deleted, not only the view.
        assertTrue(LauncherModel.loadAllItems(context()).isEmpty());
    }

    @Test
    public void anInstalledGameGoesToTheFirstFreeCellAndIntoTheStore() throws Exception {
        installApp("com.example.mail", "Mail");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        final Launcher launcher = startLauncher();

        installApp("com.example.chess", "Chess");
        // The game category is set on the package's stored ApplicationInfo before the ADDED
        // broadcast, so the launcher sees the new app as a game.
        ApplicationInfo game = shadowOf(context().getPackageManager())
                .getInternalMutablePackageInfo("com.example.chess").applicationInfo;
        game.category = ApplicationInfo.CATEGORY_GAME;
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        // With (0,0) taken by Mail, the first free cell on page 0 is (1,0). Afterwards the store
        // holds 2 items and the install counter reads 1.
        waitFor(() -> viewAt(page(launcher, 0), 1, 0) != null);

        assertEquals("Chess", ((BubbleTextView) viewAt(page(launcher, 0), 1, 0)).getText().toString());
        assertEquals(2, LauncherModel.loadAllItems(context()).size());
        assertEquals(1, PreferenceStore.SettingsPrefs.getInstallAppNumber(context()));
    }

    @Test
    public void launchesCountAppsAndTimesAndANewDayReportsAndResetsThem() throws Exception {
        installApp("com.example.mail", "Mail");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Gone", "com.example.gone", ItemInfo.CONTAINER_DESKTOP, 1, 1, 0);
        Launcher launcher = startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With activity checking on, starting an intent that no activity resolves throws. The
        // "Gone" shortcut, whose package was never installed, therefore takes the launcher's
        // failure path.
        shadowOf(launcher.getApplication()).checkActivities(true);

        viewAt(page(launcher, 0), 0, 0).performClick();
        viewAt(page(launcher, 0), 0, 0).performClick();
        viewAt(page(launcher, 0), 1, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two Mail clicks count as 1 distinct app and 2 launches. The failed "Gone" click is
        // counted in neither figure.
        assertEquals(1, PreferenceStore.SettingsPrefs.getOpenAppNumber(launcher));
        assertEquals(2, PreferenceStore.SettingsPrefs.getOpenAppTimes(launcher));

        // Setting the last day to 0 makes today a new day. Running the stats runnable directly
        // then reports the counts and resets them to 0 and the app list to an empty string.
        PreferenceStore.SettingsPrefs.setLastStatsDay(launcher, 0);
        launcher.statsRunnable.run();
        assertEquals(0, PreferenceStore.SettingsPrefs.getOpenAppNumber(launcher));
        assertEquals(0, PreferenceStore.SettingsPrefs.getOpenAppTimes(launcher));
        assertEquals("", PreferenceStore.SettingsPrefs.getOpenedApps(launcher));
    }

    @Test
    public void searchFallsBackToGlobalSearchEveryTimeWithoutGoogle() throws Exception {
        // The notice is marked as already shown. Without the Google app, every tap falls back to a
        // search intent that has no action, on both rounds.
        PreferenceStore.SettingsPrefs.setFirstOpenGoogleShown(context());
        Launcher launcher = startLauncher();
        for (int i = 0; i < 2; i++) {
            launcher.findViewById(R.id.search_button).performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertNotNull(started);
            assertNull(started.getAction());
        }
    }

    @Test
    public void pageIndicatorShowsAWindowOfMarkersAroundTheCurrentPage() throws Exception {
        // Four extra screens are inserted with ids 4..7 and ranks 3..6. With the three default
        // screens this gives 7 pages.
        for (int rank = 3; rank < 7; rank++) {
            ContentValues values = new ContentValues();
            values.put("_id", rank + 1);
            values.put("screenRank", rank);
            context().getContentResolver().insert(WorkspaceScreenUris.workspaceScreensUri, values);
        }
        Launcher launcher = startLauncher();
        assertEquals(7, launcher.workspace.getPageCount());
        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        // The indicator shows at most 5 markers however many pages exist.
        assertEquals(5, indicator.getChildCount());

        // On the last page, page 6, the window covers pages 2..6. The current page's marker is
        // therefore the fifth child, index 4.
        launcher.workspace.snapToPage(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, indicator.getChildCount());
        assertEquals(1f, indicator.getChildAt(4).findViewById(R.id.active).getAlpha(), 0.01f);
    }

    @Test
    public void backAndHomeCloseTheFolderAndMenuAndHomeGoesToTheFirstPage() throws Exception {
        installApp("com.example.maps", "Maps");
        long folderId = addItem(ItemInfo.ITEM_TYPE_FOLDER, "Tools", null, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Maps", "com.example.maps", folderId, 0, 0, 0);
        final Launcher launcher = startLauncher();

        viewAt(page(launcher, 0), 0, 0).performClick();
        // Back closes the open folder.
        launcher.onBackPressed();
        assertNull(launcher.dragLayer.getOpenFolder());

        // A touch outside an open folder closes it.
        viewAt(page(launcher, 0), 0, 0).performClick();
        long time = SystemClock.uptimeMillis();
        // A touch down at (5,5) lands outside the folder, which sits at cell (0,0)'s popup, and
        // closes it without needing an up event.
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(launcher.dragLayer.getOpenFolder());

        launcher.showMenu();
        waitFor(() -> launcher.menuShowing);
        launcher.workspace.setCurrentPage(2);
        // A MAIN intent arriving while the launcher runs closes the menu and returns the workspace
        // from page 2 to page 0.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> !launcher.menuShowing);
        assertEquals(0, launcher.workspace.getCurrentPage());
    }

    @Test
    public void theScreenManagerOpensWithTheMenuClosed() throws Exception {
        final Launcher launcher = startLauncher();
        launcher.showMenu();
        waitFor(() -> launcher.menuShowing);
        // This menu item opens the screen manager and closes the menu.
        launcher.findViewById(R.id.menu_app_layout4).performClick();
        waitFor(() -> launcher.screenManager.getVisibility() == View.VISIBLE);
        // A tap on "Add screen" adds a page, and opens nothing of the menu's.
        int[] add = DrawerTest.centerOf(launcher, launcher.findViewById(R.id.screen_manager_add));
        // Real touch events at the centre of the add button go through the drag layer. The button
        // adds a fourth page and starts no activity, which shows the tap did not fall through to
        // the menu under it.
        DrawerTest.touch(launcher.dragLayer, MotionEvent.ACTION_DOWN, add[0], add[1]);
        DrawerTest.touch(launcher.dragLayer, MotionEvent.ACTION_UP, add[0], add[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, launcher.workspace.getPageCount());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aLongPressOnSearchOpensTheDesktopSearchAloneWithNoTapAfterIt() throws Exception {
        installApp("com.google.android.googlequicksearchbox", "Google");
        Launcher launcher = startLauncher();
        View search = launcher.findViewById(R.id.search_button);
        long time = SystemClock.uptimeMillis();
        // Holding the touch for 1 s of looper time lets the long press fire before the up event
        // arrives.
        search.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        search.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DesktopSearchActivity.class.getName(),
                shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The up event after the long press must not act as a tap, so no notice dialog appears and
        // the launcher starts nothing else.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
