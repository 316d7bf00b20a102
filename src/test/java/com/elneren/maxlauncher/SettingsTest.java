/*
 * Drives the launcher's settings screens under Robolectric and checks that each choice reaches the
 * preferences and the desktop, drawer, folders, gestures, backups and locks that read them. The
 * static helpers act as the system would: startSettings builds a set-up settings activity, click
 * fires a preference row and drains the main looper, and dialog and ok work on the latest alert
 * dialog. nextStarted pops the next started activity intent, and tapCells enters one lock pattern.
 * Apps, items and preferences are arranged first through the LauncherTest helpers, and the screen
 * that reads them is built after.
 */
package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.LauncherTest.addItem;
import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.page;
import static com.elneren.maxlauncher.LauncherTest.startLauncher;
import static com.elneren.maxlauncher.LauncherTest.viewAt;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.maxlauncher.gesture.AppChooserActivity;
import com.elneren.maxlauncher.locker.ChooseLockPattern;
import com.elneren.maxlauncher.locker.UnlockPatternActivity;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.theme.store.LOStoreTabHostActivity;
import com.elneren.maxlauncher.theme.store.config.ThemeConfigService;
import com.elneren.maxlauncher.util.BackupUtil;
import com.elneren.maxlauncher.util.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static LauncherSetting startSettings() {
        // setup runs create, start, resume and visible, so the preference screen and fields such
        // as desktopGridPreference are ready when a test reads them.
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /** Clicks a settings row as its list does: its listener, then its own action. */
    static void click(LauncherSetting setting, String key) throws Exception {
        // The method is not public, so it is looked up by reflection and made accessible; the
        // preference screen is passed in as the list would pass it.
        Method performClick = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
        performClick.setAccessible(true);
        // findPreference gives null for an unknown key, and invoking an instance method on null
        // throws, so a renamed key fails here.
        performClick.invoke(setting.findPreference(key), setting.getPreferenceScreen());
        // Idling runs what the click posted, such as showing a dialog, before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // The shadow keeps the latest alert dialog, so a call right after a click sees the dialog
        // that click opened, and a later call may see a newer one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        // Pressing the positive button and then idling lets the dialog's listener and anything it
        // posts finish before a test asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        // Each call removes the intent from the shadow's queue, so two calls return two different
        // starts, and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void tapCells(Activity lock, String cells) {
        ViewGroup grid = (ViewGroup) lock.findViewById(R.id.lock_cells);
        for (char cell : cells.toCharArray()) {
            // Digits are one-based: '1' is child 0 of the grid and '5' is child 4. The confirm
            // button is clicked once after all digits, so each call enters one whole pattern.
            grid.getChildAt(cell - '1').performClick();
        }
        lock.findViewById(R.id.lock_confirm).performClick();
    }

    @Test
    public void launcherOpensSettingsAndThemesAndTheThemeScreenAppliesATheme() throws Exception {
        Launcher launcher = startLauncher();
        launcher.openLauncherSettings();
        assertEquals(LauncherSetting.class.getName(), nextStarted(launcher).getComponent().getClassName());

        Launcher.openThemes(launcher);
        Intent themes = nextStarted(launcher);
        assertEquals(LOStoreTabHostActivity.class.getName(), themes.getComponent().getClassName());
        // Clearing first means the next started service read is the theme service's intent, not
        // one queued while the launcher started; that intent is then run by hand.
        shadowOf(launcher).clearStartedServices();
        ThemeConfigService.start(launcher, false);
        Intent service = shadowOf(launcher).getNextStartedService();
        Robolectric.buildService(ThemeConfigService.class, service).create().startCommand(0, 1);
        // After one run of the service, the theme icon setting reads off.
        assertFalse(ThemeConfigService.isThemeIconEnabled(launcher));

        LOStoreTabHostActivity store = Robolectric.buildActivity(LOStoreTabHostActivity.class, themes).setup().get();
        ListView list = (ListView) store.findViewById(R.id.store_list);
        list.performItemClick(null, 0, 0);
        // The last broadcast the application recorded, at index size - 1, is taken as the one the
        // row click sent.
        Intent applied = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.elneren.maxlauncher.ACTION_APPLY_THEME", applied.getAction());
        // The first store row applies the app's own package as the theme.
        assertEquals(context().getPackageName(), applied.getStringExtra("EXTRA_THEME_PKG"));
    }

    @Test
    public void gridAndIconSizeDialogsStoreWhatTheDesktopThenShows() throws Exception {
        installApp("com.example.mail", "Mail");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherSetting setting = startSettings();
        click(setting, "pref_desktop_grid");
        AlertDialog grid = dialog();
        ((NumberPicker) grid.findViewById(R.id.grid_rows)).setValue(6);
        ((NumberPicker) grid.findViewById(R.id.grid_columns)).setValue(3);
        ok(grid);
        // The pickers were set to 6 rows and 3 columns, and the summary reads rows x columns.
        assertEquals("6 x 3", setting.desktopGridPreference.getSummary());

        click(setting, "pref_icon_scale");
        AlertDialog scale = dialog();
        ((SeekBar) scale.findViewById(R.id.setting_seek_bar)).setProgress(150);
        // Progress 150 shows as 150% as soon as it is set, before OK is pressed.
        assertEquals("150%", ((TextView) scale.findViewById(R.id.setting_seek_value)).getText().toString());
        ok(scale);

        // The launcher starts only after both dialogs, so its device profile is read from the
        // stored values.
        Launcher launcher = startLauncher();
        DeviceProfile grid2 = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        assertEquals(6, grid2.numRows);
        assertEquals(3, grid2.numColumns);
        int iconSize = context().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        BubbleTextView mail = (BubbleTextView) viewAt(page(launcher, 0), 0, 0);
        // A 150% scale makes the top drawable 1.5 times the base size; the integer sum iconSize *
        // 3 / 2 turns 96 px into 144.
        assertEquals(iconSize * 3 / 2, mail.getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void backupUnderATypedNameIsRestoredAndAnEmptyNameIsRefused() throws Exception {
        installApp("com.example.mail", "Mail");
        long mail = addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 2, 2);
        LauncherSetting setting = startSettings();
        click(setting, "pref_backup");
        // OK with the name left empty is refused: the error toast shows and no backup is listed.
        ok(dialog());
        assertEquals(context().getString(R.string.pref_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackupUtil.list().length);

        click(setting, "pref_backup");
        AlertDialog named = dialog();
        ((EditText) shadowOf(named).getView()).setText("monday");
        ok(named);
        assertEquals("monday", BackupUtil.list()[0]);

        // Deleting the item and writing 5 columns after the backup lets the restore be seen
        // putting both back.
        context().getContentResolver().delete(FavoritesUris.getFavoriteUri(mail), null, null);
        SettingsPrefs.setNumColumns(context(), 5);
        click(setting, "pref_restore");
        // The first list entry is the only backup, monday; the next dialog is the confirmation.
        shadowOf(dialog()).clickOnItem(0);
        ok(dialog());
        assertEquals(4, SettingsPrefs.getDesktopColumns(context()));
        // Two seconds of looper time let the delayed process kill happen; a new launcher then
        // stands in for the killed process and must show Mail back at 2,2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Launcher launcher = startLauncher();
        assertEquals("Mail", ((TextView) viewAt(page(launcher, 0), 2, 2)).getText().toString());
    }

    @Test
    public void iconAndLabelSettingsHideTheDesktopLabelsAndColourThem() throws Exception {
        for (String app : new String[] { "Mail", "Maps", "Notes", "Clock" }) {
            installApp("com.example." + app.toLowerCase(), app);
        }
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        Intent intent = new Intent(context(), IconAndLabelSet.class).putExtra("isDesktopOrDrawer", "isDesktop");
        IconAndLabelSet set = Robolectric.buildActivity(IconAndLabelSet.class, intent).setup().get();
        set.findViewById(R.id.label_color).performClick();
        // The dialog's content view holds the swatch group as its first child. Each swatch's tag
        // is its colour as an Integer, so the sixth swatch's tag is the colour the preference must
        // hold.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(5).performClick();
        int orange = (Integer) swatches.getChildAt(5).getTag();
        assertEquals(orange, SettingsPrefs.getDesktopLabelColor(context()));

        ((CheckBox) set.findViewById(R.id.label_on)).performClick();
        // A hidden label is drawn transparent, both in the settings preview and on a newly started
        // desktop.
        assertTrue(SettingsPrefs.isDesktopLabelHidden(context()));
        TextView preview = (TextView) ((ViewGroup) set.findViewById(R.id.icon_size_celllayout)).getChildAt(0);
        assertEquals(Color.TRANSPARENT, preview.getCurrentTextColor());
        Launcher launcher = startLauncher();
        assertEquals(Color.TRANSPARENT, ((TextView) viewAt(page(launcher, 0), 0, 0)).getCurrentTextColor());

        ((CheckBox) set.findViewById(R.id.label_on)).performClick();
        // Unticking brings labels back in the colour chosen earlier, so hiding leaves the stored
        // colour as it was.
        assertEquals(orange, ((TextView) viewAt(page(startLauncher(), 0), 0, 0)).getCurrentTextColor());

        // The drawer's icon and label settings: the drawer shows the colour chosen there.
        set = Robolectric.buildActivity(IconAndLabelSet.class, new Intent(context(), IconAndLabelSet.class)
                .putExtra("isDesktopOrDrawer", "isDrawer")).setup().get();
        set.findViewById(R.id.label_color).performClick();
        swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The fourth swatch is chosen in the drawer's settings, and the drawer, started
        // afterwards, must show that colour while the desktop's colour stays separate.
        swatches.getChildAt(3).performClick();
        Launcher drawer = DrawerTest.startWithApps();
        drawer.showAllApps(false, DrawerPage.Applications, true);
        TextView icon = (TextView) DrawerTest.drawerIcon(drawer, "Maps");
        // The cast unboxes the tag, so assertEquals compares two ints.
        assertEquals((int) (Integer) swatches.getChildAt(3).getTag(), icon.getCurrentTextColor());

        EnableRencetAndNewInstalledApps sections = Robolectric.buildActivity(EnableRencetAndNewInstalledApps.class)
                .setup().get();
        // Turning recent apps off leaves new installed apps on, so the two switches are stored
        // apart.
        sections.findViewById(R.id.recent_apps_enable).performClick();
        assertFalse(SettingsPrefs.isRecentAppsEnabled(context()));
        assertTrue(SettingsPrefs.isNewInstalledEnabled(context()));
    }

    @Test
    public void aGestureSetInTheSettingsRunsItsAppOnTheDesktop() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        LauncherSetting setting = startSettings();
        click(setting, "pref_guesture_swipe_up");
        Intent choose = nextStarted(setting);
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, choose).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.apps_list);
        int maps = -1;
        // The list holds more than apps, so only AppInfo rows are compared by title; maps stays -1
        // if no row matches.
        for (int i = 0; i < apps.getCount(); i++) {
            if (apps.getItemAtPosition(i) instanceof AppInfo && "Maps".equals(((AppInfo) apps.getItemAtPosition(i)).title)) {
                maps = i;
            }
        }
        apps.performItemClick(null, maps, maps);
        assertTrue(chooser.isFinishing());
        // Picking an app stores swipe-up action 6, the value the later tests also write by hand
        // together with an app's info.
        assertEquals(6, SettingsPrefs.getSwipeUpAction(context()));

        Launcher launcher = startLauncher();
        long time = SystemClock.uptimeMillis();
        // A drag at x 100 from y 300 to 100 over 40 ms, as down, move and up, must count as a
        // swipe up and start Maps.
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("com.example.maps", nextStarted(launcher).getComponent().getPackageName());
    }

    @Test
    public void importCopiesTheOtherHomeAppsDesktop() throws Exception {
        installApp("com.example.mail", "Mail");
        // A provider is registered under the other home app's authority and given one favorite
        // row: container -100, screen 0, cell 3,1, span 1x1, item type 1. The import must place
        // Mail at that same cell.
        Robolectric.setupContentProvider(com.android.launcher2.LauncherProvider.class, "com.android.launcher2.settings");
        ContentValues values = new ContentValues();
        values.put("_id", 7);
        values.put("title", "Mail");
        values.put("intent", AppInfo.makeLaunchIntent(new android.content.ComponentName("com.example.mail",
                "com.example.mail.Main")).toUri(0));
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 3);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 1);
        context().getContentResolver().insert(Uri.parse("content://com.android.launcher2.settings/favorites"), values);

        LauncherSetting setting = startSettings();
        click(setting, "pref_import");
        shadowOf(dialog()).clickOnItem(0);
        // Unlike the restore, the import kills the process with no looper time advanced.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Launcher launcher = startLauncher();
        assertEquals("Mail", ((TextView) viewAt(page(launcher, 0), 3, 1)).getText().toString());
    }

    @Test
    public void aDebugLogSwitchedOffIsMailedAndSwitchedOnAgainStartsAnew() throws Exception {
        LauncherSetting setting = startSettings();
        click(setting, "pref_debug_log");
        AlertDialog notice = dialog();
        // The first switch-on shows a notice; the second click switches off and sends the log as a
        // stream attachment.
        assertTrue(notice.isShowing());
        ok(notice);

        click(setting, "pref_debug_log");
        Intent mail = nextStarted(setting);
        assertEquals("android.intent.action.SEND", mail.getAction());
        assertTrue(mail.hasExtra("android.intent.extra.STREAM"));

        // A new recording starts and shows its notice again.
        click(setting, "pref_debug_log");
        // Both calls must give a new, showing dialog, not the first notice, so a fresh recording
        // shows its notice again.
        assertTrue(dialog() != notice && dialog().isShowing());
        ok(dialog());
        click(setting, "pref_debug_log");
        assertEquals("android.intent.action.SEND", nextStarted(setting).getAction());
    }

    @Test
    public void aPatternDrawnTwiceLocksGuestModeAndOnlyItUnlocks() throws Exception {
        LauncherSetting setting = startSettings();
        click(setting, "pref_guest_lock");
        ok(dialog());
        Intent choose = nextStarted(setting);
        ChooseLockPattern lock = Robolectric.buildActivity(ChooseLockPattern.class, choose).setup().get();
        // The pattern must be drawn the same twice: 1235 then 1236 does not finish, two 1235s do,
        // and the stored password is the digit string.
        tapCells(lock, "1235");
        tapCells(lock, "1236");
        assertFalse(lock.isFinishing());
        tapCells(lock, "1235");
        tapCells(lock, "1235");
        assertTrue(lock.isFinishing());
        assertEquals("1235", SettingsPrefs.getGuestPassword(context()));
        assertTrue(SettingsPrefs.isPatternPassword(context()));

        Launcher launcher = startLauncher();
        // The start call queues the unlock activity, whose intent is read next; the request code
        // and null arguments are passed as they stand.
        UnlockPatternActivity.start(launcher, 1106, null, null);
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class,
                nextStarted(launcher)).setup().get();
        // The reversed pattern 5321 is refused, so the order of cells counts, not only which
        // cells.
        tapCells(unlock, "5321");
        assertFalse(unlock.isFinishing());
        tapCells(unlock, "1235");
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void feedbackAddsTypedMessagesAndHelpShowsTheTranslatorsPage() throws Exception {
        LauncherSetting setting = startSettings();
        click(setting, "pref_feedback");
        // The feedback row's start is read from the application's queue, not the settings
        // activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(context().getPackageName(), open.getStringExtra("product_name"));
        com.example.feedback_client.MainActivity feedback = Robolectric.buildActivity(
                com.example.feedback_client.MainActivity.class, open).setup().get();
        // Sending with an empty input adds nothing: a second activity on the same intent lists
        // only the typed message.
        feedback.findViewById(R.id.feedback_send).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("Nice icons");
        feedback.findViewById(R.id.feedback_send).performClick();
        com.example.feedback_client.MainActivity again = Robolectric.buildActivity(
                com.example.feedback_client.MainActivity.class, open).setup().get();
        ListView list = (ListView) again.findViewById(R.id.feedback_list);
        assertEquals(1, list.getCount());
        // Only the end of the entry is pinned to the message text.
        assertTrue(list.getItemAtPosition(0).toString().endsWith("Nice icons"));

        click(setting, "pref_translate");
        // OK on the translate dialog opens the help screen, whose title must be the translators'
        // thanks.
        ok(dialog());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextStarted(setting)).setup().get();
        assertEquals(context().getString(R.string.pref_translators_thanks_title),
                ((TextView) help.findViewById(R.id.help_title)).getText().toString());
    }

    @Test
    public void aResetShowsTheDefaultGridAndIconSizeOnTheRunningDesktop() throws Exception {
        installApp("com.example.mail", "Mail");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        SettingsPrefs.setNumColumns(context(), 3);
        SettingsPrefs.setDesktopIconScale(context(), 1.5f);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        // The test waits until the workspace has a page rather than assuming pages exist right
        // after setup.
        waitFor(() -> launcher.workspace.getPageCount() > 0);
        assertEquals(3, page(launcher, 0).getCountX());
        launcher.openLauncherSettings();
        // The launcher is paused while settings run and resumed after the reset, so the change
        // must reach a running desktop, not a fresh start.
        home.pause();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, nextStarted(launcher)).setup().get();
        click(setting, "pref_reset");
        ok(dialog());
        home.resume();
        // Reset brings the count from the 3 set before back to 4.
        waitFor(() -> page(launcher, 0).getCountX() == 4);
        int iconSize = context().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        BubbleTextView mail = (BubbleTextView) viewAt(page(launcher, 0), 0, 0);
        // The icon is back to the base size, not the 1.5 scale set before.
        assertEquals(iconSize, mail.getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void anOpenFolderShowsTheSetRowsOfItemsAndScrollsTheRest() throws Exception {
        long folderId = addItem(ItemInfo.ITEM_TYPE_FOLDER, "Tools", null, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        for (String app : new String[] { "Mail", "Maps", "Notes", "Clock", "Music" }) {
            installApp("com.example." + app.toLowerCase(), app);
            // All five apps go into the folder with cell 0,0.
            addItem(ItemInfo.ITEM_TYPE_APPLICATION, app, "com.example." + app.toLowerCase(), folderId, 0, 0, 0);
        }
        LauncherSetting setting = startSettings();
        click(setting, "pref_folder_grid");
        AlertDialog grid = dialog();
        ((NumberPicker) grid.findViewById(R.id.grid_rows)).setValue(2);
        ((NumberPicker) grid.findViewById(R.id.grid_columns)).setValue(2);
        ok(grid);

        Launcher launcher = startLauncher();
        viewAt(page(launcher, 0), 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout content = (CellLayout) launcher.dragLayer.getOpenFolder().findViewById(R.id.folder_content);
        // With a 2x2 folder grid, four items fit: child 3 is visible, while child 4 lies outside
        // the visible area until scrolled to.
        assertEquals(5, content.getChildCount());
        assertTrue(content.getChildAt(3).getGlobalVisibleRect(new Rect()));
        assertFalse(content.getChildAt(4).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aBackupKeepsTheGesturesAndARestoreBringsThemBack() throws Exception {
        // Swipe up is set to 6, and the app's package, class and title are joined by ';' under the
        // key ending in _string.
        SettingsPrefs.setGestureAction(context(), "pref_guesture_swipe_up", "6");
        SettingsPrefs.setGestureAppInfo(context(), "com.example.maps;com.example.maps.Main;Maps;",
                "pref_guesture_swipe_up_string");
        LauncherSetting setting = startSettings();
        click(setting, "pref_backup");
        AlertDialog named = dialog();
        ((EditText) shadowOf(named).getView()).setText("gestures");
        ok(named);

        // Clearing both after the backup lets the restore be seen bringing them back.
        SettingsPrefs.setGestureAction(context(), "pref_guesture_swipe_up", "0");
        SettingsPrefs.setGestureAppInfo(context(), "", "pref_guesture_swipe_up_string");
        click(setting, "pref_restore");
        shadowOf(dialog()).clickOnItem(0);
        ok(dialog());
        assertEquals(6, SettingsPrefs.getSwipeUpAction(context()));
        assertEquals("com.example.maps;com.example.maps.Main;Maps;",
                SettingsPrefs.getGestureAppInfo(context(), "pref_guesture_swipe_up"));
    }

    @Test
    public void drawerIconsFollowTheDrawersShadowAndTwoLineSettings() throws Exception {
        Launcher launcher = DrawerTest.startWithApps("Mail", "Maps", "Notes", "Clock");
        IconAndLabelSet set = Robolectric.buildActivity(IconAndLabelSet.class, new Intent(context(), IconAndLabelSet.class)
                .putExtra("isDesktopOrDrawer", "isDrawer")).setup().get();
        // Shadow and two-line labels are ticked in the drawer's settings; drawer icons are
        // compared with the preview, so only agreement is checked, not fixed values.
        set.findViewById(R.id.label_shadow_check).performClick();
        set.findViewById(R.id.label_lines_check).performClick();
        TextView preview = (TextView) ((ViewGroup) set.findViewById(R.id.icon_size_celllayout)).getChildAt(0);
        launcher.showAllApps(false, DrawerPage.Applications, true);
        TextView icon = (TextView) DrawerTest.drawerIcon(launcher, "Maps");
        // A delta of 0 asks for exactly equal radii.
        assertEquals(preview.getShadowRadius(), icon.getShadowRadius(), 0f);
        assertEquals(preview.getMaxLines(), icon.getMaxLines());
    }

    @Test
    public void settingSwipeDownToNoneKeepsSwipeUpOnTheDesktop() throws Exception {
        installApp("com.example.maps", "Maps");
        SettingsPrefs.setGestureAction(context(), "pref_guesture_swipe_up", "6");
        SettingsPrefs.setGestureAppInfo(context(), "com.example.maps;com.example.maps.Main;Maps;",
                "pref_guesture_swipe_up_string");
        Launcher launcher = startLauncher();
        LauncherSetting setting = startSettings();
        click(setting, "pref_guesture_swipe_down");
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, nextStarted(setting)).setup().get();
        ListView actions = (ListView) chooser.findViewById(R.id.lo_shortcuts_list);
        // Choosing the first action for swipe down must leave swipe up, set beforehand, starting
        // Maps on a launcher that was already running.
        actions.performItemClick(null, 0, actions.getItemIdAtPosition(0));
        assertTrue(chooser.isFinishing());

        long time = SystemClock.uptimeMillis();
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("com.example.maps", nextStarted(launcher).getComponent().getPackageName());
    }
}
