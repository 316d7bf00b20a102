/*
 * Static helpers for the swipe panel; the brightness value is their only state. Each tool toggle
 * reads and changes a device setting through a system service or Settings. Getters and setters
 * come in pairs, and the ringer and rotation tools also have icon updaters indexed by mode. Memory
 * figures come from CleanupWidgetHelper divided by 1024. The other helpers build the tools page's
 * intents, list and filter apps for ChoseAppsActivity, turn recent tasks into ResolveInfo items
 * and make a blurred copy of a wallpaper drawable.
 */
package com.kk.handyswipe.util;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.cleanupwidget.CleanupWidgetHelper;
import com.kk.handyswipe.R;
import com.kk.handyswipe.activity.ChoseAppsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the panel's tools read and switch on the device: Wi-Fi, Bluetooth, sync, ringer mode,
 * rotation and memory (in kilobytes); and the sizes and looks of the panel's items.
 */
public final class SwipeUtils {
    /**
     * Screen brightness, 0 to 255, that PanelActiivity applies.
     */
    public static int brightness = 128;

    /**
     * Indexed by the AudioManager ringer mode, where silent is 0, vibrate 1 and normal 2, so these
     * drawables must stay in that order.
     */
    private static final int[] MODE_ICONS = {R.drawable.swipe_ringer_silent, R.drawable.swipe_ringer_vibrate, R.drawable.swipe_ringer_normal};
    /**
     * Indexed by the value getRotationMode returns: 0 automatic, 1 portrait, 2 landscape.
     */
    private static final int[] ROTATION_ICONS = {R.drawable.swipe_rotation_auto, R.drawable.swipe_rotation_portrait, R.drawable.swipe_rotation_landscape};

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example 40 dp at density 2.75 gives 110 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        // Divides by the density and rounds; for example 110 px at density 2.75 gives 40 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static void applyStyle(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public static void applyStyle(TextView view) {
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // One line with an end ellipsis keeps a long label to a single line under its icon.
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    public static void initShortcutView(TextView view) {
        applyStyle(view);
    }

    /**
     * Puts the icon above the text, at 40 dp.
     */
    public static void setItemIcon(Context context, TextView view, Drawable icon) {
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds must be set
        // first, here to a square 40 dp on each side. The drawable passed in is changed in place.
        int size = dpToPx(context, 40);
        icon.setBounds(0, 0, size, size);
        view.setCompoundDrawables(null, icon, null, null);
    }

    public static void setShortcutIcon(Context context, TextView view, Drawable icon) {
        setItemIcon(context, view, icon);
    }

    public static boolean isWifiEnabled(Context context) {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean on) {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
    }

    /**
     * Bluetooth; a device without it gives false, and switching it throws.
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void setBluetoothEnabled(Context context, boolean on) {
        if (on) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else {
            BluetoothAdapter.getDefaultAdapter().disable();
        }
    }

    /**
     * Automatic sync of all accounts.
     */
    public static boolean isSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static void setSyncEnabled(boolean on) {
        ContentResolver.setMasterSyncAutomatically(on);
    }

    /**
     * The ringer mode after the current one: normal, then vibrate, then silent, then normal.
     */
    public static int getNextMode(Context context) {
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        // Normal is 2 and vibrate is 1, so subtracting one steps normal to vibrate and vibrate to
        // silent; silent, 0, wraps back to normal.
        return mode == AudioManager.RINGER_MODE_SILENT ? AudioManager.RINGER_MODE_NORMAL : mode - 1;
    }

