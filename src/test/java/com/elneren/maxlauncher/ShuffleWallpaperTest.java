package com.elneren.maxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.elneren.maxlauncher.theme.store.LOStoreTabHostActivity;
import com.elneren.maxlauncher.wallpaperchange.WallpaperChangeFragment;
import com.elneren.maxlauncher.wallpaperchange.WallpaperChangeWidget;
import com.elneren.server.ShuffleServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceWallpaper.class)
public class ShuffleWallpaperTest {
    private HttpServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        server = ShuffleServer.start(0, ShuffleServer.LIST);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("shuffle.server", address);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("shuffle.server");
        WallpaperChangeWidget.animating = false;
    }

    private static boolean sent(Launcher launcher, String action) {
        List<Intent> intents = shadowOf(launcher.getApplication()).getBroadcastIntents();
        return !intents.isEmpty() && intents.get(intents.size() - 1).getAction().equals(action);
    }

    private static Bitmap wallpaper(Launcher launcher) {
        return shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void tapAppliesARandomWallpaperThenCancelSaveAndMoreWork() throws Exception {
        final Launcher launcher = LauncherTest.startLauncher();
        WallpaperManager.getInstance(launcher).setBitmap(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        WallpaperChangeWidget widget = EditModeTest.placeWidget(launcher, 8084, WallpaperChangeWidget.class);
        View icon = widget.findViewById(R.id.wallpaper_icon_layout);
        icon.performClick();
        // The widget spins and ignores taps until the change is done.
        assertTrue(WallpaperChangeWidget.animating);
        icon.performClick();
        LauncherTest.waitFor(() -> sent(launcher, "com.elneren.maxlauncher.CHANGE_WALLPAPER_ACTION"));
        assertEquals(1, shadowOf(launcher.getApplication()).getBroadcastIntents().size());
        // Scaled and cropped to the screen: its height, twice its width.
        PointF screen = WallpaperChangeFragment.getScreenSize(launcher.getWindowManager());
        assertEquals((int) screen.y, wallpaper(launcher).getHeight());
        assertEquals((int) screen.x, wallpaper(launcher).getWidth());
        // Three more addresses are kept for the next taps.
        assertEquals(3, launcher.getSharedPreferences("wallpaper_url_xml", 0)
                .getStringSet("wallpaper_url_key", Collections.<String>emptySet()).size());

        // The launcher hears that the wallpaper came: the panel shows and the widget is done. The
        // broadcast is recorded on the download thread before its delivery is queued.
        LauncherTest.waitFor(() -> launcher.wallpaperChangePanel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, launcher.wallpaperChangePanel.getVisibility());
        assertFalse(WallpaperChangeWidget.animating);
        launcher.wallpaperChangeFragment.downloadBtn.performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MaxLauncher");
        assertEquals(1, saved.list().length);
        assertEquals(View.GONE, launcher.wallpaperChangePanel.getVisibility());

        launcher.applyShuffleWallpaper();
        launcher.wallpaperChangeFragment.moreBtn.performClick();
        Intent more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LOStoreTabHostActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("WALLPAPER", more.getStringExtra("tab"));

        launcher.applyShuffleWallpaper();
        launcher.wallpaperChangeFragment.cancelBtn.performClick();
        LauncherTest.waitFor(() -> wallpaper(launcher).getHeight() == 160);
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        final Launcher launcher = LauncherTest.startLauncher();
        launcher.getSharedPreferences("wallpaper_url_xml", 0).edit().putStringSet("wallpaper_url_key",
                Collections.singleton(address + "/wallpapers/missing.png")).commit();
        launcher.changeWallpaper();
        LauncherTest.waitFor(() -> sent(launcher, "com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
        LauncherTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection error, please check the network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapWithTheServerOutOfReachIsReported() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("shuffle.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        final Launcher launcher = LauncherTest.startLauncher();
        WallpaperChangeWidget widget = EditModeTest.placeWidget(launcher, 8084, WallpaperChangeWidget.class);
        widget.findViewById(R.id.wallpaper_icon_layout).performClick();
        LauncherTest.waitFor(() -> sent(launcher, "com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
        LauncherTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection error, please check the network", ShadowToast.getTextOfLatestToast());
    }
}
