/*
 * Parses forecast XML, either cached or freshly fetched, off the main thread. Back on the UI
 * thread it writes the readings into the activity's views, chart and search popup, which it
 * reaches through the activity's package-private fields, so those fields must be set up before
 * execute. After display it saves the given update time, then the place with its new temperature
 * text and icon. When parsing yields nothing or no place was given, neither the screen nor the
 * stored data changes.
 */
package com.elneren.widget.yahooweather;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Asynchronously loads and populates WeatherData.
 *
 */
final class WeatherLoadTask extends AsyncTask {
    private Place place;
    final WidgetWeatherActivity activity;
    private long updateTime;

    @Override
    protected final Object doInBackground(final Object... props) {
        // Only the first string is parsed.
        final String[] strings = Arrays.copyOf(props, props.length, String[].class);
        return parseWeather(strings);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(final Object result) {
        final WeatherData weatherData = (WeatherData) result;
        if (weatherData != null && place != null) {
            //Current temperature
            StringBuilder temperature = new StringBuilder();
            temperature.append(weatherData.getCondition().temp);
            // The unit letter from the reply decides both the suffix and the popup's Celsius flag;
            // any value other than "C" is shown as Fahrenheit.
            if("C".equals(weatherData.getUnits().temperature)){
                temperature.append("\u00b0C");
                activity.lineChart.setUnit("\u00b0C");
                activity.searchPopup.setCelsius(true);
            }else{
                temperature.append("\u00b0F");
                activity.lineChart.setUnit("\u00b0F");
                activity.searchPopup.setCelsius(false);
            }
            activity.temperatureLabel.setText(temperature.toString());

            //Weather description
            activity.weatherLabel.setText(weatherData.getCondition().text);

            //Weather icon
            int[] resourceIcons = WeatherData.getIconResources();
            int index = Integer.parseInt(weatherData.getCondition().code);
            // Codes above 48 are clamped to 48, so the icon table needs at least 49 entries; for
            // example a code of 60 shows the icon at index 48. Forecast icons use the same clamp
            // through Math.min.
            index = index >= 48 ? 48 : index;
            activity.weatherImage.setImageResource(resourceIcons[index]);

            //Forecast data
            int[] high = new int[5];
            int[] low = new int[5];

            // Fills as many days as both the date row and the parsed forecasts allow; the image
            // row is indexed the same way, so it needs at least as many children as the date row.
            for (int i=0; i<activity.dateLayout.getChildCount() && i<weatherData.getForecasts().size(); i++) {
                DailyForecast dailyForecast = (DailyForecast) weatherData.getForecasts().get(i);
               ((TextView) activity.dateLayout.getChildAt(i)).setText(dailyForecast.day);
                ((ImageView) activity.imageLayout.getChildAt(i)).setImageResource(
                        resourceIcons[Math.min(Integer.parseInt(dailyForecast.code), 48)]);

                // Days that are not filled stay 0 in high and low, and the chart still receives
                // all five entries.
                high[i] = Integer.parseInt(dailyForecast.high);
                low[i] = Integer.parseInt(dailyForecast.low);
            }

            activity.lineChart.setData(high, low);

            //Astronomy
            ((TextView) activity.dataLayout.getChildAt(0)).setText(
                    weatherData.getAstronomy().sunrise);

            ((TextView) activity.dataLayout.getChildAt(1)).setText(
                    weatherData.getAstronomy().sunset);

            //Wind
            ((TextView) activity.dataLayout.getChildAt(2)).setText(weatherData.getWind().speed
                    + " " + weatherData.getUnits().speed);

            ((TextView) activity.dataLayout.getChildAt(3)).setText(weatherData.getWind().direction
                    + "\u00b0");

            //Atmosphere
            ((TextView) activity.dataLayout.getChildAt(4)).setText(
                    weatherData.getAtmosphere().visibility + " " + weatherData.getUnits().distance);

            ((TextView) activity.dataLayout.getChildAt(5)).setText(
                    weatherData.getAtmosphere().humidity+"%");

           // Updated time
            SimpleDateFormat format = new SimpleDateFormat(" hh:mm a");
            // updateTime is the stored time when the cached forecast is shown and the current time
            // after a fresh fetch. For example 14:05 formats as " 02:05 PM", giving the label "
            // Updated in 02:05 PM".
            String time = format.format(new Date(updateTime));
            activity.saveUpdateTime(updateTime, activity.preferencesEditor);
            activity.updatedTimeLabel.setText(" Updated in"+time);
            // Stops the spin that fetchWeather starts on the update button.
            activity.updateButton.clearAnimation();

            place.setTemperature(temperature.toString());
            // The place keeps the icon's resource id, not the condition code.
            place.setIcon(resourceIcons[index]);
            //Set location
            activity.locationLabel.setText(place.getLocality());
            activity.searchPopup.setLocation(place.getLocality());

            //Save data
            activity.saveWeather(place, activity.preferencesEditor);
        }
    }

    /**
     * Constructor for WeatherLoadTask.
     *
     * @param activity The {@link android.app.Activity} context
     */
    public WeatherLoadTask(final WidgetWeatherActivity activity, final Place place, final long updateTime) {
        super();
        this.activity = activity;
        this.place = place;
        this.updateTime = updateTime;
    }

    /**
     * Parses weather xml and returns a summarized WeatherData.
     *
     * @param weatherXml The xml to parse
     * @return A WeatherData object representing the current readings
     */
    private static WeatherData parseWeather(final String... weatherXml) {
        WeatherData weatherData = null;
        try {
            // A parse failure leaves weatherData null, so onPostExecute skips every update.
            weatherData = YahooWeatherApi.parseWeatherXml(weatherXml[0]);
        } catch (XmlPullParserException | IOException e) {
        }
        return weatherData;
    }
}
