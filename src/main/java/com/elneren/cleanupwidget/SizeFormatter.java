/*
 * Shifting right by 20 divides by 1048576 without rounding: 3145727 bytes gives "2 MB".
 */
package com.elneren.cleanupwidget;

/**
 * Writes a size in bytes as whole megabytes.
 */
public final class SizeFormatter {

    public static String format(long bytes) {
        return (bytes >> 20) + " MB";
    }
}
