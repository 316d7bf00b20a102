/*
 * Builds request addresses for the place and weather services and turns their replies into lists
 * of Place and into WeatherData. Every base address passes through server, so the weather.server
 * system property sends all three kinds of request to one host. The weather query embeds the
 * mutable static units letter. parseWeatherXml fills one WeatherData in a single pass over
 * pull-parser events, reading only the attributes of known start tags.
 */
package com.elneren.widget.yahooweather;

import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Simple Yahoo wrapper utility class.
 *
 */
public final class YahooWeatherApi {
    /**
     * Letter placed in the u clause of each weather query built after it changes; display units
     * come from the reply's units element, not from this field.
     */
    public static String units = "c";

    /**
     * The base URL that stands for a weather service's own: the system property weather.server
     * when it is set, else the service's address.
     */
    static String server(String address) {
        // The property is read on each call, so it can be set at run time.
        return System.getProperty("weather.server", address);
    }

    /**
     * Builds the place lookup url for the given coordinates.
     *
     * @param loc The location
     * @return The place lookup url
     */
    public static String buildLocationUrl(Location loc) {
        // For example latitude 51.5 and longitude -0.12 give a path of /v1/places.q('51.5,-0.12')
        // followed by the query string.
        return server("http://where.yahooapis.com") + "/v1/places.q('"
                + loc.getLatitude() + "," + loc.getLongitude() + "')?"
                + "appid=YOUR_YAHOO_APP_ID&format=json";
    }

    /**
     * Builds the weather url based on the place data passed.
     *
     * @param place The place to build weather url for
     * @return The weather url
     */
    public static String buildWeatherUrl(final Place place) {
        // Create the url
        String addressString = String.format("%1$s, %2$s", place.locality,
                place.country);
        // The nested select looks up the place by the text "locality, country"; for example
        // locality "Oslo", country "Norway" and units "c" give where text="Oslo, Norway") and
        // u='c'.
        String queryString = String
                .format("select * from weather.forecast where woeid in (select woeid from geo.places(1) "
                                + "where text=\"%s\") and u='"+units+"'",
                        addressString);

        // Uri.encode percent-encodes the whole query, so spaces become %20 and quotes %22 before
        // it is put into the q parameter.
        return String.format(
                server("https://query.yahooapis.com") + "/v1/public/yql?q=%s&format=xml",
                Uri.encode(queryString));
    }

    /**
     * Builds the place search url for the given text.
     *
     * @param search The text to search for
     * @return The place search url
     */
    public static String buildPlaceSearchUrl(final String search) {
        // Removes every run of characters that are neither word characters nor spaces, then
        // encodes the spaces; for example "St. Paul's" becomes "St%20Pauls", followed by %2A, the
        // encoded asterisk.
        String locality = search.replaceAll("[^\\w ]+", "");
        locality = locality.replaceAll(" ", "%20");
        return server("http://where.yahooapis.com") + "/v1/places.q('"
                + locality
                + "%2A');count=10?appid=YOUR_YAHOO_APP_ID&format=json";
    }

    /**
     * Parses returned search results.
     *
     * @param placesJson The json to parse
     * @return The list of places
     * @throws JSONException If there is any error parsing
     */
    public static List parsePlaces(final String placesJson)
            throws JSONException {
        // Raw list whose elements are all Place objects, in the order of the reply's array.
        List result = new ArrayList();

        JSONObject object = new JSONObject(placesJson);
        // Expects {"places":{"place":[...]}}; a missing object or array throws JSONException to
        // the caller.
        JSONObject placesObtainer = object.getJSONObject("places");
        JSONArray array = placesObtainer.getJSONArray("place");
        for (int i = 0; i < array.length(); i++) {
            Place buff = new Place();

            JSONObject subobject = array.getJSONObject(i);
            // Every entry needs "country"; one entry without it aborts the whole parse.
            buff.setCountry(subobject.getString("country"));
            // Reads locality1 and woeid first; any failure there switches to admin1 and the woeid
            // inside "admin1 attrs", which overwrites both fields.
            try {
                String locality1 = subobject.getString("locality1");
                buff.setWoeid(subobject.getString("woeid"));
                buff.setLocality(locality1);
            } catch (Exception e) {
                // A failure in this fallback is not caught and ends the whole parse.
                String admin1 = subobject.getString("admin1");
                String woeid = subobject.getJSONObject("admin1 attrs").getString("woeid");
                buff.setLocality(admin1);
                buff.setWoeid(woeid);
            }

            result.add(buff);
        }

        return result;
    }



