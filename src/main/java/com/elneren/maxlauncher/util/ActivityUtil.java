/*
 * Static helpers that build intents to start other apps, system screens and this launcher, and
 * that ask the package manager about this app's version and about installed packages. The helpers
 * that take any Context add FLAG_ACTIVITY_NEW_TASK, which starting from a non-activity context
 * needs. isProEdition is fixed to false, so isProFeatureLocked sends the user to the store page on
 * every call.
 */
package com.elneren.maxlauncher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.elneren.maxlauncher.AppContext;
import com.elneren.maxlauncher.Launcher;

import java.io.File;
import java.util.ArrayList;

/**
 * Helpers that start other apps and screens, and that read this app's own package.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** Opens an app's page in the store: the store app if there is one, else its web page. */
    public static void openInStore(Context context, String packageName) {
        // Only an installed store app handles the market scheme. Without one, startActivity throws
        // ActivityNotFoundException and the web page opens instead; a failure of that second start
        // reaches the caller.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Starts an installed app, or opens its store page when it is not installed. */
    public static void openApp(Context context, String packageName) {
        // This is null when the package isn't installed or has no launcher activity, and either
        // way the store page opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openInStore(context, packageName);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Deletes the app's cached files and forgets the cached icons. */
    public static void clearCache(Context context) {
        // Only the directory's contents are removed; the cache directory itself stays.
        deleteContents(context.getCacheDir());
        AppContext.getInstance().getIconCache().flush();
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a path that isn't a readable directory, which ends the
        // recursion there without error.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A directory is emptied before its own delete, since File.delete fails on a
                // directory that still has entries. Failed deletes are ignored.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }

    /** Starts the launcher anew in its own task and ends this process. */
    public static void restartLauncher(Context context) {
        // CLEAR_TASK, used with the NEW_TASK it needs, drops the old launcher task. The process is
        // then killed, so the launcher comes back with nothing kept in memory.
        context.startActivity(new Intent(context, Launcher.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getVersionName(Context context) {
        try {
            // Gives the empty string when the package manager can't find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // Gives 0 when the package manager can't find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Below API 21 the hidden ConnectivityManager switch is set; from 21 on apps cannot switch
     * mobile data, so the system's mobile network settings open for the user to do it.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        // Below API 21 the hidden method is called through reflection. Any failure, such as the
        // method being absent, is printed and otherwise ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                manager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(manager, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // From API 21 on, enabled is not used, and the settings screen opens in a new task.
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether this is the paid edition; this build is the free one. */
    public static boolean isProEdition() {
        return false;
    }

    /**
     * Whether a feature of the pro edition is refused: in the free edition it is, and the pro
     * edition's store page opens instead.
     */
    public static boolean isProFeatureLocked(Context context) {
        // This is always false here, so every call opens the store page and returns true.
        if (isProEdition()) {
            return false;
        }
        openInStore(context, "com.lo.launcher.prime");
        return true;
    }

    /** Whether a text does not start with a Latin letter. */
    public static boolean isNotLetter(String text) {
        // The text must be non-empty, because charAt(0) throws on an empty string. Only ASCII
        // letters count: "apple" gives false, while "7up" or "#tag" gives true.
        char c = text.charAt(0);
        return !(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z');
    }

    /** Starts an activity of an app from the launcher. */
    public static void launchActivity(Launcher launcher, String packageName, String className) {
        launcher.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether an app of this package is installed. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Components written as "package/class;package/class;". */
    public static ArrayList<ComponentName> parseComponentNames(String list) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        // An entry without a "/" makes unflattenFromString return null and is skipped, and so is
        // an empty entry. For "a/b.C;;x/.D" the result is a/b.C and x/x.D, since a leading dot
        // takes the package name.
        for (String name : list.split(";")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null) {
                components.add(component);
            }
        }
        return components;
    }

    /** The super folder's apps are chosen next. */
    public static void prepareSuperFolder() {
        // Only logs the event; nothing else is prepared here.
        EventLogger.log("ActivityUtil", "super_folder_apps_chosen");
    }

    /**
     * The screen of one of the tool box's tools: "lo_battery" the battery saver, "lo_usage_data"
     * the quick settings with the mobile data switch, else the app manager (hibernate).
     */
    public static Intent createToolIntent(String packageName, String tool) {
        // Any other tool, including null, maps to the hibernate screen. The class is looked up
        // inside the given package, so createToolIntent("p", "lo_battery") targets
        // p/com.mirevik.BatterySaverActivity.
        String activity = "lo_battery".equals(tool) ? "com.mirevik.BatterySaverActivity"
                : "lo_usage_data".equals(tool) ? "com.mirevik.SwitcherActivity"
                : "com.mirevik.HibernateActivity";
        return new Intent(Intent.ACTION_MAIN).setClassName(packageName, activity);
    }

    /** Opens the system's preview of a live wallpaper service, from which it is set. */
    public static void startLiveWallpaper(Context context, Class<?> service) {
        // The component is built from the given context's package, so the service must belong to
        // that package.
        context.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the system to uninstall a package. */
    public static void performPackageAction(Launcher launcher, String packageName) {
        // No NEW_TASK flag is needed because the launcher is an activity; the system shows its
        // uninstall confirmation.
        launcher.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }
}
