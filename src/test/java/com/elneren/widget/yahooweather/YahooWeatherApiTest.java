/*
 * Parses a fixed Yahoo weather XML reply and checks the units, the current condition, both
 * forecasts and how condition codes index the icon table. It also checks the result for input that
 * holds no XML.
 */
package com.elneren.widget.yahooweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elneren.maxlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YahooWeatherApiTest {

    /**
     * One condition and two forecasts; the second forecast's code attribute is empty, so parsing
     * has to keep its default code.
     */
    private static final String XML = "<query><results><channel>"
            + "<yweather:units xmlns:yweather='y' temperature='C' distance='km' speed='km/h' pressure='mb'/>"
            + "<yweather:condition xmlns:yweather='y' code='32' temp='24' text='Sunny' date='Mon'/>"
            + "<yweather:forecast xmlns:yweather='y' code='11' day='Mon' high='25' low='14' text='Showers'/>"
            + "<yweather:forecast xmlns:yweather='y' code='' day='Tue' high='20' low='12' text='Unknown'/>"
            + "</channel></results></query>";

    @Test
    public void weatherXmlGivesConditionsForecastsAndIcons() throws Exception {
        WeatherData data = YahooWeatherApi.parseWeatherXml(XML);
        assertEquals("km", data.getUnits().distance);
        assertEquals("24", data.getCondition().temp);
        // The condition code "32" is parsed to an int and used as an index into the icon array,
        // which must map it to the sunny drawable.
        assertEquals(R.drawable.weather_icon_sunny,
                WeatherData.getIconResources()[Integer.parseInt(data.getCondition().code)]);
        assertEquals(2, data.getForecasts().size());
        DailyForecast first = (DailyForecast) data.getForecasts().get(0);
        assertEquals("Showers", first.text);
        // An empty code keeps the "not available" default.
        DailyForecast second = (DailyForecast) data.getForecasts().get(1);
        assertEquals(R.drawable.weather_icon_not_available,
                WeatherData.getIconResources()[Integer.parseInt(second.code)]);
        // Input with no XML in it yields null, not a WeatherData and not an exception.
        assertNull(YahooWeatherApi.parseWeatherXml(""));
    }
}
