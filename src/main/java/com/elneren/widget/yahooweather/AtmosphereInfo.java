/*
 * Holds visibility, humidity, rising and pressure strings for one WeatherData and renders them as
 * pipe-separated key:value pairs, pressure first, for WeatherData.toString.
 */
package com.elneren.widget.yahooweather;

public final class AtmosphereInfo
{

    public String	visibility;
    public String	humidity;
    public String	rising;
    public String	pressure;
    final WeatherData	weatherData;

    public AtmosphereInfo(WeatherData weatherData)
    {
        this.weatherData = weatherData;
    }

    public final String toString()
    {
        return (new StringBuilder("|pressure:")).append(pressure).append("|rising:").append(rising).append("|visibility:").append(visibility).append("|humidity:")
                .append(humidity).toString();
    }
}
