/*
 * Aggregates one weather report: units, wind, astronomy, atmosphere, a daily forecast, the current
 * condition and a list of forecasts. Each part is created eagerly with a back-reference to this
 * object. Getters rebuild a part only if its field is null, and addForecast appends through
 * getForecasts. A static table, built on first request, maps condition codes 0 to 48 to weather
 * icon drawables.
 */
package com.elneren.widget.yahooweather;

import com.elneren.maxlauncher.R;

import java.util.ArrayList;
import java.util.List;

public final class WeatherData
{
	private static int[]				iconResources;
	private UnitsInfo					units			= new UnitsInfo(this);
	private WindInfo					wind			= new WindInfo(this);
	private AstronomyInfo				astronomy		= new AstronomyInfo(this);
	private AtmosphereInfo				atmosphere		= new AtmosphereInfo(this);
	private DailyForecast				dailyForecast	= new DailyForecast(this);
	private ConditionInfo				condition		= new ConditionInfo(this);
	private List						forecasts		= new ArrayList();

	/**
	 * Returns one shared array of 49 entries indexed by condition code; code 48 gives
	 * weather_icon_not_available. Every index from 0 to 48 gets a drawable below, and several
	 * codes share one, such as 32 and 36 for sunny or 31 and 34 for clear. Indices outside 0 to 48
	 * throw ArrayIndexOutOfBoundsException. Every caller gets the same array, so a write by one
	 * caller changes it for all.
	 */
	public static int[] getIconResources()
	{
		if (iconResources == null)
		{
			iconResources = new int[49];
			iconResources[31] = R.drawable.weather_icon_clear;
			iconResources[33] = R.drawable.weather_icon_partly_cloudy_night;
			iconResources[27] = R.drawable.weather_icon_mostly_cloudy_night;
			iconResources[29] = R.drawable.weather_icon_mostly_cloudy_night;
			iconResources[30] = R.drawable.weather_icon_partly_cloudy;
			iconResources[44] = R.drawable.weather_icon_partly_cloudy;
			iconResources[34] = R.drawable.weather_icon_clear;
			iconResources[28] = R.drawable.weather_icon_partly_cloudy;
			iconResources[26] = R.drawable.weather_icon_cloudy;
			iconResources[32] = R.drawable.weather_icon_sunny;
			iconResources[36] = R.drawable.weather_icon_sunny;
			iconResources[37] = R.drawable.weather_icon_scattered_thunderstorms;
			iconResources[35] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[18] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[5] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[8] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[10] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[6] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[7] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResources[17] = R.drawable.weather_icon_hail;
			iconResources[3] = R.drawable.weather_icon_thunderstorms;
			iconResources[45] = R.drawable.weather_icon_thunderstorms;
			iconResources[1] = R.drawable.weather_icon_thunderstorms;
			iconResources[4] = R.drawable.weather_icon_thunderstorms;
			iconResources[0] = R.drawable.weather_icon_thunderstorms;
			iconResources[38] = R.drawable.weather_icon_scattered_thunderstorms;
			iconResources[39] = R.drawable.weather_icon_scattered_thunderstorms;
			iconResources[47] = R.drawable.weather_icon_scattered_thunderstorms;
			iconResources[12] = R.drawable.weather_icon_showers;
			iconResources[11] = R.drawable.weather_icon_showers;
			iconResources[40] = R.drawable.weather_icon_scattered_showers;
			iconResources[9] = R.drawable.weather_icon_drizzle;
			iconResources[13] = R.drawable.weather_icon_light_snow_showers;
			iconResources[14] = R.drawable.weather_icon_light_snow_showers;
			iconResources[42] = R.drawable.weather_icon_light_snow_showers;
			iconResources[46] = R.drawable.weather_icon_light_snow_showers;
			iconResources[16] = R.drawable.weather_icon_light_snow_showers;
			iconResources[41] = R.drawable.weather_icon_heavy_snow;
			iconResources[43] = R.drawable.weather_icon_heavy_snow;
			iconResources[15] = R.drawable.weather_icon_blowing_snow;
			iconResources[23] = R.drawable.weather_icon_windy;
			iconResources[24] = R.drawable.weather_icon_windy;
			iconResources[2] = R.drawable.weather_icon_windy;
			iconResources[25] = R.drawable.weather_icon_cold;
			iconResources[20] = R.drawable.weather_icon_foggy;
			iconResources[21] = R.drawable.weather_icon_smoky;
			iconResources[22] = R.drawable.weather_icon_smoky;
			iconResources[19] = R.drawable.weather_icon_foggy;
			iconResources[48] = R.drawable.weather_icon_not_available;
		}
		return iconResources;
	}

	/**
	 * Each part getter returns the live part, so setting its public fields changes this report; a
	 * new part with this object as owner is made only if the field is null.
	 */
	public final UnitsInfo getUnits()
	{
		if (units == null)
			units = new UnitsInfo(this);
		return units;
	}

	public final WindInfo getWind()
	{
		if (wind == null)
			wind = new WindInfo(this);
		return wind;
	}

	public final AstronomyInfo getAstronomy()
	{
		if (astronomy == null)
			astronomy = new AstronomyInfo(this);
		return astronomy;
	}

	public final AtmosphereInfo getAtmosphere()
	{
		if (atmosphere == null)
			atmosphere = new AtmosphereInfo(this);
		return atmosphere;
	}

	public final ConditionInfo getCondition()
	{
		if (condition == null)
			condition = new ConditionInfo(this);
		return condition;
	}

	/**
	 * Holds the DailyForecast entries added through addForecast, in insertion order; duplicates
	 * are kept.
	 */
	public final List getForecasts()
	{
		if (forecasts == null)
			forecasts = new ArrayList();
		return forecasts;
	}

	/**
	 * Appends through getForecasts so that the list exists; ArrayList accepts null entries, and
	 * toString prints them as "null".
	 */
	public final void addForecast(DailyForecast dailyForecast)
	{
		getForecasts().add(dailyForecast);
	}

	/**
	 * Concatenates the parts' pipe-separated text in the order units, wind, astronomy, atmosphere,
	 * condition, then the forecast list in List's bracketed, comma-separated form; the separate
	 * dailyForecast field is not printed.
	 */
	public final String toString()
	{
		return (new StringBuilder()).append(units.toString()).append(wind.toString()).append(astronomy.toString()).append(atmosphere.toString()).append(condition.toString()).append(forecasts.toString()).toString();
	}

}
