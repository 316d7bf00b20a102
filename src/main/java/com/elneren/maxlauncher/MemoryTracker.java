/*
 * Keeps a text summary of the app's memory use and logs it. The handler, given this service,
 * receives message 1 on creation and message 2 on destruction. Binding returns a MemoryDumpBinder,
 * through which the dump activity reads lastReading.
 */
package com.elneren.maxlauncher;

import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * While it runs, logs the app's memory every 5 s. Bound, it hands itself over, so that the memory
 * dump can add its last reading.
 */
public class MemoryTracker extends Service {
    private static final String TAG = "MemoryTracker";

    final Handler handler = new MemoryTrackerHandler(this);
    /** The last reading, as logged. */
    String lastReading = "";

    @Override
    public void onCreate() {
        super.onCreate();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy so the handler hears of the shutdown while the service is
        // still alive.
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MemoryDumpBinder(this);
    }

    /** Reads and logs the app's memory. */
    void update() {
        Runtime runtime = Runtime.getRuntime();
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // Java heap in use is total minus free, in bytes, divided down to kB; for example,
        // 52428800 bytes in use gives 51200 kB. getTotalPss is already in kB, so it is not
        // divided.
        lastReading = "java heap " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " kB of "
                + runtime.maxMemory() / 1024 + " kB, native heap "
                + Debug.getNativeHeapAllocatedSize() / 1024 + " kB, total pss " + info.getTotalPss() + " kB";
        Log.i(TAG, lastReading);
    }
}
