package com.elneren.maxlauncher;

/**
 * A holder of a launcher's scroll position.
 */
interface ScrollListener {
}
