/*
 * Wraps every launcher setting in static getters and setters of SettingsPrefs, each taking a
 * Context and reading or writing one key. Most keys live in the PREFS_NAME file through the
 * private typed helpers, while the drawer screen's rows, the sidebar and the gestures live in the
 * app's default preferences file. Nothing is cached here: each call asks SharedPreferences for its
 * key again. Setters use apply, which updates the in-memory values at once and writes the file
 * later; only resetSettings commits synchronously.
 */
package com.elneren.maxlauncher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.elneren.notificationtoolbar.NotificationToolbarMoreActivity;

/**
 * The launcher's settings, kept in the shared preferences file "com.elneren.maxlauncher.prefs".
 */
public final class PreferenceStore {
    /**
     * Name of the main settings file; resetSettings clears only this one, so values in the default
     * preferences survive a reset.
     */
    public static final String PREFS_NAME = "com.elneren.maxlauncher.prefs";

    private PreferenceStore() {
    }

    /**
     * Static, Context-first getters and setters of each setting.
     */
    public static final class SettingsPrefs {
        /** Where themes that are files, not packages, are unpacked: one folder per theme. */
        public static String themeRootPath =
                Environment.getExternalStorageDirectory().getPath() + "/MaxLauncher/themes/";

        private SettingsPrefs() {
        }

