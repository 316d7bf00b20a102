package com.elneren.maxlauncher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * The launcher's settings, kept in the shared preferences file "com.elneren.maxlauncher.prefs".
 */
public final class PreferenceStore {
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

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        private static int getInt(Context context, String key, int defValue) {
            return prefs(context).getInt(key, defValue);
        }

        private static void putInt(Context context, String key, int value) {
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
            return getInt(context, "pref_desktop_rows", 5);
        }

        /** Columns of the desktop grid; 4 until set. */
        public static int getDesktopColumns(Context context) {
            return getInt(context, "pref_desktop_columns", 4);
        }

        /** True until the notice shown before the first Google search is confirmed. */
        public static boolean isFirstOpenGoogle(Context context) {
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
            putInt(context, "pref_last_stats_day", day);
        }

        /** Packages opened today, each followed by ";". */
        public static String getOpenedApps(Context context) {
            return prefs(context).getString("pref_opened_apps", "");
        }

        public static void setOpenedApps(Context context, String packages) {
            prefs(context).edit().putString("pref_opened_apps", packages).apply();
        }

        /** How many different apps were opened today. */
        public static int getOpenAppNumber(Context context) {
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
    }
}
