/*
 * Lets a client bound in the same process reach the MemoryTracker instance directly by casting the
 * IBinder and calling getService.
 */
package com.elneren.maxlauncher;

import android.os.Binder;

/**
 * The memory tracker's binder, within the app's own process.
 */
final class MemoryDumpBinder extends Binder {
    private final MemoryTracker service;

    MemoryDumpBinder(MemoryTracker service) {
        this.service = service;
    }

    MemoryTracker getService() {
        return service;
    }
}
