package com.elneren.widget.yahooweather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.ShadowDeviceWallpaper;
import com.elneren.server.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceWallpaper.class)
public class WeatherWidgetTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.start(0, WeatherServer.TABLE);
        System.setProperty("weather.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("weather.server");
    }

    private static String text(WidgetWeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetOpensTheWeatherOfTheLocatedOrSearchedCityAndShowsItsConditions() throws Exception {
        final Launcher launcher = DesktopWidgets.startLauncher();
        WallpaperManager.getInstance(launcher).setBitmap(Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888));
        ClockView clock = (ClockView) LauncherWidgetView.create(launcher, 8083);
        DesktopWidgets.place(launcher, clock, 4, 1);
        clock.findViewById(R.id.weather_clock_refresh).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        ActivityController<WidgetWeatherActivity> controller =
                Robolectric.buildActivity(WidgetWeatherActivity.class, started).setup();
        final WidgetWeatherActivity weather = controller.get();

        // No city yet: the dialog asks for one, and the location finds Paris.
        LocationManager locations = (LocationManager) launcher.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf(locations).simulateLocation(here);
        DesktopWidgets.waitFor(() -> text(weather, R.id.label_temperature_weather).equals("21\u00b0C"));
        assertEquals("Paris", text(weather, R.id.label_location));
        assertEquals("Partly Cloudy", text(weather, R.id.label_weather));
        assertArrayEquals(new int[] { 23, 19, 25, 22, 20 }, weather.lineChart.high);
        assertArrayEquals(new int[] { 14, 12, 15, 13, 12 }, weather.lineChart.low);

        // An unknown name finds nothing; a known one is listed, and a tap on it chooses it.
        EditText city = (EditText) weather.searchPopup.findViewById(R.id.setting_search_input);
        city.setText("Atlantis");
        weather.searchPopup.findViewById(R.id.setting_search_button).performClick();
        DesktopWidgets.waitFor(() -> weather.getString(R.string.weather_no_city_found)
                .equals(ShadowToast.getTextOfLatestToast()));
        city.setText("Lon");
        weather.searchPopup.findViewById(R.id.setting_search_button).performClick();
        final ListView results = (ListView) weather.searchPopup.findViewById(R.id.setting_search_results);
        DesktopWidgets.waitFor(() -> results.getAdapter().getCount() == 1);
        TextView london = (TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.setting_search_label_location);
        assertEquals("London,United Kingdom", london.getText().toString());
        london.performClick();
        DesktopWidgets.waitFor(() -> text(weather, R.id.label_temperature_weather).equals("17\u00b0C"));
        assertEquals("London", WidgetWeatherActivity.loadPlace(WidgetWeatherActivity.getPreferences(weather)).getLocality());

        // Back on the desktop, the widget shows the chosen city's conditions.
        controller.pause().stop().destroy();
        assertTrue(((TextView) clock.findViewById(R.id.weather_clock_info)).getText().toString()
                .endsWith("London 17\u00b0C"));
    }
}
