/*
 * Shows the weather screen for one saved place. On create it binds the views, sets a blurred
 * quarter-size copy of the wallpaper as the background and loads the saved Place from the
 * "widget_weather_preference" file; on resume it renders the cached forecast through
 * WeatherLoadTask or asks the user to set a location. Network replies arrive in onResult by
 * request code: 102 caches and renders a forecast, and 103 turns the first capital in a JSON array
 * into a place search whose reply goes to the search popup with code 101. A static weak listener
 * is told the current place when the screen is destroyed.
 */
package com.elneren.widget.yahooweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.maxlauncher.R;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetWeatherActivity extends Activity implements ResultListener {
    View updateButton;
    LineChartView lineChart;
    TextView locationLabel;
    ImageView weatherImage;
    TextView temperatureLabel;
    TextView weatherLabel;

    LinearLayout dateLayout;
    LinearLayout imageLayout;
    LinearLayout dataLayout;
    TextView updatedTimeLabel;
    Animation rotateAnimation;
    SearchPopup searchPopup;
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Latest weather fetch; fetchWeather cancels the previous task before replacing it, so a
     * cancelled task's reply does not reach onResult.
     */
    WeatherFetchTask fetchTask;
    /**
     * Place on screen; null until one is saved, and handed to the widget listener in onDestroy.
     */
    Place currentPlace;
    private RelativeLayout bottomLayout;
    private View backButton;
    private View settingsButton;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity_main);
        settingsButton = findViewById(R.id.action_settings);

        bottomLayout = (RelativeLayout) findViewById(R.id.layout_buttom);
        updateButton = findViewById(R.id.action_update);
        locationLabel = (TextView) findViewById(R.id.label_location);
        weatherImage = (ImageView) findViewById(R.id.image_weather);
        temperatureLabel = (TextView) findViewById(R.id.label_temperature_weather);
        weatherLabel = (TextView) findViewById(R.id.label_weather);
        dateLayout = (LinearLayout) findViewById(R.id.layout_middle_label_date);
        imageLayout = (LinearLayout) findViewById(R.id.layout_middle_image_weather);
        dataLayout = (LinearLayout) findViewById(R.id.layout_middle_label_data);
        updatedTimeLabel = (TextView) findViewById(R.id.label_updated_time);
        backButton = findViewById(R.id.action_back);
        settingsButton = findViewById(R.id.action_settings);
        lineChart = (LineChartView) findViewById(R.id.image_line_chart);
        searchPopup = new SearchPopup(this, this);
        rotateAnimation = AnimationUtils
                .loadAnimation(this, R.anim.widget_weather_tween_rotate);
        preferences = getSharedPreferences(
                "widget_weather_preference", Context.MODE_PRIVATE);
        // This single editor is reused by every save helper the screen and WeatherLoadTask call
        // with it.
        preferencesEditor = preferences.edit();

        View bossLayout = findViewById(R.id.layout_boss);
        Context context = getApplicationContext();
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(context);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaperManager
                .getDrawable()).getBitmap();
        // The copy is a quarter of the wallpaper's size; a 1080x1920 wallpaper gives a 270x480
        // bitmap.
        int width = (int) (wallpaperBitmap.getWidth() / 4.0f);
        int height = (int) (wallpaperBitmap.getHeight() / 4.0f);
        // A side shorter than 4 pixels rounds to 0, and then no background is set.
        if (width > 0 && height > 0) {
            Bitmap scaledWallpaperBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas wallpaperCanvas = new Canvas(scaledWallpaperBitmap);
            // Shifting by a quarter of the layout's offset and then scaling by 0.25 draws the
            // whole wallpaper into the small bitmap with the layout's top-left corner at the
            // origin.
            wallpaperCanvas.translate(-bossLayout.getLeft() / 4.0f, -bossLayout.getTop() / 4.0f);
            wallpaperCanvas.scale(0.25f, 0.25f);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            // Drawing a recycled bitmap would throw, so a recycled wallpaper leaves the default
            // background.
            if (!wallpaperBitmap.isRecycled()) {
                wallpaperCanvas.drawBitmap(wallpaperBitmap, 0, 0, paint);
                Bitmap blurBitmap = BitmapBlur.blur(scaledWallpaperBitmap);
                // setBackground exists only from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    bossLayout.setBackground(new BitmapDrawable(context
                            .getResources(), blurBitmap));
                } else {
                    bossLayout
                            .setBackgroundDrawable(new BitmapDrawable(context
                                    .getResources(), blurBitmap));
                }
            }
        }

        // Setup listeners for click events
        bottomLayout.setOnClickListener(new FetchClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        settingsButton.setOnClickListener(new LocationRestartClickListener(this));
        // Null when no woeid or icon has been saved, which makes onResume show the location
        // dialog.
        currentPlace = loadPlace(preferences);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Load the forecast or ask for a location
        if (currentPlace != null) {
            (new WeatherLoadTask(this, currentPlace, getUpdateTime(preferences)))
                    .execute(preferences.getString(
                            "last_weather_forecast", null));
        } else {
            // While currentPlace stays null this dialog appears on every resume; its single button
            // opens location setting through LocationDialogClickListener. With a place but no
            // cached forecast, the load task gets null and leaves the screen unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.HoloLightAlertDialog);
            builder.setTitle("Warning");
            TextView textView = new TextView(this);
            textView.setText("No location, set it in setting");
            textView.setTextSize(15);
            textView.setPadding(20, 10, 10, 20);
            textView.setTextColor(Color.BLACK);
            builder.setView(textView);
            builder.setPositiveButton("Set location",
                    new LocationDialogClickListener(this));
            builder.create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the popup first, then the search view, and only otherwise falls
                // through to the default handling.
                if (searchPopup.isShowing()) {
                    searchPopup.dismiss();
                    handled = true;
                } else if (searchPopup.isSearchShowing()) {
                    searchPopup.hideSearch();
                    handled = true;
                }
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public final void onResult(final String result, final int code) {
        switch (code) {
            // Reply to fetchWeather: the XML is stored so the next resume can show it without a
            // fetch.
            case 102:
                // Cache the forecast and show it
                saveForecast(result, preferencesEditor);
                // The current time becomes the update time that WeatherLoadTask shows and saves.
                new WeatherLoadTask(this, currentPlace, System.currentTimeMillis())
                        .execute(result);
                break;
            // Reply holding a JSON array whose first object names a capital; its place search is
            // sent straight to the popup with code 101.
            case 103:
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array or a missing "capital" throws JSONException, which is
                    // ignored, so no search starts.
                    JSONObject object = jsonArray.getJSONObject(0);
                    String capital = object.getString("capital");
                    String url = YahooWeatherApi.buildPlaceSearchUrl(capital);
                    WeatherFetchTask searchTask = new WeatherFetchTask();
                    searchTask.setListener(searchPopup);
                    searchTask.setRequestCode(101);
                    searchTask.execute(url);
                } catch (JSONException e) {
                    //Do nothing
                }
                break;
        }
    }

    @Override
    public final void onError(final Exception e) {
        // Stops the update spin; the Toast shows the exception's message.
        updateButton.clearAnimation();
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts fetching the weather for the given place and spins the update button.
     */
    static void fetchWeather(final WidgetWeatherActivity activity, final Place place) {
        if (place != null) {
            String url = YahooWeatherApi.buildWeatherUrl(place);
            if (activity.fetchTask != null) {
                // Passes true as the interrupt flag unless the task is already cancelled.
                activity.fetchTask.cancel(!activity.fetchTask.isCancelled());
            }
            activity.fetchTask = new WeatherFetchTask();
            activity.fetchTask.setListener(activity);
            activity.fetchTask.setRequestCode(102);
            activity.fetchTask.execute(url);
            if (activity.updateButton != null) {
                // The spin ends in WeatherLoadTask after display or in onError.
                activity.updateButton.startAnimation(activity.rotateAnimation);
            }
        }
    }

    /**
     * Each value is committed on its own, giving five separate writes; loadPlace reads the same
     * five keys. A null editor or place writes nothing.
     */
    public static void saveWeather(final Place place, final SharedPreferences.Editor prefEditor) {
        if (prefEditor != null) {
            if (place != null) {
                prefEditor.putString("locality",
                        place.getLocality()).commit();
                prefEditor.putString("woeid",
                        place.getWoeid()).commit();
                prefEditor.putString("country",
                        place.getCountry()).commit();
                prefEditor.putInt("icon", place.getIcon()).commit();
                prefEditor.putString("temperature", place.getTemperature()).commit();
            }
        }
    }

    public static Place loadPlace(final SharedPreferences prefs) {
        Place place = null;
        // Both woeid and icon must be present; saveWeather writes all five keys together, so a
        // stored place normally has every field.
        if (prefs.contains("woeid") && prefs.contains("icon")) {
            place = new Place();
            place.setLocality(prefs.getString(
                    "locality", ""));
            place.setWoeid(prefs.getString(
                    "woeid", ""));
            place.setCountry(prefs.getString(
                    "country", ""));
            place.setIcon(prefs.getInt("icon", 0));
            place.setTemperature(prefs.getString("temperature", ""));
        }

        return place;
    }

    public static void saveForecast(final String forecast, final SharedPreferences.Editor prefEditor) {
        if (prefEditor != null) {
            if (forecast != null) {
                // A null forecast is not stored, so the previous forecast stays cached.
                prefEditor.putString("last_weather_forecast", forecast).commit();
            }
        }
    }

    public static void saveUpdateTime(final long time, final SharedPreferences.Editor prefEditor) {
        if (prefEditor != null) {
            prefEditor.putLong("updateTime", time).commit();
        }
    }

    public static long getUpdateTime(final SharedPreferences prefs) {
        // Returns 0 when no time was saved.
        return prefs.getLong("updateTime", 0);
    }

    /**
     * Uses the same file name as onCreate, so outside callers read and write the same stored place
     * and forecast.
     */
    public static SharedPreferences.Editor getEditor(final Context context) {
        return context.getSharedPreferences(
                "widget_weather_preference", Context.MODE_PRIVATE)
                .edit();
    }

    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(
                "widget_weather_preference", Context.MODE_PRIVATE);
    }

    /**
     * Shared by every instance; the weak reference does not keep the listener alive after its
     * owner is gone.
     */
    public static WeakReference listenerRef;

    @Override
    protected void onDestroy() {
        // The listener is told on every destroy, even when the place did not change, and may
        // receive null.
        if (listenerRef != null && listenerRef.get() != null) {
            ((WeatherPlaceCallback) listenerRef.get())
                    .onPlaceChanged(currentPlace);
        }
        super.onDestroy();
    }

    public static void launch(final Context context) {
        final Intent launchIntent = new Intent();
        launchIntent.setClass(context, WidgetWeatherActivity.class);
        context.startActivity(launchIntent);
    }

    public static void setListener(final WeatherPlaceCallback listener) {
        // Replaces any earlier listener.
        listenerRef = new WeakReference(listener);
    }

    /**
     * Shows the stored weather on a clock widget before this screen opens; the widget then hears
     * of the place chosen here.
     */
    static void refresh(final ClockView clockView) {
        // Registers first so the widget also hears of a later change, then pushes the stored
        // place, which is null when none is saved.
        setListener(clockView);
        clockView.onPlaceChanged(loadPlace(getPreferences(clockView.getContext())));
    }

}
