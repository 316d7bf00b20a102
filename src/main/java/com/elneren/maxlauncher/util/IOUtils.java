/*
 * Closes streams without throwing, for use in finally blocks.
 */
package com.elneren.maxlauncher.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes a stream, if there is one, ignoring a failure. */
    public static void closeQuietly(Closeable closeable) {
        // A null argument does nothing, so a stream that failed to open can still be passed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more can be done with it.
            }
        }
    }
}
