/*
 * Holds the temperature, distance, speed and pressure unit strings for one WeatherData and prints
 * them as pipe-separated key:value pairs, which WeatherData.toString places first.
 */
package com.elneren.widget.yahooweather;

public final class UnitsInfo
{

    public String	temperature;
    public String	distance;
    public String	speed;
    public String	pressure;
    final WeatherData	weatherData;

    public UnitsInfo(WeatherData weatherData)
    {
        this.weatherData = weatherData;
    }

    public final String toString()
    {
        return (new StringBuilder("|speed:")).append(speed).append("|pressure:").append(pressure).append("|distance:").append(distance).append("|temperature:")
                .append(temperature).toString();
    }
}
