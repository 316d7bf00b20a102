/*
 * Tests the four-digit clock widget on a running launcher. It checks that the digits follow the
 * time on each minute tick, that they stop changing while the screen is off and catch up when it
 * comes back on, and that a tap opens the alarms.
 */
package com.elneren.lowidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.ImageView;

import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    /**
     * Identifies a digit by the resource id its drawable came from; 0 is never a valid resource
     * id, so an empty view matches no digit.
     */
    private static int digitOf(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Whether the four digits show the time now, as hh:mm. */
    private static boolean showsNow(ClockWidget clock) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Hours below 10 show no tens digit: at 9:05 hourTens must be empty and the other digits
        // 9, 0 and 5.
        return (hour < 10 ? clock.hourTens.getDrawable() == null
                : digitOf(clock.hourTens) == ClockWidget.digitResIds[hour / 10])
                && digitOf(clock.hourOnes) == ClockWidget.digitResIds[hour % 10]
                && digitOf(clock.minuteTens) == ClockWidget.digitResIds[minute / 10]
                && digitOf(clock.minuteOnes) == ClockWidget.digitResIds[minute % 10];
    }

    @Test
    public void showsTheTimeEachMinuteWhileTheScreenIsOnAndATapOpensTheAlarms() throws Exception {
        Launcher launcher = DesktopWidgets.startLauncher();
        DesktopWidgets.showWindow(launcher);
        // The 24-hour setting makes the widget's hour match HOUR_OF_DAY in showsNow.
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        DesktopWidgets.installApp("com.example.clock", "Clock");
        // Gives the alarms action an activity to resolve to, so the tap at the end can start it.
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.clock", "com.example.clock.Main"),
                new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS));
        final ClockWidget clock = (ClockWidget) LauncherWidgetView.create(launcher, 8093);
        DesktopWidgets.place(launcher, clock, 4, 1);
        // showsNow reads the clock on each call, so the wait still passes if a minute turns over.
        DesktopWidgets.waitFor(() -> showsNow(clock));

        // Blanking a digit and then ticking proves the tick redraws it, not just the first draw.
        clock.minuteOnes.setImageDrawable(null);
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        DesktopWidgets.waitFor(() -> showsNow(clock));

        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        clock.minuteOnes.setImageDrawable(null);
        // Two minutes of looper time with the screen off; the blanked digit staying empty shows
        // nothing redrew it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(clock.minuteOnes.getDrawable());
        // Screen on must redraw at once, without waiting for the next tick.
        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        DesktopWidgets.waitFor(() -> showsNow(clock));

        clock.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
