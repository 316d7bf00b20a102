/*
 * Drives the running launcher with the broadcasts its other components send, then checks the
 * stored data, views and started activities each one changes. Every test starts a launcher through
 * the LauncherTest and DrawerTest helpers and sends intents through send, which broadcasts and
 * then drains the main looper so receivers have run before any assertion. Activity results are
 * answered through Robolectric's receiveResult. Several checks reload LauncherModel from the
 * store, so they see what was written rather than what is held in memory. Static fields on
 * Launcher and LauncherModel carry the results that some checks read.
 */
package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.DrawerTest.idle;
import static com.elneren.maxlauncher.DrawerTest.startWithApps;
import static com.elneren.maxlauncher.LauncherTest.addItem;
import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.page;
import static com.elneren.maxlauncher.LauncherTest.startLauncher;
import static com.elneren.maxlauncher.LauncherTest.viewAt;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.elneren.maxlauncher.data.AppGroupDataHelper;
import com.elneren.maxlauncher.hide.ChoseCustomItemActivity;
import com.elneren.maxlauncher.locker.ChooseLockPattern;
import com.elneren.maxlauncher.locker.UnlockPatternActivity;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.widget.AppWidgetContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The broadcast commands that the running launcher hears, each sent as its senders send it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActionsTest {

    /**
     * Receivers run on the main looper, so without the idle below an assertion after a send would
     * still see the state from before the broadcast was handled.
     */
    static void send(Intent intent) {
        context().sendBroadcast(intent);
        idle();
    }

    static Intent action(String name) {
        // action("ACTION_ALL_APPS") gives "com.elneren.maxlauncher.ACTION_ALL_APPS", the same
        // string the service test expects LauncherService to broadcast.
        return new Intent("com.elneren.maxlauncher." + name);
    }

    static ComponentName app(String label) {
        // Lower-casing lines the component up with installed packages such as com.example.mail:
        // "Mail" gives com.example.mail/com.example.mail.Main.
        String pkg = "com.example." + label.toLowerCase();
        return new ComponentName(pkg, pkg + ".Main");
    }

    static ArrayList<String> titles(FolderInfo folder) {
        // The titles keep the folder's contents order, so an equality check on the list also
        // checks that order.
        ArrayList<String> titles = new ArrayList<String>();
        for (ShortcutInfo item : folder.contents) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void drawerActionsAddAndChangeFoldersFollowTheGroupsAndOpenAtTheSendersPage() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps", "Zoo");
        // The drawer is open on its Applications page when the folder arrives, and the new folder
        // is then read from the first page's adapter.
        launcher.showAllApps(false, DrawerPage.Applications, true);
        // A drawer folder keeps its apps' order in the store: its grid fills row by row.
        send(action("ACTION_DRAWER_ADD_FOLDER_EVENT").putExtra("intent_key_title", "Trip")
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<ComponentName>(
                        Arrays.asList(app("Mail"), app("Maps"), app("Zoo")))));
        // The new folder is expected as item 0 of the drawer's first page.
        FolderInfo folder = (FolderInfo) ((AppsPageView) launcher.appsView.getChildAt(0)).adapter.getItem(0);
        assertEquals("Trip", folder.title);
        // Reloading from the store makes the check cover the order that was written, not only the
        // in-memory folder.
        LauncherModel.loadAllItems(context());
        assertEquals(Arrays.asList("Mail", "Maps", "Zoo"), titles(LauncherModel.drawerFolders.get(folder.id)));

        // Hidden apps change: the folder holds the apps it is given.
        ArrayList<ArrayList<ComponentName>> contents = new ArrayList<ArrayList<ComponentName>>();
        // The id list and the contents list pair up by position: here folder.id gets [Zoo], which
        // replaces Mail, Maps, Zoo.
        contents.add(new ArrayList<ComponentName>(Arrays.asList(app("Zoo"))));
        send(action("ACTION_HIDE_APPS_CHANGE")
                .putIntegerArrayListExtra("extra_hide_apps_change_folder_ids",
                        new ArrayList<Integer>(Arrays.asList((int) folder.id)))
                .putExtra("extra_hide_apps_change_folder_contents", contents));
        LauncherModel.loadAllItems(context());
        assertEquals(Arrays.asList("Zoo"), titles(LauncherModel.drawerFolders.get(folder.id)));

        // A new group is a new page of the open drawer, which goes back to its first page.
        int pages = launcher.appsView.getChildCount();
        AppGroupDataHelper groups = AppGroupDataHelper.getInstance(launcher);
        groups.setGroupApps(groups.addGroup("Travel").id, Arrays.asList(app("Maps")));
        send(action("ACTION_GROUPS_CHANGE"));
        assertEquals(pages + 1, launcher.appsView.getChildCount());
        // Moving to the new page before the second groups change shows that the return to page 0
        // comes from that broadcast and is not left over from the first one.
        launcher.appsView.setCurrentPage(pages);
        send(action("ACTION_GROUPS_CHANGE"));
        assertEquals(0, launcher.appsView.getCurrentPage());
        // Both results are static on Launcher, and the group list must match the helper's groups
        // one for one.
        assertTrue(Launcher.groupsChanged);
        assertEquals(groups.getGroups().size(), Launcher.appGroups.size());

        // The teaching view shows over the desktop until the drawer opens, at the page sent.
        launcher.onBackPressed();
        send(action("ACTION_SHOW_TEACHING_VIEW"));
        assertEquals(View.VISIBLE, ((View) launcher.appsOverlay).getVisibility());
        // The int extra picks the drawer page: pages is the Travel group's page, and the overlay
        // must be gone once the drawer shows.
        send(action("ACTION_ALL_APPS").putExtra("EXTRA_IS_START_ALL_APPS", pages));
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        assertEquals(pages, launcher.appsView.getCurrentPage());
        assertEquals(View.GONE, ((View) launcher.appsOverlay).getVisibility());
    }

    @Test
    public void widgetActionsAddACustomWidgetAtItsCellDropACoveredOneAndFollowTheWallpaper() throws Exception {
        // A provider with a configure activity makes the add go through configuration before the
        // widget is placed.
        installApp("com.example.clock", "Clock");
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        provider.configure = new ComponentName("com.example.clock", "com.example.clock.Setup");
        provider.initialLayout = android.R.layout.simple_list_item_1;
        AppWidgetManager manager = AppWidgetManager.getInstance(context());
        shadowOf(manager).addInstalledProvider(provider);
        // With binding allowed, the only result the test has to answer is the configure one.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        Launcher launcher = startWithApps();
        // The provider map fills after the launcher starts, so the test waits for the clock
        // package before sending.
        waitFor(() -> LauncherModel.widgetProvidersByPackage.containsKey("com.example.clock"));

        // Configured first, the widget goes to the cell sent; its app opens meanwhile.
        send(action("ACTION_ADD_CUSTOM_WIDGET_EVENT").putExtra("extra_widget_componentname", provider.provider)
                .putExtra("extra_widget_screen", launcher.workspace.getScreenIdAt(0))
                .putExtra("extra_widget_cell", new int[] { 1, 2 }).putExtra("extra_widget_span", new int[] { 2, 1 }));
        // Started activities are taken in order: first the clock app itself, then the configure
        // screen.
        assertEquals("com.example.clock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        Intent configure = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        // The -1 default means a missing id cannot match the widget's id checked below.
        int id = configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Answering RESULT_OK with the same id lets the launcher place the widget; idle drains the
        // work that follows.
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        // The container is expected at the cell {1, 2} that was sent, with span {2, 1}.
        AppWidgetContainer widget = (AppWidgetContainer) viewAt(page(launcher, 0), 1, 2);
        assertEquals(id, ((AppItemInfo) widget.getTag()).appWidgetId);

        // A widget that a gesture covers is dropped, with its id.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("KEY_GESTURE_WIDGET_CN_ID",
                "com.example.clock/com.example.clock.Widget:7;com.example.other/.Big:8;").commit();
        // The stored string holds component:id entries, each ending in ';'. Covering the clock
        // widget drops "com.example.clock/com.example.clock.Widget:7;" and id 7 from the list,
        // leaving only the entry and id for 8.
        launcher.gestureWidgetIds.addAll(Arrays.asList(7, 8));
        send(action("ACTION_GESTURE_COVER_WIDGET_EVENT").putExtra("extra_widget_componentname", provider.provider));
        assertEquals("com.example.other/.Big:8;", PreferenceManager.getDefaultSharedPreferences(context())
                .getString("KEY_GESTURE_WIDGET_CN_ID", null));
        assertEquals(Arrays.asList(8), launcher.gestureWidgetIds);

        // Another wallpaper: the plain colour that edit mode offers goes back to white.
        SettingsPrefs.setWallpaperColor(launcher, 0xff2196f3);
        send(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        assertEquals(0xffffff, SettingsPrefs.getWallpaperColor(launcher));
    }

    @Test
    public void themeUnreadAndToolActionsAreKeptAndShown() throws Exception {
        Launcher launcher = startWithApps("Mail");
        // Both theme actions record EXTRA_THEME_PKG as the search package; the new-theme action
        // also records extra_theme_file_name as the search directory.
        send(action("ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "com.example.theme")
                .putExtra("EXTRA_THEME_NAME", "Dark"));
        assertEquals("com.example.theme", SettingsPrefs.getSearchPackage(launcher));
        send(action("ACTION_APPLY_NEW_THEME").putExtra("EXTRA_THEME_PKG", "com.example.files")
                .putExtra("extra_theme_file_name", "night"));
        assertEquals("com.example.files", SettingsPrefs.getSearchPackage(launcher));
        assertEquals("night", SettingsPrefs.getSearchDir(launcher));

        // The counts and their display strings are read from shared preferences when
        // ACTION_UPDATE_UNREAD arrives. The SMS count of 120 is stored beside the text "99+", and
        // the launcher keeps that text as stored.
        context().getSharedPreferences(PreferenceStore.PREFS_NAME, 0).edit()
                .putInt("pref_more_missed_call_count", 3).putString("pref_more_missed_call_count_string", "3")
                .putInt("pref_more_unread_sms_count", 120).putString("pref_more_unread_sms_count_string", "99+")
                .commit();
        send(action("ACTION_UPDATE_UNREAD"));
        assertEquals(3, Launcher.missedCallCount);
        assertEquals("99+", Launcher.unreadSmsCountText);
        // One app's unread count shows on its icon.
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        // Reloading puts the Mail item just added to the store on the workspace.
        launcher.reloadWorkspace();
        // The count is looked up in unreadCounts by package, while the broadcast names only the
        // flattened component.
        launcher.unreadCounts.put("com.example.mail", 4);
        send(action("ACTION_UNREAD_UPDATE_APP").putExtra("extra_app_componentname", app("Mail").flattenToString()));
        assertEquals(4, ((BubbleTextView) viewAt(page(launcher, 0), 0, 0)).unreadCount);

        // The tools are chosen by package and kept; the next choice starts with them.
        send(action("ACTION_LOTOOL_SELECT"));
        // The tool chooser is started for a result, and its answer is a list of package names.
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChoseCustomItemActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("intent_key_apps", new ArrayList<String>(Arrays.asList("com.example.mail"))));
        // Packages are kept with a trailing ';', so one package gives "com.example.mail;".
        assertEquals("com.example.mail;", SettingsPrefs.getLoToolItems(launcher));
        send(action("ACTION_LOTOOL_SELECT"));
        // The second chooser receives the stored string unchanged as its starting selection.
        assertEquals("com.example.mail;",
                shadowOf(launcher).getNextStartedActivityForResult().intent.getStringExtra("extra_packages"));
    }

    @Test
    public void sidebarActionsSetTheBrightnessAndTheSwipePanelsFavourites() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps");
        // The first brightness action writes 102 to the system setting.
        send(action("ACTION_TOUCHER_CHANGE_BRIGHTNESS").putExtra("extra_change_brightness_progress", 102));
        assertEquals(102, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // While the slider moves only the launcher's window follows.
        send(action("ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS").putExtra("extra_change_brightness_progress", 51));
        // A progress of 51 on the 0 to 255 scale gives 51 / 255 = 0.2 for the window, while the
        // system setting stays at 102.
        assertEquals(0.2f, launcher.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(102, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // Favourites arrive as flattened components, each followed by ';', and the launcher turns
        // them into the chooser's preselected list.
        send(action("ACTION_TOUCHER_ADD_FAVORITE_APPS").putExtra("extra_toucher_add_favorite_apps_strings",
                app("Mail").flattenToString() + ";"));
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        // The request code is how the launcher tells the favourites result apart from its other
        // results.
        assertEquals(Launcher.REQUEST_SWIPE_FAVORITES, chooser.requestCode);
        assertEquals(Arrays.asList(app("Mail")), chooser.intent.getParcelableArrayListExtra("extra_selected"));
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                "intent_key_apps", new ArrayList<ComponentName>(Arrays.asList(app("Mail"), app("Maps")))));
        // Unlike the tool list, the swipe favourites keep only package names, joined by ';' with
        // no trailing one.
        assertEquals("com.example.mail;com.example.maps", context().getSharedPreferences(
                "key_shared_preferences_handy_swipe", 0).getString("key_chose_favor_apps", null));
    }

    @Test
    public void guestKidZoneHiddenViewAdAndGameActions() throws Exception {
        installApp("com.example.mail", "Mail");
        // The id returned for the folder becomes the Mail item's container, which puts Mail inside
        // the Tools folder.
        long folderId = addItem(ItemInfo.ITEM_TYPE_FOLDER, "Tools", null, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", folderId, 0, 0, 0);
        Launcher launcher = startLauncher();
        // The KidZone start and finish actions set inKidZone and then clear it.
        send(action("ACTION_KIDZONE_ACTIVITY"));
        assertTrue(launcher.inKidZone);
        send(action("ACTION_KIDZONE_FINISH"));
        assertFalse(launcher.inKidZone);

        // Guest mode: the launcher comes forward and asks for the password, or has one set.
        send(action("ACTION_UNLOCK_GUEST_MODE"));
        // With no guest password set, two activities start in this order: the pattern chooser,
        // then Launcher itself.
        assertEquals(ChooseLockPattern.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Launcher.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Once a password is set, the same action starts the unlock screen for a result instead,
        // and the exact request code is checked.
        SettingsPrefs.setGuestPassword(launcher, "1235", true);
        send(action("ACTION_UNLOCK_GUEST_MODE"));
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(1106, unlock.requestCode);

        // Hiding the launcher's view closes an open folder too.
        viewAt(page(launcher, 0), 0, 0).performClick();
        send(action("ACTION_HIDE_LAUNCHER_VIEW"));
        assertNull(launcher.dragLayer.getOpenFolder());
        assertEquals(View.INVISIBLE, launcher.launcherContent.getVisibility());

        // The ad refresh runs through the ad service, which knows no ads.
        send(new Intent(".ACTION_UPDATA_BATMOBIAD"));
        assertEquals(1, launcher.batMobiAd.adType);
        assertNull(launcher.batMobiAd.packageName);
    }

    @Test
    public void aGameUpdateCheckSavesTheGamesAndTheGameFoldersShowTheirContentsAgain() throws Exception {
        installApp("com.example.chess", "Chess");
        // The installed package is read back, marked CATEGORY_GAME and installed again, so Chess
        // counts as a game.
        PackageInfo chess = context().getPackageManager().getPackageInfo("com.example.chess", PackageManager.GET_ACTIVITIES);
        chess.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(context().getPackageManager()).installPackage(chess);
        Launcher launcher = startWithApps("Chess");
        // Given an empty list, the boost folder appears at cell 0,0 and opens with no children.
        launcher.addGameBoostFolder(new ArrayList<AppInfo>());
        FolderIcon icon = (FolderIcon) viewAt(page(launcher, 0), 0, 0);
        icon.performClick();
        Folder open = launcher.dragLayer.getOpenFolder();
        assertEquals(0, ((CellLayout) open.findViewById(R.id.folder_content)).getChildCount());

        // Chess is added to the folder's data directly, not through the open view; only the
        // game-update broadcast makes the open grid show it.
        icon.getFolderInfo().add(new ShortcutInfo(app("Chess"), launcher.iconCache));
        send(new Intent(".CHECK_GAME_UPDATE_ACTION"));
        // The grid may fill only after the broadcast's idle, so the test waits until it holds the
        // one child.
        waitFor(() -> ((CellLayout) open.findViewById(R.id.folder_content)).getChildCount() == 1);
        // The icon stays hidden while its folder is open and shows again once back closes the
        // folder.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
