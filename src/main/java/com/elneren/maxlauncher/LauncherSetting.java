/*
 * Builds the launcher's settings screens from an XML resource and routes each row's click to a
 * handler. The dialog and gesture rows go to onPreferenceClick. The screens and other rows get
 * their own listener objects, built with this activity. refreshSummaries reads the grid sizes and
 * scales through PreferenceStore.SettingsPrefs into gridConfig and the rows' summaries, and the
 * grid dialog starts from gridConfig. Seek and grid dialogs pass their widgets to listener classes
 * that apply the chosen value. newSeekBar has to run before a seek listener is made, because each
 * listener takes the seekLabel it sets. Theme app icons are gathered on a background thread and
 * passed on through the handler.
 */
package com.elneren.maxlauncher;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.maxlauncher.gesture.AppChooserActivity;
import com.elneren.maxlauncher.importer.FavoritesStore;
import com.elneren.maxlauncher.importer.LauncherInfo;
import com.elneren.maxlauncher.importer.NovaLauncherInfo;
import com.elneren.maxlauncher.importer.SecLauncherInfo;
import com.elneren.maxlauncher.importer.StockLauncherInfo;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.theme.ThemeDrawableHolder;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.BackupUtil;
import com.elneren.maxlauncher.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's settings: eight screens of rows (desktop, drawer, gestures, theme, security,
 * backup, help, about), each row handled by its listener. Its preferences are kept in the
 * launcher's settings file, where PreferenceStore.SettingsPrefs reads them.
 */