    /**
     * Parses weather xml and returns a WeatherData.
     *
     * @param weatherXml The xml to parse
     * @return The WeatherData object, or null for empty input
     * @throws XmlPullParserException If there is an error parsing
     *             <code>weatherXml</code>
     * @throws IOException If there is an error reading
     *             <code>weatherXml</code>
     */
    public static WeatherData parseWeatherXml(final String weatherXml)
            throws IOException, XmlPullParserException {
        // Null or empty input returns null, which WeatherLoadTask treats as nothing to show.
        if (weatherXml == null || weatherXml.equals("")) {
            return null;
        }

        WeatherData weatherData = new WeatherData();
        DailyForecast dailyForecast = null;

        final XmlPullParser parser = Xml.newPullParser();
        // The string is turned into bytes and decoded as UTF-8 by the parser.
        parser.setInput(new ByteArrayInputStream(weatherXml.getBytes()),"UTF-8");
        int eventType = parser.getEventType();

        // Only START_TAG events are read; tags are matched by name at any depth, so a repeated tag
        // overwrites the earlier values, except that each forecast adds a new entry.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("units".equals(parser.getName())) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("speed".equals(parser.getAttributeName(i))) {
                                weatherData.getUnits().speed = parser.getAttributeValue(i);
                            } else if ("pressure".equals(parser.getAttributeName(i))) {
                                weatherData.getUnits().pressure = parser.getAttributeValue(i);
                            } else if ("distance".equals(parser.getAttributeName(i))) {
                                weatherData.getUnits().distance = parser.getAttributeValue(i);
                            } else if ("temperature".equals(parser.getAttributeName(i))) {
                                weatherData.getUnits().temperature = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("units",weatherData.getUnits().toString());
                    } else if ("wind".equals(parser.getName())) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("speed".equals(parser.getAttributeName(i))) {
                                weatherData.getWind().speed = parser.getAttributeValue(i);
                            } else if ("direction".equals(parser.getAttributeName(i))) {
                                weatherData.getWind().direction = parser.getAttributeValue(i);
                            } else if ("chill".equals(parser.getAttributeName(i))) {
                                weatherData.getWind().chill = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("wind",weatherData.getWind().toString());
                    } else if ("atmosphere".equals(parser.getName())) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("pressure".equals(parser.getAttributeName(i))) {
                                weatherData.getAtmosphere().pressure = parser.getAttributeValue(i);
                            } else if ("rising".equals(parser.getAttributeName(i))) {
                                weatherData.getAtmosphere().rising = parser.getAttributeValue(i);
                            } else if ("visibility".equals(parser.getAttributeName(i))) {
                                weatherData.getAtmosphere().visibility = parser.getAttributeValue(i);
                            } else if ("humidity".equals(parser.getAttributeName(i))) {
                                weatherData.getAtmosphere().humidity = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("atmosphere",weatherData.getAtmosphere().toString());
                    } else if ("astronomy".equals(parser.getName())) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("sunset".equals(parser.getAttributeName(i))) {
                                weatherData.getAstronomy().sunset = parser.getAttributeValue(i);
                            } else if ("sunrise".equals(parser.getAttributeName(i))) {
                                weatherData.getAstronomy().sunrise = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("astronomy",weatherData.getAstronomy().toString());
                    } else if ("condition".equals(parser.getName())) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("date".equals(parser.getAttributeName(i))) {
                                weatherData.getCondition().date = parser.getAttributeValue(i);
                            } else if ("temp".equals(parser.getAttributeName(i))) {
                                weatherData.getCondition().temp = parser.getAttributeValue(i);
                            } else if ("code".equals(parser.getAttributeName(i))) {
                                String code = parser.getAttributeValue(i);
                                // An empty or missing code is skipped, keeping whatever code the
                                // object already had.
                                if(code!=null && !code.equals(""))
                                    weatherData.getCondition().code = code;
                            } else if ("text".equals(parser.getAttributeName(i))) {
                                weatherData.getCondition().text = parser.getAttributeValue(i);
                            }
                        }
                        Log.e("condition",weatherData.getCondition().toString());
                    } else if ("forecast".equals(parser.getName())) {
                        // Each forecast tag creates a new DailyForecast that is appended in
                        // document order; WeatherLoadTask maps that order onto its day columns.
                        dailyForecast = new DailyForecast(weatherData);
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            if ("date".equals(parser.getAttributeName(i))) {
                                dailyForecast.date = parser.getAttributeValue(i);
                            } else if ("code".equals(parser.getAttributeName(i))) {
                                String code = parser.getAttributeValue(i);
                                if(code!=null && !code.equals(""))
                                    dailyForecast.code = code;
                            } else if ("text".equals(parser.getAttributeName(i))) {
                                dailyForecast.text = parser.getAttributeValue(i);
                            } else if ("high".equals(parser.getAttributeName(i))) {
                                dailyForecast.high = parser.getAttributeValue(i);
                            }else if ("low".equals(parser.getAttributeName(i))) {
                                dailyForecast.low = parser.getAttributeValue(i);
                            }else if ("day".equals(parser.getAttributeName(i))) {
                                dailyForecast.day = parser.getAttributeValue(i);
                            }
                        }

                        Log.e("forecast",dailyForecast.toString());
                        weatherData.addForecast(dailyForecast);
                    }
                    break;
                default:
                    break;
            }

            // Moves on to the next event; text and end tags pass through the default branch.
            eventType = parser.next();
        }

        return weatherData;
    }
}
