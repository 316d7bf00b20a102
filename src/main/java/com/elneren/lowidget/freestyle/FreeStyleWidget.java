/*
 * Shows the current time above the full date in the look whose index is stored as the widget's
 * choice, and refreshes both each minute while on screen. Attaching reads the choice, applies
 * colour and size from two resource arrays, registers for the minute tick and draws once.
 * Detaching unregisters, so attach and detach must stay paired. The tick receiver only calls
 * showTime, which formats a new Date each time.
 */
package com.elneren.lowidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elneren.lowidget.WidgetCreateActivity;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The free style widget: the time over the date, updated each minute, in the look its setup
 * screen chose (R.array.free_style_look_colors and free_style_look_sizes; the date at a third of
 * the time's size).
 */
public final class FreeStyleWidget extends LauncherWidgetView {
    final TextView timeView;
    final TextView dateView;
    /**
     * Receives ACTION_TIME_TICK, which the system sends each minute and which only reaches
     * receivers registered in code, hence the registration in onAttachedToWindow.
     */
    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTime();
        }
    };

    public FreeStyleWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.free_style_widget, this);
        timeView = (TextView) findViewById(R.id.free_style_time);
        dateView = (TextView) findViewById(R.id.free_style_date);
    }

    void showTime() {
        Date now = new Date();
        // The time follows the device's 12 or 24 hour setting through Android's DateFormat, while
        // the date uses java.text's FULL style, the longest form of the default locale.
        timeView.setText(android.text.format.DateFormat.getTimeFormat(getContext()).format(now));
        dateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(now));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String choice = WidgetCreateActivity.getChoice(this);
        // No choice means look 0; otherwise the choice is the index string written by the setup
        // screen, so "2" selects the third colour and size.
        int look = choice == null ? 0 : Integer.parseInt(choice);
        TypedArray colors = getResources().obtainTypedArray(R.array.free_style_look_colors);
        TypedArray sizes = getResources().obtainTypedArray(R.array.free_style_look_sizes);
        // getDimension already converts to pixels, which is why the sizes below are set in
        // COMPLEX_UNIT_PX and not scaled a second time.
        float size = sizes.getDimension(look, 0);
        timeView.setTextColor(colors.getColor(look, 0));
        dateView.setTextColor(colors.getColor(look, 0));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // With a look size of 90 px the date is drawn at 30 px.
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 3);
        colors.recycle();
        sizes.recycle();
        // Registered on every attach and undone on detach; showTime then draws at once instead of
        // waiting up to a minute for the first tick.
        getContext().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        showTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from reaching a view that has left the window; Context.unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        getContext().unregisterReceiver(tickReceiver);
    }
}
