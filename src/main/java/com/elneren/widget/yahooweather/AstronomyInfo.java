/*
 * Holds sunset and sunrise strings for one WeatherData and renders them as pipe-separated
 * key:value text for WeatherData.toString.
 */
package com.elneren.widget.yahooweather;

public final class AstronomyInfo
{

    public String	sunset;
    public String	sunrise;
    final WeatherData	weatherData;

    public AstronomyInfo(WeatherData weatherData)
    {
        this.weatherData = weatherData;
    }

    public final String toString()
    {
        return (new StringBuilder("|sunset:")).append(sunset).append("|sunrise:").append(sunrise).toString();
    }
}
