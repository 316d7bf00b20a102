/*
 * Single-value enum; Applications is the only page a caller can name.
 */
package com.elneren.maxlauncher;

/**
 * The page of the app drawer to show when it opens.
 */
public enum DrawerPage {
    Applications
}
