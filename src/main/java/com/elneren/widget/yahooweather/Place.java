/*
 * Holds one place's lookup id, locality and country together with the last shown weather icon
 * resource and temperature text. Every field starts as an empty string or zero, so a getter
 * returns null only after a setter was given null.
 */
package com.elneren.widget.yahooweather;

/**
 * A simple city holder amalgamating a locality with other location data.
 *
 */
public final class Place {
    private String woeid = "";
    /**
     * Package-private so that YahooWeatherApi.buildWeatherUrl can read locality and country
     * directly, as it does with country below.
     */
    String locality = "";
    String country = "";
    private int icon = 0;
    private String temperature = "";
    public final void setIcon(int icon) {
        this.icon = icon;
    }
    public final int getIcon() {
        return icon;
    }

    public final void setTemperature(String temperature) {
        this.temperature = temperature;
    }
    public final String getTemperature() {
        return temperature;
    }


    public final void setWoeid(final String value) {
        woeid = value;
    }
    public final String getWoeid() {
        return woeid;
    }

    public final void setCountry(final String country) {
        this.country = country;
    }
    public final String getCountry() {
        return country;
    }

    public final void setLocality(final String locality) {
        this.locality = locality;
    }

    public final String getLocality() {
        return locality;
    }
    @Override
    public final String toString() {
        // Joins the fields with no separator; for example woeid "1", country "X", locality "Y",
        // icon 0 and temperature "5" give "1XY05".
        return woeid+country+locality+icon+temperature;
    }
}
