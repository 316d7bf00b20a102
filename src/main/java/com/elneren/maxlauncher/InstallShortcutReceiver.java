/*
 * Filters the queued shortcut entries stored in SharedPreferences, dropping those whose package is
 * in a given list and writing the rest back.
 */
package com.elneren.maxlauncher;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The queue of shortcuts waiting to be put on the desktop: each entry of the "apps_to_install" set
 * is the package of the shortcut, a ";", then its intent.
 */
public class InstallShortcutReceiver {
    static final String APPS_PENDING_INSTALL = "apps_to_install";

    /** Drops the queued shortcuts of the given packages. */
    static void removeFromInstallQueue(SharedPreferences sharedPrefs, ArrayList<String> packageNames) {
        // A missing or empty set returns before anything is written.
        Set<String> queued = sharedPrefs.getStringSet(APPS_PENDING_INSTALL, null);
        if (queued == null || queued.isEmpty()) {
            return;
        }
        // A new set is built because the set returned by getStringSet must not be changed in
        // place.
        Set<String> kept = new HashSet<String>();
        for (String entry : queued) {
            int end = entry.indexOf(';');
            // The package is the text before the first ';': an entry beginning "com.a;" is dropped
            // when "com.a" is listed, and an entry with no ';' is always kept.
            if (end < 0 || !packageNames.contains(entry.substring(0, end))) {
                kept.add(entry);
            }
        }
        sharedPrefs.edit().putStringSet(APPS_PENDING_INSTALL, kept).apply();
    }
}
