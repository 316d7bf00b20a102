package com.example.demo.adUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elneren.maxlauncher.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The picks config: the JSON of recommended apps (a "picks" array) as last downloaded into the
 * app's files, and the icons of the picks, cached beside it. Without a downloaded config, reading
 * it fails and the callers use the config bundled with the app.
 */
public final class AppPicksConfigService {
    private static File dir;

    private AppPicksConfigService() {
    }

    /** Takes the app's files folder, where the config and the icons are kept. */
    public static void requestUpdate(Context context, boolean force) {
        dir = context.getFilesDir();
    }

    /** The same for a screen that asks for the config of a key. */
    public static void loadConfig(Context context, String configKey) {
        requestUpdate(context, false);
    }

    /** The downloaded config; throws when there is none. */
    public static String readConfig() throws IOException {
        if (dir == null) {
            throw new IOException("The picks config is not downloaded");
        }
        return new String(Files.readAllBytes(new File(dir, "app_picks_config.json").toPath()),
                StandardCharsets.UTF_8);
    }

    public static String getConfigJson() throws IOException {
        return readConfig();
    }

    /** The cached icon file of a pick's package. */
    public static String getIconPath(String packageName) {
        return dir == null ? null : new File(dir, "picks_icons/" + packageName + ".png").getPath();
    }

    public static String getPickInfo(String packageName) {
        return getIconPath(packageName);
    }

    /**
     * A pick's icon: the cached one, unless it changed since, else downloaded from its address
     * into the cache. Null when there is neither; runs off the UI thread.
     */
    public static Bitmap loadIcon(String url, String packageName, boolean changed) {
        String path = getIconPath(packageName);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if ((changed || !file.exists()) && url != null && !url.isEmpty()) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                file.getParentFile().mkdirs();
                in = new URL(url).openStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
