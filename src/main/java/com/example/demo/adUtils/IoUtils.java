package com.example.demo.adUtils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /** Closes a stream or reader, if there is one, ignoring a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