public class LauncherSetting extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /** The screens, each opened through a ScreenPreferenceClickListener. */
    static final String[] SCREEN_KEYS = { "pref_screen_desktop", "pref_screen_drawer", "pref_screen_gestures",
            "pref_screen_theme", "pref_screen_security", "pref_screen_backup", "pref_screen_help",
            "pref_screen_about" };
    /**
     * Every gesture key shares the "pref_guesture_" prefix, which onPreferenceClick and
     * setupPreferenceScreen test instead of this list.
     */
    static final String[] GESTURE_KEYS = { "pref_guesture_swipe_up", "pref_guesture_swipe_down",
            "pref_guesture_pinch_in", "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw" };
    /** Rows whose dialog or screen this activity opens itself, in onPreferenceClick. */
    static final String[] DIALOG_KEYS = { "pref_desktop_grid", "pref_folder_grid", "pref_icon_scale",
            "pref_text_scale", "pref_primary_scale", "pref_secondary_scale", "pref_tertiary_scale",
            "pref_first_percent", "pref_second_percent", "pref_third_percent", "pref_theme_preview",
            "pref_guest_lock", "pref_accessibility", "pref_backup", "pref_restore", "pref_import",
            "pref_reset", "pref_default_launcher" };
    /**
     * Bounds of both grid pickers, desktop and folder alike: 2 to 10 rows and columns.
     */
    static final int GRID_MIN = 2;
    static final int GRID_MAX = 10;
    /** Lock mode of the mode dialog that removes the guest-mode lock. */
    static final int LOCK_MODE_NONE = 0;
    /** The action that theme apps answer to. */
    static final String ACTION_THEME = "com.gau.go.launcherex.theme";

    /** The grid sizes in memory, as the grid dialogs last set them. */
    static final class GridConfig {
        /**
         * Desktop sizes are floats but are shown and picked as whole numbers. The (int) casts
         * truncate, so 4.0 shows as 4.
         */
        float numRows;
        float numColumns;
        int folderNumRows;
        int folderNumColumns;
    }

    final GridConfig gridConfig = new GridConfig();
    Preference desktopGridPreference;
    Preference folderGridPreference;
    Preference iconScalePreference;
    Preference textScalePreference;
    Preference primaryScalePreference;
    Preference secondaryScalePreference;
    Preference tertiaryScalePreference;
    Preference firstPercentPreference;
    Preference secondPercentPreference;
    Preference thirdPercentPreference;
    ThemePreview themePreview;
    /** The backups listed by the restore dialog. */
    String[] backupFiles;
    /** Height of the desktop, which the icon previews are sized by. */
    int workspaceHeight;
    /**
     * Made as the activity is built. ThemePreviewLoader sends it message 0 with an icon, and the
     * theme preview row sends it message 1.
     */
    final SettingsHandler handler = new SettingsHandler(this);
    /**
     * The value label of the seek dialog that newSeekBar built last; each new dialog overwrites
     * it.
     */
    private TextView seekLabel;

    /** Cleared while a settings screen inflates its rows. */
    static boolean loading = true;

    static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    /** Marks a row of the pro edition: its summary says so. */
    static void setProLayout(PreferenceActivity activity, Preference preference) {
        // Replaces any summary the row had; nothing else about the row changes here.
        preference.setSummary(activity.getString(R.string.pro_feature));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before addPreferencesFromResource, so the rows are bound to the file
        // SettingsPrefs reads rather than to the default one.
        getPreferenceManager().setSharedPreferencesName(PreferenceStore.PREFS_NAME);
        setContentView(R.layout.launcher_setting);
        addPreferencesFromResource(R.xml.launcher_setting);
        // Read before setIconLayoutIntent copies it into the icon layout intents. It is 0 when the
        // caller passed no height.
        workspaceHeight = getIntent().getIntExtra("extra_workspace_height", 0);
        findViewById(R.id.prime_button).setOnClickListener(new OpenPrimeAppListener(this));

        // Each key in SCREEN_KEYS must be a PreferenceScreen in the XML. Otherwise the cast fails,
        // or a missing key leaves null and the listener calls below throw.
        PreferenceScreen[] screens = new PreferenceScreen[SCREEN_KEYS.length];
        for (int i = 0; i < screens.length; i++) {
            screens[i] = (PreferenceScreen) findPreference(SCREEN_KEYS[i]);
        }
        // Each listener is built with the screen it is set on.
        screens[0].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[0]));
        screens[1].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[1]));
        screens[2].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[2]));
        screens[3].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[3]));
        screens[4].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[4]));
        screens[5].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[5]));
        screens[6].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[6]));
        screens[7].setOnPreferenceClickListener(new ScreenPreferenceClickListener(this, screens[7]));

        // Both lists are routed into onPreferenceClick. A key missing from the XML makes
        // findPreference return null and onCreate throw NullPointerException.
        for (String key : DIALOG_KEYS) {
            findPreference(key).setOnPreferenceClickListener(this);
        }
        for (String key : GESTURE_KEYS) {
            findPreference(key).setOnPreferenceClickListener(this);
        }
        desktopGridPreference = findPreference("pref_desktop_grid");
        folderGridPreference = findPreference("pref_folder_grid");
        iconScalePreference = findPreference("pref_icon_scale");
        textScalePreference = findPreference("pref_text_scale");
        primaryScalePreference = findPreference("pref_primary_scale");
        secondaryScalePreference = findPreference("pref_secondary_scale");
        tertiaryScalePreference = findPreference("pref_tertiary_scale");
        firstPercentPreference = findPreference("pref_first_percent");
        secondPercentPreference = findPreference("pref_second_percent");
        thirdPercentPreference = findPreference("pref_third_percent");
        themePreview = (ThemePreview) findPreference("pref_theme_preview");

        // Both icon rows open IconAndLabelSet, told apart by the isDesktopOrDrawer extra.
        setIconLayoutIntent(findPreference("pref_desktop_icon_label"), "isDesktop");
        setIconLayoutIntent(findPreference("pref_drawer_icon_label"), "isDrawer");
        // A Preference starts its intent only when its click listener returns false, so the intent
        // set here depends on ClickHandledListener's result.
        findPreference("pref_drawer_sections").setIntent(new Intent(this, EnableRencetAndNewInstalledApps.class));
        findPreference("pref_drawer_sections").setOnPreferenceClickListener(new ClickHandledListener(this));
        findPreference("pref_clear_cache").setOnPreferenceClickListener(new ClearCachePreferenceListener(this));
        findPreference("pref_restart").setOnPreferenceClickListener(new ApplyRestartClickListener(this));
        findPreference("pref_app_info").setOnPreferenceClickListener(new LauncherSettingsClickListener(this));
        findPreference("pref_feedback").setOnPreferenceClickListener(new ShareAppClickListener(this));
        findPreference("pref_swipe_settings").setOnPreferenceClickListener(new SwipeSettingsClickListener(this));
        findPreference("pref_drawer_settings").setOnPreferenceClickListener(new DrawerPrefClickListener(this));
        Preference translate = findPreference("pref_translate");
        translate.setOnPreferenceClickListener(new TranslateHelpClickListener(this, translate));
        // A change listener, not a click listener: it sees the new value before the value is
        // stored.
        findPreference("pref_debug_log").setOnPreferenceChangeListener(new DebugLogPreferenceListener(this));
        Preference version = findPreference("pref_version");
        version.setSummary(ActivityUtil.getVersionName(this));
        version.setOnPreferenceClickListener(new AlwaysAllowClickListener(this));
        // Fills gridConfig before any grid dialog can read it.
        refreshSummaries();
        // Icons load off the main thread and reach themePreview through handler messages.
        new ThemePreviewLoader().start();
    }

    private void setIconLayoutIntent(Preference preference, String mode) {
        preference.setIntent(new Intent(this, IconAndLabelSet.class).putExtra("isDesktopOrDrawer", mode)
                .putExtra("extra_workspace_height", workspaceHeight));
        preference.setOnPreferenceClickListener(new ClickHandledListener(this));
    }

    /** Shows the stored grid sizes and scales in the rows' summaries. */
    private void refreshSummaries() {
        // Reloaded on each call, so after a reset the cached sizes match the stored values again.
        gridConfig.numRows = SettingsPrefs.getDesktopRows(this);
        gridConfig.numColumns = SettingsPrefs.getDesktopColumns(this);
        gridConfig.folderNumRows = SettingsPrefs.getFolderNumRows(this);
        gridConfig.folderNumColumns = SettingsPrefs.getFolderNumColumns(this);
        desktopGridPreference.setSummary((int) gridConfig.numRows + " x " + (int) gridConfig.numColumns);
        folderGridPreference.setSummary(gridConfig.folderNumRows + " x " + gridConfig.folderNumColumns);
        // For example, stored rows 4 and columns 5 with an icon scale of 0.85 and a label scale of
        // 1.1 give summaries "4 x 5", "85%" and "110%".
        iconScalePreference.setSummary(Math.round(SettingsPrefs.getDesktopIconScale(this) * 100) + "%");
        textScalePreference.setSummary(Math.round(SettingsPrefs.getDesktopLabelScale(this) * 100) + "%");
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every click is logged before it is dispatched, gesture rows included.
        logPreferenceClick(preference);
        String key = preference.getKey();
        // Tested first: a gesture key opens the app chooser with the row's key and skips all the
        // other tests.
        if (key.startsWith("pref_guesture_")) {
            AppChooserActivity.launchWithKey(this, key);
        } else if (key.equals("pref_desktop_grid") || key.equals("pref_folder_grid")) {
            showGridDialog(preference, key.equals("pref_desktop_grid"));
        } else if (key.equals("pref_icon_scale")) {
            SeekBar bar = newSeekBar();
            // Icon and label scales go up to 150 and start at the stored scale times 100, so 1.2
            // starts at 120.
            showSeekDialog(preference, bar, 150, Math.round(SettingsPrefs.getDesktopIconScale(this) * 100),
                    new IconScaleSeekListener(this, seekLabel), new IconScaleClickListener(this, this, bar));
        } else if (key.equals("pref_text_scale")) {
            SeekBar bar = newSeekBar();
            showSeekDialog(preference, bar, 150, Math.round(SettingsPrefs.getDesktopLabelScale(this) * 100),
                    new IconScaleSeekListener(this, seekLabel), new TextScaleClickListener(this, this, bar));
        } else if (key.endsWith("_scale")) {
            // Has to stay after the icon and text tests, because those keys also end with
            // "_scale". This branch takes the primary, secondary and tertiary scales, each
            // starting at 50 of 100 rather than at a stored value.
            SeekBar bar = newSeekBar();
            showSeekDialog(preference, bar, 100, 50, new FourthPercentSeekListener(this, seekLabel),
                    new ThemeScaleClickListener(this, preference, this, bar));
        } else if (key.equals("pref_first_percent")) {
            SeekBar bar = newSeekBar();
            // The percent dialogs all have a max of 100. The first starts at 100 and the second
            // and third at 50, not at stored values.
            showSeekDialog(preference, bar, 100, 100, new FirstPercentSeekListener(this, seekLabel),
                    new FirstPercentDialogListener(this, this, bar));
        } else if (key.equals("pref_second_percent")) {
            SeekBar bar = newSeekBar();
            showSeekDialog(preference, bar, 100, 50, new SecondPercentSeekListener(this, seekLabel),
                    new SecondPercentDialogListener(this, this, bar));
        } else if (key.equals("pref_third_percent")) {
            SeekBar bar = newSeekBar();
            showSeekDialog(preference, bar, 100, 50, new ThirdPercentSeekListener(this, seekLabel),
                    new ThirdPercentDialogListener(this, this, bar));
        } else if (key.equals("pref_theme_preview")) {
            // Sends message 1 with no payload, while the theme icons arrive as message 0.
            handler.sendEmptyMessage(1);
        } else if (key.equals("pref_guest_lock")) {
            // The positive button sets a pattern; the negative one removes the lock with
            // LOCK_MODE_NONE.
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setMessage(R.string.pref_guest_lock_msg)
                    .setPositiveButton(R.string.pref_guest_lock_set, new LockPatternDialogListener(this))
                    .setNegativeButton(R.string.pref_guest_lock_remove, new ModeDialogClickListener(this, LOCK_MODE_NONE))
                    .show();
        } else if (key.equals("pref_accessibility")) {
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setMessage(R.string.pref_accessibility_msg)
                    .setPositiveButton(R.string.confirm, new OpenAccessibilitySettingsListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (key.equals("pref_default_launcher")) {
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setMessage(R.string.pref_default_launcher_msg)
                    .setPositiveButton(R.string.confirm, new DefaultLauncherDialogListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (key.equals("pref_backup")) {
            // The EditText is the dialog's whole view, and the confirm listener is given it to
            // read the typed name.
            EditText name = new EditText(this);
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(name)
                    .setPositiveButton(R.string.confirm, new SaveTextDialogListener(this, name))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (key.equals("pref_restore")) {
            // Kept in a field because RestoreBackupDialogListener is built with only this
            // activity, and the tapped index points into this array. An empty list shows a toast
            // instead of an empty dialog.
            backupFiles = BackupUtil.list();
            if (backupFiles.length == 0) {
                Toast.makeText(this, R.string.pref_no_backups, Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(this).setTitle(R.string.pref_more_restore_title)
                        .setItems(backupFiles, new RestoreBackupDialogListener(this)).show();
            }
        } else if (key.equals("pref_import")) {
            showImportDialog();
        } else if (key.equals("pref_reset")) {
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setMessage(R.string.pref_reset_msg)
                    .setPositiveButton(R.string.yes, new ResetSettingsListener(this))
                    .setNegativeButton(R.string.no, null).show();
        }
        // Always true, so every click counts as handled, even for a key that no branch matches.
        return true;
    }

    /** The seek bar of a new seek dialog; seekLabel becomes its value label. */
    private SeekBar newSeekBar() {
        // A fresh layout for each dialog. showSeekDialog shows the bar's parent rather than this
        // root, so the label must share the bar's parent to be seen.
        View view = getLayoutInflater().inflate(R.layout.setting_seek_dialog, null);
        seekLabel = (TextView) view.findViewById(R.id.setting_seek_value);
        return (SeekBar) view.findViewById(R.id.setting_seek_bar);
    }

    private void showSeekDialog(Preference preference, SeekBar bar, int max, int progress,
            SeekBar.OnSeekBarChangeListener label, DialogInterface.OnClickListener apply) {
        // setMax has to come before setProgress: SeekBar's default max is 100, so a progress of
        // 120 set first would be cut to 100.
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(label);
        bar.setProgress(progress);
        // Called by hand because setProgress reports only a change. A starting value equal to the
        // bar's current one, such as 0, would otherwise leave the label empty.
        label.onProgressChanged(bar, bar.getProgress(), false);
        new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView((View) bar.getParent())
                .setPositiveButton(R.string.confirm, apply).setNegativeButton(R.string.cancel, null).show();
    }

    private void showGridDialog(Preference preference, boolean desktop) {
        View view = getLayoutInflater().inflate(R.layout.setting_grid_dialog, null);
        NumberPicker rows = (NumberPicker) view.findViewById(R.id.grid_rows);
        NumberPicker columns = (NumberPicker) view.findViewById(R.id.grid_columns);
        // NumberPicker clamps a value outside 2 to 10, so a stored 12 shows as 10.
        for (NumberPicker picker : new NumberPicker[] { rows, columns }) {
            picker.setMinValue(GRID_MIN);
            picker.setMaxValue(GRID_MAX);
        }
        // The float desktop sizes are truncated for the picker.
        rows.setValue(desktop ? (int) gridConfig.numRows : gridConfig.folderNumRows);
        columns.setValue(desktop ? (int) gridConfig.numColumns : gridConfig.folderNumColumns);
        // The desktop and folder dialogs differ only in which listener applies the pickers'
        // values.
        new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(view)
                .setPositiveButton(R.string.confirm, desktop ? new GridSizeDialogListener(this, rows, columns, this)
                        : new FolderSizeDialogListener(this, rows, columns, this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the other home apps whose favorites can be read; the chosen one's are imported. */
    private void showImportDialog() {
        // Final so the anonymous listener below can map the tapped index back into this list.
        final List<LauncherInfo> found = new ArrayList<LauncherInfo>();
        for (LauncherInfo info : new LauncherInfo[] { new NovaLauncherInfo(), new SecLauncherInfo(),
                new StockLauncherInfo() }) {
            try {
                // Only checks that the authority exists; the client is released at once, and
                // importFavorites does the reading.
                ContentProviderClient client = getContentResolver()
                        .acquireContentProviderClient(info.getSettingsAuthority());
                // null means no provider with that authority is installed.
                if (client != null) {
                    client.release();
                    found.add(info);
                }
            } catch (SecurityException e) {
                // Its favorites are not readable.
            }
        }
        if (found.isEmpty()) {
            Toast.makeText(this, R.string.pref_import_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // names runs parallel to found, so the dialog's index which picks the same LauncherInfo.
        String[] names = new String[found.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = found.get(i).getLabel();
        }
        // The tracker gets the index as both position and id, with no adapter view.
        final ImportItemClickListener tracker = new ImportItemClickListener(true, found);
        new AlertDialog.Builder(this).setTitle(R.string.pref_import_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Called before the import, so the choice is passed on even when loading
                        // fails.
                        tracker.onItemClick(null, null, which, which);
                        importFavorites(found.get(which));
                    }
                }).show();
    }

    /**
     * Replaces this launcher's desktop by the other home app's, then starts the launcher anew on
     * the imported items.
     */
    void importFavorites(LauncherInfo info) {
        ContentResolver resolver = getContentResolver();
        FavoritesStore store = new FavoritesStore();
        try {
            // Queried with no projection or selection. If reading throws a RuntimeException, the
            // method returns before anything is saved, so the local database is left as it was.
            store.loadFavorites(this, resolver.query(
                    Uri.parse("content://" + info.getSettingsAuthority() + "/favorites"), null, null, null, null), info);
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.pref_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Screen ranks are built from the loaded items before saving; the restart then makes the
        // launcher read them.
        store.buildScreenRanks();
        store.saveToDatabase(this, resolver);
        ActivityUtil.restartLauncher(this);
    }

    /** Opens the system's page of this app, where its defaults and data can be cleared. */
    void showLauncherSettings() {
        // The uri is package:<this package>, which picks this app's details screen.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    /** After a reset: shows the default values and has the launcher take them. */
    void reloadSettings(LauncherSetting setting) {
        // Works on the given activity rather than on this one.
        setting.refreshSummaries();
        // The pending-reset flag is stored before the post, so it is already set when
        // ResetSettingsRunnable runs later on the handler's thread.
        SettingsPrefs.setPendingReset(setting, true);
        setting.handler.post(new ResetSettingsRunnable(setting));
    }

    /** The reset step: the launcher's layout is read from the settings again. */
    void applyReset() {
        // Done through the app-wide AppContext instance.
        AppContext.getInstance().getLauncherConfig().reload(this);
    }

    /** Applies the guest-mode lock mode chosen in the lock dialog; LOCK_MODE_NONE removes the lock. */
    void applyMode(int mode) {
        // Only LOCK_MODE_NONE has an effect: the guest password is stored as empty together with
        // false.
        if (mode == LOCK_MODE_NONE) {
            SettingsPrefs.setGuestPassword(this, "", false);
        }
    }

    /** Shows the current action of each gesture row of a screen as it opens. */
    static void setupPreferenceScreen(PreferenceScreen screen) {
        // Only direct rows with a key that has the gesture prefix are looked at; rows without a
        // key are skipped.
        Context context = screen.getContext();
        String[] names = context.getResources().getStringArray(R.array.gesture_actions);
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            if (preference.getKey() != null && preference.getKey().startsWith("pref_guesture_")) {
                int action = SettingsPrefs.getGestureAction(context, preference.getKey());
                String[] app = SettingsPrefs.getGestureAppInfo(context, preference.getKey()).split(";");
                // Action 0 shows "none". Action 6 shows the third ;-separated field of the stored
                // app info when there are at least three fields. Action 7 shows the shortcut group
                // label. Any other action n shows names[n - 1], so 3 gives names[2], or empty text
                // when n is past the array. Action 6 with fewer than three fields falls through to
                // names[5] the same way.
                preference.setSummary(action == 0 ? context.getString(R.string.gesture_action_none)
                        : action == 6 && app.length > 2 ? app[2]
                        : action == 7 ? context.getString(R.string.group_shortcuts)
                        : action <= names.length ? names[action - 1] : "");
            }
        }
    }

    static void logPreferenceClick(Preference preference) {
        // Events are named click_<key>, for example click_pref_backup.
        EventLogger.log("Settings", "click_" + preference.getKey());
    }

    /**
     * Same as logPreferenceClick, for callers outside this class.
     */
    static void onPreferenceClicked(Preference preference) {
        logPreferenceClick(preference);
    }

    static void logPreferenceChange(Preference preference, Object value) {
        // For example change_pref_debug_log=true. The value becomes text by string concatenation,
        // so null shows as "null".
        EventLogger.log("Settings", "change_" + preference.getKey() + "=" + value);
    }

    public static void trackEvent(String event, String value) {
        EventLogger.log(event, value);
    }

    /** Lets the user choose this app as the home app. */
    static void setDefaultLauncher(Context context) {
        try {
            // NEW_TASK because the context need not be an activity. If no app answers the home
            // settings action, a chooser of home apps is shown instead.
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Finds themes of the given kind in the store. */
    static void openThemePackage(Context context, String kind) {
        // The kind is placed straight into the store search query; NEW_TASK lets a non-activity
        // context start it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + kind))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Hands the icon of each installed theme app to the theme preview. */
    private final class ThemePreviewLoader extends Thread {
        @Override
        public void run() {
            // Runs off the main thread. Each theme app found for ACTION_THEME sends one message 0
            // with its icon, so the preview gets the icons one by one as they load.
            PackageManager pm = getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(ACTION_THEME), 0)) {
                handler.obtainMessage(0, new ThemeDrawableHolder(info.loadIcon(pm))).sendToTarget();
            }
        }
    }
}