        /**
         * The framework hands back one shared instance per file name, so opening the file on every
         * call is cheap and all callers see the same values.
         */
        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /** The file that the drawer settings screen's rows keep their values in. */
        private static SharedPreferences defaults(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        /**
         * The typed helpers read and write only the PREFS_NAME file; a missing key gives back the
         * default passed in.
         */
        private static int getInt(Context context, String key, int defValue) {
            return prefs(context).getInt(key, defValue);
        }

        private static void putInt(Context context, String key, int value) {
            // Each put is its own edit; a getInt right after it in the same process already sees
            // the new value.
            prefs(context).edit().putInt(key, value).apply();
        }

        private static boolean getBoolean(Context context, String key, boolean defValue) {
            return prefs(context).getBoolean(key, defValue);
        }

        private static void putBoolean(Context context, String key, boolean value) {
            prefs(context).edit().putBoolean(key, value).apply();
        }

        /** Rows of the desktop grid; 5 until set. */
        public static int getDesktopRows(Context context) {
            // setNumRows writes this same key, and setNumColumns the columns key read below.
            return getInt(context, "pref_desktop_rows", 5);
        }

        /** Columns of the desktop grid; 4 until set. */
        public static int getDesktopColumns(Context context) {
            return getInt(context, "pref_desktop_columns", 4);
        }

        /** True until the notice shown before the first Google search is confirmed. */
        public static boolean isFirstOpenGoogle(Context context) {
            // The key holds false after setFirstOpenGoogleShown, and only resetSettings brings
            // back the true default.
            return getBoolean(context, "pref_first_open_google", true);
        }

        public static void setFirstOpenGoogleShown(Context context) {
            putBoolean(context, "pref_first_open_google", false);
        }

        public static boolean isPendingReset(Context context) {
            return getBoolean(context, "pref_pending_reset", false);
        }

        public static void setPendingReset(Context context, boolean pending) {
            putBoolean(context, "pref_pending_reset", pending);
        }

        /** True until the menu tip has been shown once. */
        public static boolean shouldShowMenuTip(Context context) {
            // The stored flag means shown, so it is inverted: an unset key reads false and the tip
            // is due.
            return !getBoolean(context, "pref_menu_tip_shown", false);
        }

        public static void setMenuTipShown(Context context) {
            putBoolean(context, "pref_menu_tip_shown", true);
        }

        /** Day of the year of the last daily stats, or -1 before the first. */
        public static int getLastStatsDay(Context context) {
            return getInt(context, "pref_last_stats_day", -1);
        }

        public static void setLastStatsDay(Context context, int day) {
            // The day is stored as passed; getLastStatsDay gives -1 only while nothing has been
            // stored.
            putInt(context, "pref_last_stats_day", day);
        }

        /** Packages opened today, each followed by ";". */
        public static String getOpenedApps(Context context) {
            // The string is stored as setOpenedApps receives it, so keeping a ";" after each
            // package is up to its caller.
            return prefs(context).getString("pref_opened_apps", "");
        }

        public static void setOpenedApps(Context context, String packages) {
            prefs(context).edit().putString("pref_opened_apps", packages).apply();
        }

        /** How many different apps were opened today. */
        public static int getOpenAppNumber(Context context) {
            // Counters default to 0 and their setters replace the value rather than add to it, so
            // raising one means reading, adding and writing back.
            return getInt(context, "pref_open_app_number", 0);
        }

        public static void setOpenAppNumber(Context context, int number) {
            putInt(context, "pref_open_app_number", number);
        }

        /** How many times apps were opened today. */
        public static int getOpenAppTimes(Context context) {
            return getInt(context, "pref_open_app_times", 0);
        }

        public static void setOpenAppTimes(Context context, int times) {
            putInt(context, "pref_open_app_times", times);
        }

        public static int getInstallAppNumber(Context context) {
            return getInt(context, "pref_install_app_number", 0);
        }

        public static void setInstallAppNumber(Context context, int number) {
            putInt(context, "pref_install_app_number", number);
        }

        public static int getUninstallAppNumber(Context context) {
            return getInt(context, "pref_uninstall_app_number", 0);
        }

        public static void setUninstallAppNumber(Context context, int number) {
            putInt(context, "pref_uninstall_app_number", number);
        }

        public static int getOpenFolderCount(Context context) {
            return getInt(context, "pref_open_folder_count", 0);
        }

        public static void setOpenFolderCount(Context context, int count) {
            putInt(context, "pref_open_folder_count", count);
        }
        /**
         * The tools of the notification, ';'-separated: tool tokens of NotificationToolbarMoreActivity
         * and flattened app components. Boost, Wi-Fi, data, torch and all apps until set.
         */
        public static String getToolsNotifyItems(Context context) {
            // The default joins five tokens with ";" but puts none after the last, unlike the
            // package lists here that end every entry with one.
            return prefs(context).getString("pref_tools_notify_items", NotificationToolbarMoreActivity.TOOL_BOOST + ";"
                    + NotificationToolbarMoreActivity.TOOL_WIFI + ";" + NotificationToolbarMoreActivity.TOOL_DATA + ";"
                    + NotificationToolbarMoreActivity.TOOL_FLASHLIGHT + ";" + NotificationToolbarMoreActivity.TOOL_ALL_APPS);
        }

        public static void setToolsNotifyItems(Context context, String items) {
            // Stored as given; once any value is set, the five-token default no longer applies.
            prefs(context).edit().putString("pref_tools_notify_items", items).apply();
        }

        /**
         * Opacity of the sidebar's handle in percent; 60 until set. The sidebar's settings are in
         * the default preferences, where LauncherService hears their changes.
         */
        public static int getToucherDragHandleOpacity(Context context) {
            // The opacity lives in the default preferences, so resetSettings leaves it as it is.
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_toucher_drag_handle_opacity", 60);
        }

        public static void setNumRows(Context context, int rows) {
            // Writes the key that getDesktopRows reads, 5 while unset.
            putInt(context, "pref_desktop_rows", rows);
        }

        public static void setNumColumns(Context context, int columns) {
            putInt(context, "pref_desktop_columns", columns);
        }

        /** Rows of a folder's grid; 3 until set. */
        public static int getFolderNumRows(Context context) {
            return getInt(context, "pref_folder_rows", 3);
        }

        public static void setFolderNumRows(Context context, int rows) {
            // Folder grids have their own keys, apart from the desktop's 5 by 4.
            putInt(context, "pref_folder_rows", rows);
        }

        /** Columns of a folder's grid; 4 until set. */
        public static int getFolderNumColumns(Context context) {
            return getInt(context, "pref_folder_columns", 4);
        }

        public static void setFolderNumColumns(Context context, int columns) {
            putInt(context, "pref_folder_columns", columns);
        }

        private static float getFloat(Context context, String key, float defValue) {
            return prefs(context).getFloat(key, defValue);
        }

        private static void putFloat(Context context, String key, float value) {
            // A float must be read back as a float; a key written as another type makes getFloat
            // throw ClassCastException.
            prefs(context).edit().putFloat(key, value).apply();
        }

        public static void setFirstPercent(Context context, float percent) {
            putFloat(context, "pref_first_percent", percent);
        }

        public static void setSecondPercent(Context context, float percent) {
            putFloat(context, "pref_second_percent", percent);
        }

        public static void setThirdPercent(Context context, float percent) {
            putFloat(context, "pref_third_percent", percent);
        }

        public static void setPrimaryScale(Context context, float scale) {
            putFloat(context, "pref_primary_scale", scale);
        }

        public static void setSecondaryScale(Context context, float scale) {
            putFloat(context, "pref_secondary_scale", scale);
        }

        public static void setTertiaryScale(Context context, float scale) {
            putFloat(context, "pref_tertiary_scale", scale);
        }

        /** Size of the desktop icons, 1 for the normal size. */
        public static float getDesktopIconScale(Context context) {
            // Scale factors default to 1f, so an unset key leaves sizes unchanged.
            return getFloat(context, "pref_desktop_icon_scale", 1f);
        }

        public static void setDesktopIconScale(Context context, float scale) {
            putFloat(context, "pref_desktop_icon_scale", scale);
        }

        /** Size of the desktop labels, 1 for the normal size. */
        public static float getDesktopLabelScale(Context context) {
            return getFloat(context, "pref_desktop_label_scale", 1f);
        }

        public static void setDesktopLabelScale(Context context, float scale) {
            putFloat(context, "pref_desktop_label_scale", scale);
        }

        public static float getDrawerIconScale(Context context) {
            // Drawer sizes use their own keys, so desktop and drawer scale apart.
            return getFloat(context, "pref_drawer_icon_scale", 1f);
        }

        public static void setDrawerIconScale(Context context, float scale) {
            putFloat(context, "pref_drawer_icon_scale", scale);
        }

        public static float getDrawerLabelScale(Context context) {
            return getFloat(context, "pref_drawer_label_scale", 1f);
        }

        public static void setDrawerLabelScale(Context context, float scale) {
            putFloat(context, "pref_drawer_label_scale", scale);
        }

        public static boolean isDesktopLabelHidden(Context context) {
            return getBoolean(context, "pref_desktop_label_hidden", false);
        }

        public static void setDesktopLabelHidden(Context context, boolean hidden) {
            putBoolean(context, "pref_desktop_label_hidden", hidden);
        }

        public static int getDesktopLabelColor(Context context) {
            // Opaque white by default; the colour is the ARGB int that Color uses.
            return getInt(context, "pref_desktop_label_color", Color.WHITE);
        }

        public static void setDesktopLabelColor(Context context, int color) {
            putInt(context, "pref_desktop_label_color", color);
        }

        public static int getDrawerLabelColor(Context context) {
            return getInt(context, "pref_drawer_label_color", Color.WHITE);
        }

        public static void setDrawerLabelColor(Context context, int color) {
            putInt(context, "pref_drawer_label_color", color);
        }

        public static boolean isLabelShadowEnabled(Context context) {
            // Shadows are on until turned off.
            return getBoolean(context, "pref_label_shadow", true);
        }

        public static void setLabelShadowEnabled(Context context, boolean enabled) {
            putBoolean(context, "pref_label_shadow", enabled);
        }

        public static boolean isDrawerLabelMultiLine(Context context) {
            return getBoolean(context, "pref_drawer_label_multi_line", false);
        }

        public static void setDrawerLabelMultiLine(Context context, boolean multiLine) {
            putBoolean(context, "pref_drawer_label_multi_line", multiLine);
        }

        /** The drawer's page style, such as "Zoom". */
        public static String getDrawerStyle(Context context) {
            // Read from PREFS_NAME, unlike the drawer's orientation and transitions, which come
            // from the default preferences.
            return prefs(context).getString("pref_drawer_style", "");
        }


        /** Whether drawer icons show their labels. */
        public static boolean isShowLabels(Context context) {
            return getBoolean(context, "pref_drawer_show_labels", true);
        }

        /** How the drawer names its sections: 0 names them by letter, others leave them blank. */
        public static int getIndexStyle(Context context) {
            return getInt(context, "pref_drawer_index_style", 0);
        }

        public static boolean isDrawerIconCompact(Context context) {
            return getBoolean(context, "pref_drawer_icon_compact", false);
        }

        /** The drawer's A-Z bar; while it shows, the pages need no fast scroller of their own. */
        public static boolean isQuickAzBarEnabled(Context context) {
            // Comes from the default preferences, where the drawer settings screen stores it; true
            // until that screen writes it.
            return defaults(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
        }

        /** The drawer's "recent apps" section. */
        public static boolean isRecentAppsEnabled(Context context) {
            // Both drawer sections default to on; isHeaderAppsEnabled joins them.
            return getBoolean(context, "pref_drawer_recent_apps", true);
        }

        public static void setRecentAppsEnabled(Context context, boolean enabled) {
            putBoolean(context, "pref_drawer_recent_apps", enabled);
        }

        /** The drawer's "newly installed" section. */
        public static boolean isNewInstalledEnabled(Context context) {
            return getBoolean(context, "pref_drawer_new_installed", true);
        }

        public static void setNewInstalledEnabled(Context context, boolean enabled) {
            putBoolean(context, "pref_drawer_new_installed", enabled);
        }

        /** Sets every setting back to its default. */
        public static void resetSettings(Context context) {
            // commit writes before returning, so the cleared file is stored when the caller goes
            // on; only PREFS_NAME is cleared, while gestures, the sidebar and the drawer screen's
            // values in the default preferences stay.
            prefs(context).edit().clear().commit();
        }

        /** The guest-mode password: a pattern or a PIN of the digits 1-9; "" while none is set. */
        public static String getGuestPassword(Context context) {
            return prefs(context).getString("pref_guest_password", "");
        }

        public static boolean isPatternPassword(Context context) {
            // Tells how the digits of getGuestPassword are meant: true for a pattern, false for a
            // PIN; false until setGuestPassword sets it.
            return getBoolean(context, "pref_guest_password_pattern", false);
        }

        public static void setGuestPassword(Context context, String password, boolean pattern) {
            // Password and kind go in one edit, so a reader never sees a new password paired with
            // the old kind.
            prefs(context).edit().putString("pref_guest_password", password)
                    .putBoolean("pref_guest_password_pattern", pattern).apply();
        }

        // Gestures are kept in the default preferences, where the gesture chooser writes them:
        // the action code as a String under the gesture's key ("0" none, "6" an app, "7" a
        // shortcut), the app as "package;class;title;" under key + "_string" and a shortcut's
        // intent under key + "_intent".

        private static SharedPreferences gestures(Context context) {
            // The gesture keys share the default file with the drawer screen's rows and the
            // sidebar, so their names must not clash with those.
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        public static void putString(Context context, String key, String value) {
            // Writes any key of the default file, not of PREFS_NAME, and every gesture setter
            // below goes through it.
            gestures(context).edit().putString(key, value).apply();
        }

        /** The action code stored for a gesture; 0 for none. */
        public static int getGestureAction(Context context, String key) {
            try {
                // Codes are stored as strings; a missing key reads "0", and text that is not a
                // number also gives 0, so an unknown value acts as no action.
                return Integer.parseInt(gestures(context).getString(key, "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public static void setGestureAction(Context context, String key, String action) {
            // action must be the code as a string, such as "6" for an app, so getGestureAction can
            // parse it.
            putString(context, key, action);
        }

        public static String getGestureAppInfo(Context context, String key) {
            return gestures(context).getString(key + "_string", "");
        }

        public static void setGestureAppInfo(Context context, String appInfo, String stringKey) {
            // stringKey is used as given, so the caller must pass the gesture key plus "_string"
            // for getGestureAppInfo to find it.
            putString(context, stringKey, appInfo);
        }

        public static String getGestureIntentUri(Context context, String key) {
            // Null while no shortcut was chosen for the gesture, unlike the app record, whose
            // missing value reads as "".
            return gestures(context).getString(key + "_intent", null);
        }

        public static void setGestureIntentUri(Context context, String key, String uri) {
            // The suffix is added here, unlike in setGestureAppInfo, so key is the bare gesture
            // key.
            putString(context, key + "_intent", uri);
        }

        public static int getSwipeDownAction(Context context) {
            // Each gesture getter only names its key; the code comes from getGestureAction, 0 when
            // unset or not a number.
            return getGestureAction(context, "pref_guesture_swipe_down");
        }

        public static int getSwipeUpAction(Context context) {
            return getGestureAction(context, "pref_guesture_swipe_up");
        }

        public static int getPinchInAction(Context context) {
            return getGestureAction(context, "pref_guesture_pinch_in");
        }

        public static int getPinchOutAction(Context context) {
            return getGestureAction(context, "pref_guesture_pinch_out");
        }

        public static int getTwoFingersUpAction(Context context) {
            return getGestureAction(context, "pref_guesture_two_fingers_up");
        }

        public static int getTwoFingersDownAction(Context context) {
            return getGestureAction(context, "pref_guesture_two_fingers_down");
        }

        public static int getTwoFingersRotateCcwAction(Context context) {
            return getGestureAction(context, "pref_guesture_two_fingers_rotate_ccw");
        }

        public static int getTwoFingersRotateCwAction(Context context) {
            return getGestureAction(context, "pref_guesture_two_fingers_rotate_cw");
        }

        /** Whether the drawer lists recent or new apps above the others. */
        public static boolean isHeaderAppsEnabled(Context context) {
            // True while either section is on; both default to on, so untouched settings give
            // true.
            return isRecentAppsEnabled(context) || isNewInstalledEnabled(context);
        }

        /** How the sectioned drawer list groups apps: 0 by letter, 1 newest first, 2 oldest first. */
        public static int getSectionMode(Context context) {
            return getInt(context, "pref_drawer_section_mode", 0);
        }

        public static void setSectionMode(Context context, int mode) {
            putInt(context, "pref_drawer_section_mode", mode);
        }

        public static int getDividerColor(Context context) {
            // 0xffffffff is opaque white, the same value as Color.WHITE, and the ruler uses it
            // too.
            return getInt(context, "pref_drawer_divider_color", 0xffffffff);
        }

        public static int getRulerColor(Context context) {
            return getInt(context, "pref_drawer_ruler_color", 0xffffffff);
        }

        public static boolean anchorPopupToParent(Context context) {
            return getBoolean(context, "pref_anchor_popup_to_parent", false);
        }

        /** Opacity of the drawer's background, 0 to 255. */
        public static int getIconBgAlpha(Context context) {
            // 255 is fully opaque; setIconBgAlpha stores its value as passed, without holding it
            // to that range.
            return getInt(context, "pref_iconbg_alpha", 255);
        }

        public static void setIconBgAlpha(Context context, int alpha) {
            putInt(context, "pref_iconbg_alpha", alpha);
        }

        /** "Horizontal" shows the drawer as pages of icons, "Vertical" as one sectioned list. */
        public static String getSlideOrientation(Context context) {
            // Read from the default preferences, so resetSettings does not set it back to
            // "Horizontal".
            return defaults(context).getString("pref_drawer_slide_orientation", "Horizontal");
        }

        /** How the drawer's pages move while they scroll. */
        public static String getDrawerTransitionEffect(Context context) {
            // The drawer's effect, "Classic" until the drawer screen writes one;
            // getTransitionEffect below is the desktop's and lives in PREFS_NAME.
            return defaults(context).getString("pref_drawer_transition_effect", "Classic");
        }

        /** How the drawer opens. */
        public static String getDrawerTransitionAnimation(Context context) {
            return defaults(context).getString("pref_drawer_transition_animation", "None");
        }

        /** Whether the pro edition's transition effect row is held at its value; nothing holds it. */
        public static boolean isTransitionEffectLocked(Context context) {
            return false;
        }

        public static boolean isPagesAsCards(Context context) {
            // Default preferences, like the drawer screen's other values; off until set.
            return defaults(context).getBoolean("pref_drawer_show_pages_as_cards", false);
        }

        public static int getDrawerCardColor(Context context) {
            return defaults(context).getInt("pref_drawer_card_color", 0xff37474f);
        }

        public static void markFoldersAdded(Context context) {
            putBoolean(context, "pref_drawer_folders_added", true);
        }

        /** Packages kept out of the drawer, each followed by ";". */
        public static String getHiddenApps(Context context) {
            // setHideApps stores the string as given, so keeping a ";" after every package, the
            // last included, is the caller's part.
            return prefs(context).getString("pref_hide_apps", "");
        }

        public static void setHideApps(Context context, String packages) {
            prefs(context).edit().putString("pref_hide_apps", packages).apply();
        }

        /** The drawer's grid in portrait, 5 rows of 4 until set. */
        public static int getDrawerPortraitRows(Context context) {
            // Portrait and landscape grids have their own keys, so a rotation switches between two
            // saved sizes.
            return getInt(context, "pref_drawer_portrait_rows", 5);
        }

        public static int getDrawerPortraitColumns(Context context) {
            return getInt(context, "pref_drawer_portrait_columns", 4);
        }

        public static void setDrawerPortraitGrid(Context context, int rows, int columns) {
            putInt(context, "pref_drawer_portrait_rows", rows);
            putInt(context, "pref_drawer_portrait_columns", columns);
        }

        /** The drawer's grid in landscape, 3 rows of 6 until set. */
        public static int getDrawerLandscapeRows(Context context) {
            return getInt(context, "pref_drawer_landscape_rows", 3);
        }

        public static int getDrawerLandscapeColumns(Context context) {
            return getInt(context, "pref_drawer_landscape_columns", 6);
        }

        public static void setDrawerLandscapeGrid(Context context, int rows, int columns) {
            putInt(context, "pref_drawer_landscape_rows", rows);
            putInt(context, "pref_drawer_landscape_columns", columns);
        }

        /**
         * The package whose drawables style the home widgets: the theme's, or "native" for the
         * launcher's own.
         */
        public static String getSearchPackage(Context context) {
            return prefs(context).getString("pref_theme_package", "native");
        }

        /** The folder under themeRootPath of a theme that is a file. */
        public static String getSearchDir(Context context) {
            return prefs(context).getString("pref_theme_file_name", "");
        }

        public static void setThemePackage(Context context, String packageName) {
            prefs(context).edit().putString("pref_theme_package", packageName).apply();
        }

        public static void setThemeFileName(Context context, String fileName) {
            prefs(context).edit().putString("pref_theme_file_name", fileName).apply();
        }

        /** The name of the theme applied, as the theme store shows it. */
        public static void setThemeName(Context context, String name) {
            prefs(context).edit().putString("pref_theme_name", name).apply();
        }

        /** A count shown as text, such as "99+"; "" while none is kept. */
        public static String getCountString(Context context, String key) {
            // key is used as given, in PREFS_NAME, so each count needs its own key.
            return prefs(context).getString(key, "");
        }

        public static int getMissedCallCount(Context context) {
            return getInt(context, "pref_more_missed_call_count", 0);
        }

        public static int getUnreadSmsCount(Context context) {
            return getInt(context, "pref_more_unread_sms_count", 0);
        }

        /** The packages chosen as the launcher's tools, each followed by ';'. */
        public static String getLoToolItems(Context context) {
            return prefs(context).getString("pref_lo_tool_items", "");
        }

        public static void setLoToolItems(Context context, String packages) {
            prefs(context).edit().putString("pref_lo_tool_items", packages).apply();
        }

        /** The ids of the game boost folders. */
        public static long[] getGameFolderIds(Context context) {
            String ids = prefs(context).getString("pref_game_folder_ids", "");
            // "".split(";") gives one empty piece, so the empty case is caught first; split drops
            // a trailing empty piece, so "12;15;" gives {12, 15}.
            String[] parts = ids.isEmpty() ? new String[0] : ids.split(";");
            long[] folderIds = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // A piece that is not a number throws NumberFormatException out of this method.
                folderIds[i] = Long.parseLong(parts[i]);
            }
            return folderIds;
        }

        public static void addGameFolderId(Context context, long folderId) {
            // Appends the id and ";" to what is stored; an id added twice is kept twice.
            prefs(context).edit().putString("pref_game_folder_ids",
                    prefs(context).getString("pref_game_folder_ids", "") + folderId + ";").apply();
        }

        /** Edit mode's tab at its start: 2 and 4 open the apps, any other value the DIY tiles. */
        public static int getDefaultEditTab(Context context) {
            return getInt(context, "pref_default_edit_tab", 0);
        }

        /** How edit mode lays its tabs out; 0 and 3 put the DIY tab first. */
        public static int getLayoutMode(Context context) {
            return getInt(context, "pref_layout_mode", 0);
        }

        /** The desktop's page transition, by the title edit mode shows for it ("Classic", ...). */
        public static String getTransitionEffect(Context context) {
            return prefs(context).getString("pref_transition_effect", "Classic");
        }

        /** The effect's name ("none", "zoom-in", ...) that the desktop's page switch uses. */
        public static String getTransitionEffectName(Context context) {
            // Unset gives "none" here and "Classic" for the title; setTransitionEffect writes both
            // in one edit, so name and title change together.
            return prefs(context).getString("pref_transition_effect_name", "none");
        }

        public static void setTransitionEffect(Context context, String name, String title) {
            prefs(context).edit().putString("pref_transition_effect_name", name)
                    .putString("pref_transition_effect", title).apply();
        }

        /** The colour of the plain colour wallpaper. */
        public static int getWallpaperColor(Context context) {
            return getInt(context, "pref_wallpaper_color", Color.BLACK);
        }

        public static void setWallpaperColor(Context context, int color) {
            putInt(context, "pref_wallpaper_color", color);
        }

        /** Whether the tools notification shows; off until edit mode turns it on. */
        public static boolean isNotificationEnabled(Context context) {
            return getBoolean(context, "pref_notification_enabled", false);
        }

        public static void setNotificationEnabled(Context context, boolean enabled) {
            putBoolean(context, "pref_notification_enabled", enabled);
        }

        /** Whether the desktop's items are locked in place. */
        public static boolean isDesktopLocked(Context context) {
            return getBoolean(context, "pref_desktop_locked", false);
        }

        public static void setDesktopLocked(Context context, boolean locked) {
            putBoolean(context, "pref_desktop_locked", locked);
        }

        public static boolean isStatusBarHidden(Context context) {
            return getBoolean(context, "pref_status_bar_hidden", false);
        }

        public static void setStatusBarHidden(Context context, boolean hidden) {
            putBoolean(context, "pref_status_bar_hidden", hidden);
        }

        public static boolean isHapticFeedbackEnabled(Context context) {
            return getBoolean(context, "pref_haptic_feedback", true);
        }

        /** Whether a private folder may be made; its apps are hidden elsewhere. */
        public static boolean isPrivateFolderEnabled(Context context) {
            return getBoolean(context, "pref_private_folder_enabled", true);
        }

        /** The private folder's apps, as "package/class;" entries. */
        public static String getPrivateFolderApps(Context context) {
            return prefs(context).getString("pref_private_folder_apps", "");
        }

        public static void setPrivateFolderApps(Context context, String components) {
            prefs(context).edit().putString("pref_private_folder_apps", components).apply();
        }

        /** The packages of the game boost folder; none while there is no such folder. */
        public static String[] getGameBoostPackages(Context context) {
            String packages = prefs(context).getString("pref_game_boost_packages", "");
            // The empty check avoids a one-element array holding an empty piece; a trailing ";"
            // adds no element.
            return packages.isEmpty() ? new String[0] : packages.split(";");
        }

        public static void setGameBoostPackages(Context context, String packages) {
            prefs(context).edit().putString("pref_game_boost_packages", packages).apply();
        }
            /** The workspace screen that the home button goes back to; -1 for the first page. */
        public static long getHomeScreenId(Context context) {
            // The value is a long, written by setHomeScreenId with putLong; an int under this key
            // would make getLong throw ClassCastException.
            return prefs(context).getLong("pref_home_screen_id", -1);
        }

        public static void setHomeScreenId(Context context, long screenId) {
            prefs(context).edit().putLong("pref_home_screen_id", screenId).apply();
        }

        /** What the setup screen of a launcher widget chose, kept under the widget's id; null for nothing. */
        public static String getWidgetChoice(Context context, int widgetId) {
            // Each widget id gets its own key, "pref_widget_" plus the id, in PREFS_NAME, so
            // resetSettings clears these choices as well.
            return prefs(context).getString("pref_widget_" + widgetId, null);
        }

        /** Keeps a launcher widget's choice; null forgets it. */
        public static void setWidgetChoice(Context context, int widgetId, String choice) {
            prefs(context).edit().putString("pref_widget_" + widgetId, choice).apply();
        }
    }
}
