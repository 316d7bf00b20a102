package com.elneren.widget.yahooweather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

/**
 * Main WeatherFetchTask(AsyncTask)
 *
 */
public final class WeatherFetchTask extends AsyncTask {
    /**
     * Held weakly, so the task does not keep a finished activity alive; if the listener is gone,
     * the result is dropped.
     */
    private WeakReference listenerRef;
    private int requestCode = -1;
    private int responseCode;

    @Override
    protected final Object doInBackground(final Object... props) {
        final String[] strings = Arrays.copyOf(props, props.length, String[].class);
        return doFetch(strings);
    }

    /**
     * Sets the ResultListener callback. Any errors or results will be returned here. Call before
     * calling execute.
     *
     * @param listener The ResultListener that should be registered for call backs with the result
     */
    public final void setListener(final ResultListener listener) {

        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Sets the request code for the instance. Defaults to -1.
     *
     * @param code The arbitrary request code
     */
    public final void setRequestCode(final int code) {
        requestCode = code;
    }

    /**
     * Fetches results from remote host asynchronously.
     *
     * @param urls The single URL to fetch from
     * @return The results as a string
     */
    private Object doFetch(final String... urls) {
        // IO failures are returned instead of thrown, so onPostExecute can report them on the UI
        // thread.
        try {
            // Only take first URL
            return fetchUrl(urls[0]);
        } catch (final IOException e) {
            return e;
        }
    }
/**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(final Object result) {
        if (listenerRef != null) {
            if (listenerRef.get() != null) {
                // A String goes to onResult with the request code. An IOException is replaced by a
                // generic message for onError. Any other result is dropped.
                if (result instanceof String) {
                    ((ResultListener) listenerRef.get()).onResult((String) result, requestCode);
                } else if (result instanceof IOException) {
                    ((ResultListener) listenerRef.get())
                            .onError(new IOException("Unable to retrieve web page. URL may be invalid."));
                }
            }
        }
    }

    /**
     * Fetches resource and returns the result.
     *
     * @param urlString The URL to fetch
     * @return The fetched resource as a string
     * @throws IOException If there are network related issues
     */
    private String fetchUrl(final String urlString) throws IOException {
        InputStream is = null;

        try {
            final URL url = new URL(urlString);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading may each take up to 10 s before an IOException ends the
            // fetch.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Sends the device language, so the server can answer with localized text.
            conn.setRequestProperty("Accept-Language", Locale.getDefault()
                    .getLanguage());
            // Starts the query
            try {
                // A failed connect here is not lost: getResponseCode connects again and throws the
                // IOException itself.
                conn.connect();
            } catch (Exception e){
                // Ignore here
            }
            // For error status codes, getInputStream throws IOException, so such responses reach
            // onError and not onResult.
            responseCode = conn.getResponseCode();
            String t = "The response is: " + responseCode + Locale.getDefault().getLanguage();
            is = conn.getInputStream();

            // Convert the input stream into a string
            return readStream(is);

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            // The stream is closed after both success and failure.
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Converts an input stream into a string.
     *
     * @param stream The stream to read from
     * @return The stream as a string
     * @throws IOException If the stream can't be converted
     */
    private static String readStream(final InputStream stream)
            throws IOException {
        // Decodes as UTF-8 and drops the line breaks, so "a\nb" becomes "ab". Whitespace between
        // XML or JSON tokens is not affected.
        final InputStreamReader isReader = new InputStreamReader(stream,
                "UTF-8");
        final BufferedReader reader = new BufferedReader(isReader);
        final StringBuilder builder = new StringBuilder();
        String str;
        while ((str = reader.readLine()) != null) {
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * Gets the current country iso-code.
     *
     * @return The current country code
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Checks if there is a usable internet connection available.
     *
     * @param ctx A context object to determine the current state of
     *            connectivity
     * @return True if an internet connection is available, otherwise false
     */
    public static Boolean isNetworkAvailable(final Context ctx) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() ? true : false;
    }
}
