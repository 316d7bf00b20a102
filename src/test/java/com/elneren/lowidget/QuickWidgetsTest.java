/*
 * Checks two quick widgets placed from edit mode. The switch widget shows the Wi-Fi, Bluetooth,
 * ringer and brightness settings as two-line labels, and a tap steps each setting. The boost
 * widget shows the memory in use and ends background apps when tapped. Each test ends by
 * restarting the launcher, to see that the re-created widget reads the changed state and does not
 * start from defaults.
 */
package com.elneren.lowidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.elneren.cleanupwidget.CleanupWidgetHelper;
import com.elneren.maxlauncher.CleanupWidgetTaskTest;
import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickWidgetsTest {

    /**
     * Turns the label's CharSequence into a String, so assertEquals compares characters rather
     * than object types.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theSwitchesShowTheSettingsAndATapSwitchesOne() throws Exception {
        Launcher launcher = DesktopWidgets.startLauncher();
        WifiManager wifiManager = (WifiManager) launcher.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        // 128 is the level the widget labels Medium, and one tap later raises it to 192, labelled
        // High.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        SwitchWidget widget = DesktopWidgets.placeWidget(launcher, 8089, SwitchWidget.class);
        assertEquals("Wi-Fi\nOff", text(widget.wifi));
        assertEquals("Bluetooth\nOff", text(widget.bluetooth));
        assertEquals("Ringer\nSound", text(widget.ringer));
        assertEquals("Brightness\nMedium", text(widget.brightness));

        // One tap each: Wi-Fi and Bluetooth turn on, and the ringer goes from sound to vibrate.
        widget.wifi.performClick();
        widget.bluetooth.performClick();
        widget.ringer.performClick();
        widget.brightness.performClick();
        assertTrue(wifiManager.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE,
                ((AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(192, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        SwitchWidget again = DesktopWidgets.restart(SwitchWidget.class);
        assertEquals("Wi-Fi\nOn", text(again.wifi));
        assertEquals("Bluetooth\nOn", text(again.bluetooth));
        assertEquals("Ringer\nVibrate", text(again.ringer));
        assertEquals("Brightness\nHigh", text(again.brightness));
    }

    @Test
    public void theBoostShowsTheMemoryInUseAndATapFreesSome() throws Exception {
        Launcher launcher = DesktopWidgets.startLauncher();
        // 500L << 20 is 500 MB in bytes, the free memory the shadow activity manager reports, with
        // one cached game running.
        ActivityManager manager = CleanupWidgetTaskTest.runBackgroundGame(launcher, 500L << 20);
        // Shifting right by 20 turns bytes into whole megabytes. The expected label is therefore
        // total minus free, both in MB, so 500 MB free reads as totalMb - 500.
        long totalMb = CleanupWidgetHelper.getTotalMemory() >> 20;

        BoostWidget boost = DesktopWidgets.placeWidget(launcher, 8092, BoostWidget.class);
        assertEquals((totalMb - 500) + " MB used", text((TextView) boost.getChildAt(0)));
        boost.performClick();
        // Runs the work the tap posted, so the game's package is recorded as ended in the
        // background.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
        CleanupWidgetTaskTest.setFreeMemory(manager, 800L << 20);
        // One second of main-looper time lets the widget read memory again. With 800 MB now free,
        // the label drops by 300 MB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals((totalMb - 800) + " MB used", text((TextView) boost.getChildAt(0)));

        BoostWidget again = DesktopWidgets.restart(BoostWidget.class);
        // The re-created widget reads the current free memory rather than a saved figure, so it
        // shows the same 800 MB-free value.
        assertEquals((totalMb - 800) + " MB used", text((TextView) again.getChildAt(0)));
    }
}
