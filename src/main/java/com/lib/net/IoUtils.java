package com.lib.net;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

	/** Closes the stream or reader, if any, and ignores a failure to close. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
