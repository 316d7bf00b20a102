/*
 * Three empty static methods; calling any of them has no effect and returns nothing.
 */
package com.example.demo.Utils;

/**
 * Trace points of the picks code. With no argument and no result they have nothing to check or
 * report, so they do nothing.
 */
public final class NetUtils {

    public static void check() {
    }

    public static void checkConnection() {
    }

    public static void log() {
    }
}
