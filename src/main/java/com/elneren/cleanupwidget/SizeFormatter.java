package com.elneren.cleanupwidget;

import java.util.Locale;

/**
 * Memory sizes as text.
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    /** A byte count in KB, MB or GB with one decimal, e.g. 1572864 gives "1.5 MB". */
    public static String format(long bytes) {
        if (bytes >= 1L << 30) {
            return String.format(Locale.US, "%.1f GB", bytes / (float) (1L << 30));
        }
        if (bytes >= 1L << 20) {
            return String.format(Locale.US, "%.1f MB", bytes / (float) (1L << 20));
        }
        return String.format(Locale.US, "%.1f KB", bytes / 1024f);
    }
}
