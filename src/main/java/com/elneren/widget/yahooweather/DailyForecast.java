/*
 * Holds one day's forecast strings for a WeatherData and prints them as pipe-separated key:value
 * text.
 */
package com.elneren.widget.yahooweather;

public final class DailyForecast
{

    public String	date;
    public String	high;
    public String	text;
    public String	day;
    public String	code;
    public String	low;
    final WeatherData	weatherData;

    public DailyForecast(WeatherData weatherData)
    {
        this.weatherData = weatherData;
        // Defaults: code "48" picks the not-available icon in WeatherData.getIconResources, and
        // high and low start as "2" and "1".
        code = "48";
        high = "2";
        low = "1";
    }

    public final String toString()
    {
        return (new StringBuilder("|date:")).append(date).append("|code:").append(code).append("|text:").append(text).append("|high:").append(high).append("|low:")
                .append(low).append("|day:").append(day).toString();
    }
}
