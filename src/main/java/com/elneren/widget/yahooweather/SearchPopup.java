/*
 * A dialog that handles weather settings. A location lookup starts from startUpdates, and
 * search-button and result taps arrive in onClick. Both kinds of lookup go through fetch as a
 * WeatherFetchTask, which reports to onResult or onError with its request code. choose sets the
 * activity's place, saves it, fetches its weather and closes the dialog. Search results are shown
 * through SearchResultAdapter.
 */
package com.elneren.widget.yahooweather;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.maxlauncher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The weather settings popup: the chosen city, the temperature unit, and the city search. Search
 * results (request code 101) are listed and a tap chooses one; the city found at the device's
 * location (request code 100) is chosen at once. The chosen city is kept and its weather fetched.
 */
final class SearchPopup extends Dialog implements ResultListener, View.OnClickListener, LocationCallback {
    ArrayList<Place> results;
    private final WidgetWeatherActivity activity;
    private final SearchResultAdapter adapter;
    private final TextView locationLabel;
    private final CheckBox celsiusBox;
    private final EditText searchInput;
    private final ListView resultList;

    SearchPopup(Context context, WidgetWeatherActivity activity) {
        super(context);
        this.activity = activity;
        setContentView(R.layout.widget_weather_setting);
        locationLabel = (TextView) findViewById(R.id.setting_location);
        celsiusBox = (CheckBox) findViewById(R.id.setting_celsius);
        searchInput = (EditText) findViewById(R.id.setting_search_input);
        resultList = (ListView) findViewById(R.id.setting_search_results);
        adapter = new SearchResultAdapter(this);
        resultList.setAdapter(adapter);
        celsiusBox.setOnClickListener(this);
        findViewById(R.id.setting_search_button).setOnClickListener(this);
    }

    /** Opens the popup and looks up the city at the device's location. */
    void startUpdates() {
        show();
        // The helper is a singleton, and this dialog is set as its callback.
        LocationHelper helper = LocationHelper.getInstance(activity.getApplicationContext());
        helper.setCallback(this);
        helper.startUpdates();
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Updates stop at the first fix, so only one location lookup is sent.
        LocationHelper.getInstance(null).stopUpdates();
        fetch(YahooWeatherApi.buildLocationUrl(location), 100);
    }

    private void fetch(String url, int requestCode) {
        WeatherFetchTask task = new WeatherFetchTask();
        task.setListener(this);
        // The code comes back in onResult: 100 for a location lookup and 101 for a text search.
        task.setRequestCode(requestCode);
        task.execute(url);
    }

    boolean isSearchShowing() {
        return resultList.getVisibility() == View.VISIBLE;
    }

    void hideSearch() {
        resultList.setVisibility(View.GONE);
    }

    void setCelsius(boolean celsius) {
        celsiusBox.setChecked(celsius);
    }

    void setLocation(String locality) {
        locationLabel.setText(locality);
    }

    @Override
    public void onClick(View view) {
        // A view tagged with a Place is a picked result; any other view is the check box or the
        // search button.
        if (view.getTag() instanceof Place) {
            choose((Place) view.getTag());
        } else if (view == celsiusBox) {
            // The unit is stored in YahooWeatherApi's static field, and then the current place's
            // weather is fetched again.
            YahooWeatherApi.units = celsiusBox.isChecked() ? "c" : "f";
            WidgetWeatherActivity.fetchWeather(activity, activity.currentPlace);
        } else {
            // Any other view is taken to be the search button.
            fetch(YahooWeatherApi.buildPlaceSearchUrl(searchInput.getText().toString()), 101);
        }
    }

    /** Keeps a city as the chosen one and fetches its weather. */
    private void choose(Place place) {
        // The activity's current place is set first, so a later unit change refetches this place.
        activity.currentPlace = place;
        WidgetWeatherActivity.saveWeather(place, activity.preferencesEditor);
        WidgetWeatherActivity.fetchWeather(activity, place);
        hideSearch();
        dismiss();
    }

    @Override
    public void onResult(String result, int requestCode) {
        List places;
        try {
            // JSON that can't be parsed counts as no results and gives the same toast as an empty
            // answer.
            places = YahooWeatherApi.parsePlaces(result);
        } catch (JSONException e) {
            places = new ArrayList();
        }
        if (places.isEmpty()) {
            Toast.makeText(getContext(), R.string.weather_no_city_found, Toast.LENGTH_SHORT).show();
        } else if (requestCode == 100) {
            // A location lookup takes the first match without asking the user.
            choose((Place) places.get(0));
        } else {
            results.clear();
            results.addAll(places);
            adapter.notifyDataSetChanged();
            resultList.setVisibility(View.VISIBLE);
            show();
        }
    }

    @Override
    public void onError(Exception e) {
        // Errors only show a toast; the list and the chosen city are left as they were.
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
