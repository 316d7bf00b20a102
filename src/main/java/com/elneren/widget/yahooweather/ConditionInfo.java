/*
 * Holds the current condition's temperature, text, date and code strings for one WeatherData; code
 * starts at "48", which WeatherData's icon table maps to the not-available drawable.
 */
package com.elneren.widget.yahooweather;

public final class ConditionInfo
{

    public String	temp;
    public String	text;
    public String	date;
    public String	code;
    final WeatherData	weatherData;

    public ConditionInfo(WeatherData weatherData)
    {
        this.weatherData = weatherData;
        code = "48";
    }

    public final String toString()
    {
        return (new StringBuilder("|date:")).append(date).append("|temp:").append(temp).append("|code:").append(code).append("|text:").append(text).toString();
    }
}
