/*
 * Timer task that clears the widget's shared static busy flag after the delay a tap schedules.
 * Clearing the flag lets the repeating rotation stop at its next repeat and allows taps again. The
 * task runs on the Timer's own background thread, not the UI thread.
 */
package com.elneren.maxlauncher.wallpaperchange;

import com.elneren.maxlauncher.util.TimerUtil;

import java.util.Timer;
import java.util.TimerTask;

/***********************************************************************************************
 *
 * Time task to reset button after the wait time has passed
 *
 ***********************************************************************************************/
final class ResetTask extends TimerTask {

    final WallpaperChangeWidget widget;
    private final Timer timer;

    ResetTask(WallpaperChangeWidget widget, Timer timer) {
        this.widget = widget;
        this.timer = timer;
    }

    @Override
    public final void run() {

        TimerUtil.cancel(timer, this);

        if (WallpaperChangeWidget.animating) {
            WallpaperChangeWidget.animating = false;
        }
    }
}