    public static void applyMode(int mode, Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    public static void updateModeIcon(ImageView view, Context context) {
        // The current ringer mode, 0 to 2, picks its drawable from MODE_ICONS.
        view.setImageResource(MODE_ICONS[((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()]);
    }

    /**
     * 0 rotates with the device, 1 keeps portrait, 2 keeps landscape.
     */
    public static int getRotationMode(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // When auto-rotate is on, or the setting is missing (it defaults to 1), the mode is 0
        // whatever USER_ROTATION holds.
        if (Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1) == 1) {
            return 0;
        }
        // USER_ROTATION holds a rotation from 0 to 3. Even values map to 1 and odd values to 2, so
        // 3 gives mode 2.
        return Settings.System.getInt(resolver, Settings.System.USER_ROTATION, 0) % 2 == 0 ? 1 : 2;
    }

    public static void setRotationMode(Context context, int mode) {
        ContentResolver resolver = context.getContentResolver();
        // Mode 0 turns auto-rotate on. Modes 1 and 2 turn it off and fix the rotation at 0 or 1,
        // which getRotationMode reads back as the same mode.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, mode == 0 ? 1 : 0);
        if (mode != 0) {
            Settings.System.putInt(resolver, Settings.System.USER_ROTATION, mode == 1 ? 0 : 1);
        }
    }

    public static void updateRotationIcon(ImageView view, Context context) {
        view.setImageResource(ROTATION_ICONS[getRotationMode(context)]);
    }

    public static float getAvailableMemory(Context context) {
        // Divides the helper's figure by 1024 as a float so the fraction is kept; for example
        // 2,097,152 becomes 2048.0.
        return CleanupWidgetHelper.getAvailableMemory(context) / 1024f;
    }

    public static long getTotalMemory() {
        // Integer division drops the remainder; for example 1,500 becomes 1.
        return CleanupWidgetHelper.getTotalMemory() / 1024L;
    }

    public static void cleanMemory(Context context) {
        CleanupWidgetHelper.killBackgroundProcesses(context);
    }

    public static void closeApp(Context context, String packageName) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }

    /**
     * The first app shortcut of the tools page: the calculator.
     */
    public static Intent getFirstAppIntent(Context context) {
        // The selector picks any installed app in the calculator category, so no package is named
        // and the context is not used.
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
    }

    /**
     * The second app shortcut of the tools page: the alarm clock.
     */
    public static Intent getSecondAppIntent(Context context) {
        // Any app that handles the show-alarms action may answer, and the context is not used.
        return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
    }

    /**
     * This app's own start, which opens the launcher.
     */
    public static Intent getLaunchIntent(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry. That null
        // is passed on to the caller.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static List getLauncherActivities(ChoseAppsActivity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Gives one ResolveInfo per launcher activity, so an app with several launcher activities
        // appears more than once.
        return activity.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * The installed packages of the list, in its order, in a new list.
     */
    public static List filterInstalledPackages(Context context, List packageNames) {
        List<String> installed = new ArrayList<String>();
        for (Object name : packageNames) {
            try {
                // A missing package throws NameNotFoundException, which is how absence is
                // detected; the returned info is not used.
                context.getPackageManager().getPackageInfo((String) name, 0);
                installed.add((String) name);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }

    public static String joinPackageNames(List packageNames) {
        // Joins the names with semicolons; for example a list of a and b gives "a;b".
        return TextUtils.join(";", packageNames);
    }

    /**
     * The launchable activity of each recent task, given as a package name or a flattened
     * component; tasks with none are left out.
     */
    public static List toItems(Context context, ArrayList tasks) {
        List<ResolveInfo> items = new ArrayList<ResolveInfo>();
        if (tasks == null) {
            return items;
        }
        PackageManager packageManager = context.getPackageManager();
        for (Object task : tasks) {
            // unflattenFromString needs a slash, as in "pkg/.Main". A plain package name gives
            // null and falls back to that package's launch intent.
            ComponentName component = ComponentName.unflattenFromString((String) task);
            Intent intent = component != null ? new Intent().setComponent(component)
                    : packageManager.getLaunchIntentForPackage((String) task);
            // A component or package that no longer resolves gives null, and that task is dropped.
            ResolveInfo info = intent == null ? null : packageManager.resolveActivity(intent, 0);
            // At most 12 items are kept. Tasks after the twelfth are still resolved but not added.
            if (info != null && items.size() < 12) {
                items.add(info);
            }
        }
        return items;
    }

    public static Drawable getScreenBackground(Context context) {
        // peekDrawable may return null. blurBitmap accepts null, but drawableToBitmap needs a
        // drawable.
        return WallpaperManager.getInstance(context).peekDrawable();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size, such as a colour that reports -1, gets a 1x1 bitmap
        // instead of a failed createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched over the whole bitmap, and its bounds stay changed afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Blurs by scaling down to an eighth and back up with filtering; null gives null.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, ImageView view) {
        if (bitmap == null) {
            return null;
        }
        // Each side is divided by 8, with a floor of 1 pixel. A 1080x1920 bitmap shrinks to
        // 135x240 and is scaled back to 1080x1920, and bilinear filtering smears the lost detail
        // into a blur.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
