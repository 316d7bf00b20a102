package com.elneren.maxlauncher;

/**
 * Styleable attribute sets of the launcher's own views.
 */
final class SpinnerStyleable {
    /** windowSize: how many page markers show at once. */
    static final int[] PageIndicator = R.styleable.PageIndicator;
}
