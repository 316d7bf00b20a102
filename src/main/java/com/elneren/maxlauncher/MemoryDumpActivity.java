/*
 * Binds to MemoryTracker as soon as it is created and hands the binding a runnable that finishes
 * this activity. The actual work is in dumpHprofAndShare, which writes a heap dump to a cache
 * file. It then opens a share chooser that carries the tracker's last reading as its text.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Dumps the app's heap to a file and offers it for sharing, with the memory tracker's last
 * reading; then finishes.
 */
public class MemoryDumpActivity extends Activity {
    private static final String TAG = "MemoryDumpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE starts the tracker if it is not already running, so a reading exists to
        // share. The connection also receives the finishing runnable.
        bindService(new Intent(this, MemoryTracker.class),
                new MemoryDumpServiceConnection(this, new FinishActivityRunnable(this)), BIND_AUTO_CREATE);
    }

    static void dumpHprofAndShare(Context context, MemoryTracker tracker) {
        // Falls back to the internal cache when no external cache dir is available.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The millisecond timestamp gives every dump its own name, so a later dump does not
        // overwrite an earlier one.
        File file = new File(dir, "launcher-" + System.currentTimeMillis() + ".hprof");
        try {
            Debug.dumpHprofData(file.getPath());
        } catch (IOException e) {
            Log.e(TAG, "heap dump failed", e);
            // On failure the user sees a toast and no chooser opens.
            Toast.makeText(context, R.string.memory_dump_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .putExtra(Intent.EXTRA_SUBJECT, file.getName())
                .putExtra(Intent.EXTRA_TEXT, tracker.lastReading);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that may not be an
        // activity.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.memory_dump_share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
