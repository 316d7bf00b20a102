/*
 * Shows hours and minutes in four image views and redraws them from tickRunnable, which
 * scheduleNextUpdate posts for each minute boundary. Attaching registers the time-tick and screen
 * receivers and resumes updates; detaching unregisters both and pauses, and while paused, nothing
 * is scheduled. A digit image comes from one of three sources: bitmaps decoded from the theme
 * folder, drawables in the style package found by the launcher's own entry names, or the
 * launcher's own drawables as the last resort. ClockUpdateRunnable, TimeTickReceiver,
 * ScreenStateReceiver and ClockClickListener are each handed this widget.
 */
package com.elneren.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.BitmapUtils;

import java.util.ArrayList;

/**
 * The digital clock: four digit images, redrawn each minute while the screen is on. Its style is
 * the theme's: digit drawables looked up by name in the theme package, or digit_0.png to
 * digit_9.png in the theme's folder. A tap opens the clock app's alarms.
 */
public final class ClockWidget extends LauncherWidgetView {
    /**
     * Indexed by digit. The entry names of these drawables are the names that are looked up in the
     * style package.
     */
    static final int[] digitResIds = { R.drawable.clock_digit_0, R.drawable.clock_digit_1,
            R.drawable.clock_digit_2, R.drawable.clock_digit_3, R.drawable.clock_digit_4,
            R.drawable.clock_digit_5, R.drawable.clock_digit_6, R.drawable.clock_digit_7,
            R.drawable.clock_digit_8, R.drawable.clock_digit_9 };

    /**
     * Made on the constructing thread's looper, so the ticks run on the thread the widget was
     * built on.
     */
    final Handler handler = new Handler();
    final Runnable tickRunnable = new ClockUpdateRunnable(this);
    final ImageView hourTens;
    final ImageView hourOnes;
    final ImageView minuteTens;
    final ImageView minuteOnes;
    final String stylePackage;
    /** The theme folder's digit images, indexed by digit; fewer than 10 when some are missing. */
    final ArrayList digitBitmaps = new ArrayList();
    /** Null when no app shows alarms. */
    Intent clickIntent;
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenStateReceiver = new ScreenStateReceiver(this);
    private boolean paused;

    public ClockWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        hourTens = (ImageView) findViewById(R.id.clock_hour_tens);
        hourOnes = (ImageView) findViewById(R.id.clock_hour_ones);
        minuteTens = (ImageView) findViewById(R.id.clock_minute_tens);
        minuteOnes = (ImageView) findViewById(R.id.clock_minute_ones);
        // The style package is the one the theme search setting names. When that package isn't
        // installed, getPackageResources falls back to the launcher's resources.
        stylePackage = PreferenceStore.SettingsPrefs.getSearchPackage(context);
        String dir = PreferenceStore.SettingsPrefs.themeRootPath
                + PreferenceStore.SettingsPrefs.getSearchDir(context) + "/";
        // Only files that decode are added, in digit order.
        for (int digit = 0; digit < 10; digit++) {
            Bitmap bitmap = BitmapUtils.decodeFile(dir + "digit_" + digit + ".png");
            if (bitmap != null) {
                digitBitmaps.add(bitmap);
            }
        }
        // Resolved once, at construction, so an alarm app installed later is not seen until the
        // widget is built again.
        clickIntent = getAlarmsIntent(context);
        setOnClickListener(new ClockClickListener(this));
    }

    /** The intent that shows the clock app's alarms, or null when no app does. */
    public static Intent getAlarmsIntent(Context context) {
        Intent alarms = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity gives null when no activity handles the action, so a device with no
        // alarm app gets null rather than an intent that would fail to start.
        return context.getPackageManager().resolveActivity(alarms, 0) != null ? alarms : null;
    }

    /** The resources of the style package, or the launcher's own for a built-in style. */
    Resources getPackageResources() {
        // Checking installation first keeps the built-in case off the exception path. If the
        // package goes away between the two calls, the catch falls through to the launcher's
        // resources.
        if (ActivityUtil.isPackageInstalled(getContext(), stylePackage)) {
            try {
                return getContext().createPackageContext(stylePackage, 0).getResources();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return getResources();
    }

    /** The drawable of a digit in the style package, by the name of the launcher's own. */
    int getDigitResId(int digit) {
        // The launcher's own entry name, for example clock_digit_5, is looked up as a drawable in
        // the style package. getIdentifier gives 0 when it is absent.
        int id = getPackageResources().getIdentifier(
                getResources().getResourceEntryName(digitResIds[digit]), "drawable", stylePackage);
        // An id found here belongs to the style package, so it must be loaded with
        // getPackageResources. The fallback id belongs to the launcher's own resources.
        return id != 0 ? id : digitResIds[digit];
    }

    /** Runs the next update at the start of the next minute, unless updates are paused. */
    void scheduleNextUpdate() {
        // Removing first leaves at most one pending tick, however often this is called.
        handler.removeCallbacks(tickRunnable);
        if (!paused) {
            long now = System.currentTimeMillis();
            // postAtTime takes uptime, so the wait until the next wall-clock minute is added to
            // the current uptime. At 12:34:45.200, now % 60000 is 45200, so the tick runs 14800 ms
            // later.
            handler.postAtTime(tickRunnable, SystemClock.uptimeMillis() + 60000L - now % 60000L);
        }
    }

    void pauseUpdates() {
        paused = true;
        // Removing the pending tick stops updates until resumeUpdates runs.
        handler.removeCallbacks(tickRunnable);
    }

    /** Updates now; each update schedules the next. */
    void resumeUpdates() {
        paused = false;
        // Posting runs the tick at once rather than at the next minute, so the digits are right as
        // soon as the widget is attached or resumed.
        handler.post(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each receiver registered here is unregistered in onDetachedFromWindow, keeping the calls
        // in pairs.
        getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenStateReceiver, filter);
        // Updates start only after both receivers are registered.
        resumeUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(timeTickReceiver);
        getContext().unregisterReceiver(screenStateReceiver);
        // Pausing after detach stops the handler from redrawing a widget that is no longer shown.
        pauseUpdates();
    }
}
