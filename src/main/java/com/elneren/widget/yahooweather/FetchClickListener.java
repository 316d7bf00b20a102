/*
 * Handles the update button. With a current place set, it delegates to
 * WidgetWeatherActivity.fetchWeather. Otherwise it starts a WeatherFetchTask with request code
 * 103, using the activity as listener, on a country lookup URL built from YahooWeatherApi.server
 * and the device country code.
 */
package com.elneren.widget.yahooweather;

import android.view.View;

final class FetchClickListener implements android.view.View.OnClickListener
{
    WeatherFetchTask task;
    final WidgetWeatherActivity activity;

    FetchClickListener(WidgetWeatherActivity widgetWeatherActivity)
    {
        activity = widgetWeatherActivity;
    }

    public final void onClick(View view)
    {
        if(activity.currentPlace != null)
        {
            WidgetWeatherActivity.fetchWeather(activity, activity.currentPlace);
        } else
        {
            String url = (new StringBuilder(YahooWeatherApi.server("https://restcountries.eu") + "/rest/v1/alpha?codes=")).append(WeatherFetchTask.getCountryCode()).toString();
            // Cancels the task from an earlier click before this field is replaced.
            if(task != null)
                task.cancel(!task.isCancelled());
            task = new WeatherFetchTask();
            task.setListener(activity);
            task.setRequestCode(103);
            task.execute(new String[] {
                url
            });
            if(activity.updateButton != null)
                activity.updateButton.startAnimation(activity.rotateAnimation);
        }
    }
}
