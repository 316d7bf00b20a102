/*
 * Sets system settings, radios and sticky broadcasts to known values, starts the switcher tool and
 * checks the state text of each of its eleven rows. It then taps two rows and checks the settings
 * they write. Finally it changes Bluetooth and haptic feedback outside the app, to check that rows
 * follow broadcasts and content observers. state builds the view for a row from the list's adapter
 * and reads its state text.
 */
package com.mirevik;

import static com.mirevik.ToolsTestSupport.context;
import static com.mirevik.ToolsTestSupport.startTool;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitcherActivityTest {

    static String state(SwitcherActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(ViewRes.switchList);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(ViewRes.switchState))
                .getText().toString();
    }

    @Test
    public void rowsShowTheSettingsATapChangesOneAndRowsFollowChangesMadeElsewhere() {
        ContentResolver resolver = context().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The system keeps its last connectivity and ringer broadcasts for new receivers.
        context().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The ringer is in vibrate mode, so that row reads Vibrate.
        context().sendStickyBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));

        SwitcherActivity activity = startTool(SwitcherActivity.class);
        // Drains the main looper so receivers registered at start handle the sticky broadcasts
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 4 reads "1 minute" for the 45000 ms timeout, row 6 "On" for rotation 1, and row 9
        // "Off" for haptic feedback 0.
        String[] expected = { "On", "Off", "Vibrate", "Medium", "1 minute", "On", "On", "On", "On", "Off", "Off" };
        for (int row = 0; row < expected.length; row++) {
            // The message names the row when an assert fails.
            assertEquals("row " + row, expected[row], state(activity, row));
        }

        ListView list = (ListView) activity.findViewById(ViewRes.switchList);
        // Row 6 turns rotation from 1 to 0; row 4 moves the timeout from 45000 ms to 300000 ms,
        // shown as "5 minutes".
        shadowOf(list).performItemClick(6);
        shadowOf(list).performItemClick(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals("Off", state(activity, 6));
        assertEquals(300000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals("5 minutes", state(activity, 4));

        // A non-sticky broadcast reaches only receivers already registered, so row 7 turning Off
        // shows the activity listens while it runs.
        context().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        // Notifying the haptic feedback URI runs any content observer on it; row 9 then reads On.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Off", state(activity, 7));
        assertEquals("On", state(activity, 9));
    }
}
