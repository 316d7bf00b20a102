/*
 * Checks that starting the launcher starts ChargingVersionService, and that the service fetches
 * its config from a local config server and stores it. The server is named by the charging.server
 * property. A second run, with the server gone, must leave the stored values alone. run builds and
 * starts the service with a given intent and polls until it stops itself, so each run covers the
 * service's whole pass.
 */
package com.lib.ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elneren.maxlauncher.Launcher;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChargingVersionServiceTest {

    @After
    public void clearServer() {
        // Removes the server URL so later tests never reach this test's server.
        System.clearProperty("charging.server");
    }

    /** Runs the service with the intent, as the system would, until it stops itself. */
    static void run(Intent intent) throws Exception {
        ChargingVersionService service = Robolectric.buildService(ChargingVersionService.class, intent)
                .create().startCommand(0, 1).get();
        // Polls at most 400 times with 10 ms sleeps, about four seconds, for the service to stop
        // itself.
        for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theLauncherStartsItAndItStoresTheServersConfigUntilTheServerIsUnreachable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigServer server = ConfigServer.start(0, new File("stubs/localserver/charging/routes.txt"));
        System.setProperty("charging.server", server.url());
        Robolectric.buildActivity(Launcher.class).create();
        // The launcher's create must have started the service; its intent is kept and reused for
        // the second run.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        try {
            run(started);
        } finally {
            // Stopped in finally so the server goes away even if the first run fails; the second
            // run then finds no server.
            server.stop();
        }

        SharedPreferences config = context.getSharedPreferences("charging_version_name", 0);
        assertEquals(12, config.getInt("conf_version", -1));
        assertEquals("fp-local-1", config.getString("fp_id", null));
        assertEquals("127.0.0.1", config.getString("server_ip", null));
        assertTrue(config.getBoolean("ch_alltime_sh_f", false));
        assertEquals(5, config.getInt("da_notadd_inday", -1));
        // This build (version 1) is newer than ch_v_enable 0, so the new version's flag counts.
        assertTrue(context.getSharedPreferences(context.getPackageName() + ".lockScreen", 0)
                .getBoolean("is_enable_lock_screen", false));
        assertEquals(context.getPackageName() + ".VERSION_CONTROL_ACTION",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        long cacheTime = config.getLong("cache_time", 0);
        // Lowering conf_version to 11 shows whether the second run rewrites the config; with the
        // server unreachable, both it and cache_time must stay as they were.
        config.edit().putInt("conf_version", 11).commit();
        run(started);
        assertEquals(11, config.getInt("conf_version", -1));
        assertEquals(cacheTime, config.getLong("cache_time", 0));
    }
}
