/*
 * Runs on the IntentService worker thread: loadConfig queues an intent carrying config_key, and
 * onHandleIntent fetches server/key and writes the body to app_picks_config.json in the app's
 * files directory when it is new or changed, then broadcasts. The static readers reach that same
 * file through the application context, so they see only what a finished fetch wrote. Icons live
 * in a picks_icons folder of the same directory, one PNG per package, downloaded by loadIcon on
 * demand and reused until marked changed.
 */
package com.example.demo.adUtils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.example.demo.Utils.MyApplication;

import com.elneren.maxlauncher.util.IOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the app-picks config, a JSON object with a "picks" array. Started by loadConfig, it fetches
 * the config named by its key from the picks server, whose base URL is the setting (system
 * property) picks.server; without it there is no server and the stored or bundled config stays.
 * A fetched config that differs from the stored one is stored and announced with the broadcast
 * <package>.ACTION_UPDATE_APP_PICKS. Pick icons are kept as files beside it, one per package.
 */
public class AppPicksConfigService extends IntentService {
    private static final String CONFIG_FILE = "app_picks_config.json";

    public AppPicksConfigService() {
        super("AppPicksConfigService");
    }

    /** Starts the service to fetch the config named key. */
    public static void loadConfig(Context context, String key) {
        context.startService(new Intent(context, AppPicksConfigService.class).putExtra("config_key", key));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String server = System.getProperty("picks.server");
        // Both checks must pass before the URL is built, since getStringExtra is called on the
        // intent.
        if (server == null || intent == null) {
            return;
        }
        try {
            // With picks.server set to S and key K the request goes to S/K; a null key becomes the
            // text "null" through string concatenation, and the empty Bundle adds no parameters.
            String config = HttpGetHelper.fetchWithParams(server + "/" + intent.getStringExtra("config_key"), new Bundle());
            // The exists check comes first, so getConfigJson, which throws when the file is
            // missing, is reached only when there is a stored config to compare; an identical body
            // skips both the write and the broadcast.
            if (!new File(getFilesDir(), CONFIG_FILE).exists() || !config.equals(getConfigJson())) {
                // Files.write with no options creates the file or truncates it, so the new config
                // replaces the old one whole.
                Files.write(new File(getFilesDir(), CONFIG_FILE).toPath(), config.getBytes(StandardCharsets.UTF_8));
                sendBroadcast(new Intent(getPackageName() + ".ACTION_UPDATE_APP_PICKS"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored config; before the first fetch there is none, and this throws. */
    public static String getConfigJson() throws IOException {
        // Goes through the application context so that it can be called without a Context;
        // Files.readAllBytes throws NoSuchFileException, an IOException, when no config is stored
        // yet.
        File file = new File(MyApplication.getAppContext().getFilesDir(), CONFIG_FILE);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Whether the desktop's "APPS" promotion icon is shown: while the stored config lists picks. */
    public static boolean isPicksIconEnabled(Context context) {
        try {
            // optJSONArray returns null when "picks" is absent or is not an array, so a config
            // without picks, a missing file and malformed JSON all make this false.
            JSONArray picks = new JSONObject(getConfigJson()).optJSONArray("picks");
            return picks != null && picks.length() > 0;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** The file that keeps the icon of the pick of this package. */
    public static String getIconPath(String packageName) {
        File dir = new File(MyApplication.getAppContext().getFilesDir(), "picks_icons");
        // mkdirs runs on every call so the folder exists before a file in it is written; when the
        // folder is already there it does nothing.
        dir.mkdirs();
        return new File(dir, packageName + ".png").getPath();
    }

    /**
     * The icon of a pick: the kept file, unless the config marks the icon as changed, else the one
     * downloaded from url and kept. Null when neither can be had.
     */
    public static Bitmap loadIcon(String url, String packageName, boolean changed) {
        File file = new File(getIconPath(packageName));
        // Downloads only when the icon is marked changed or no file is kept; otherwise the kept
        // file is decoded with no network use.
        if (changed || !file.exists()) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new URL(url).openStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream; the loop copies each chunk of up to
                // 4096 bytes until then.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Deleting the partly written file makes the next call download again instead of
                // decoding a truncated icon.
                file.delete();
                return null;
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }
        }
        // decodeFile returns null when the file can't be decoded as an image.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
