/*
 * Holds wind chill, direction and speed strings for one WeatherData and prints them as
 * pipe-separated key:value pairs, speed first, inside WeatherData.toString.
 */
package com.elneren.widget.yahooweather;

public final class WindInfo
{

    public String	chill;
	public String	direction;
    public String	speed;
    final WeatherData	weatherData;

    public WindInfo(WeatherData weatherData)
    {
        this.weatherData = weatherData;
    }

    public final String toString()
    {
        return (new StringBuilder("|speed:")).append(speed).append("|direction:").append(direction).append("|chill:").append(chill).toString();
    }
}
