/*
 * Shows the time, an info line and a weather icon. tickTask runs on every onPlaceChanged call and
 * is posted when the view is attached. tickReceiver, a ClockTickReceiver, listens for
 * ACTION_TIME_TICK, which is sent each minute. The receiver is registered in onAttachedToWindow
 * and unregistered in onDetachedFromWindow, so those two must stay paired. The constructor feeds
 * onPlaceChanged with the place saved by WidgetWeatherActivity.
 */
package com.elneren.widget.yahooweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.lowidget.ClockWidget;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The clock and weather widget: the time, updated each minute, over the date and the current
 * conditions of the chosen city. A tap on the time opens the clock app's alarms; the refresh
 * button opens the weather screen.
 */
public final class ClockView extends LauncherWidgetView implements WeatherPlaceCallback {
    /**
     * A handler on the thread that creates the view, used to post tickTask.
     */
    final Handler handler = new Handler();
    final Runnable tickTask = new TimeUpdateTask(this);
    final DateFormat dateFormat;
    String timeString;
    final TextView timeView;
    final TextView infoView;
    private final ImageView weatherView;
    /** Null when no app shows alarms. */
    Intent launchIntent;
    private Place place;
    private final BroadcastReceiver tickReceiver = new ClockTickReceiver(this);

    public ClockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.weather_clock_widget, this);
        timeView = (TextView) findViewById(R.id.weather_clock_time);
        infoView = (TextView) findViewById(R.id.weather_clock_info);
        weatherView = (ImageView) findViewById(R.id.weather_clock_icon);
        // The time format follows the device's 12-hour or 24-hour setting.
        dateFormat = android.text.format.DateFormat.getTimeFormat(context);
        launchIntent = ClockWidget.getAlarmsIntent(context);
        timeView.setOnClickListener(new LaunchIntentClickListener(this));
        findViewById(R.id.weather_clock_refresh).setOnClickListener(new RefreshClickListener(this));
        // Restores the saved place. If nothing is loaded, the weather icon stays as the layout set
        // it, but tickTask still runs.
        onPlaceChanged(WidgetWeatherActivity.loadPlace(WidgetWeatherActivity.getPreferences(context)));
    }

    /** The line under the time: the date, then the chosen city and its temperature. */
    String getInfoText() {
        // The result is the date, two spaces, the locality, a space and the temperature; with no
        // place it is the date alone.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        return place == null ? date : date + "  " + place.getLocality() + " " + place.getTemperature();
    }

    /** Shows a place's weather; a null place keeps the one shown. */
    @Override
    public void onPlaceChanged(Place place) {
        if (place != null) {
            this.place = place;
            // An icon id of 0 means there is no icon, so the placeholder is shown instead.
            weatherView.setImageResource(place.getIcon() != 0 ? place.getIcon()
                    : R.drawable.weather_icon_not_available);
        }
        // Runs on every call, including calls with a null place.
        tickTask.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_TIME_TICK is delivered only to receivers registered in code, not in the manifest,
        // so it is registered here.
        getContext().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // Posted so the display refreshes right after the view is attached, without waiting for
        // the next minute tick.
        handler.post(tickTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the registration made on attach; unregistering a receiver that is not
        // registered throws.
        getContext().unregisterReceiver(tickReceiver);
    }
}
