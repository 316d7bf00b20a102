package com.elneren.maxlauncher;

/**
 * Styleable attribute sets of the launcher's own views.
 */
public final class SpinnerStyleable {
    /** windowSize: how many page markers show at once. */
    static final int[] PageIndicator = R.styleable.PageIndicator;
    /** The drawer menu's popup: its theme, selector, background and width, in that order. */
    public static final int[] SIMPLE_SPINNER = R.styleable.SimpleSpinner;
}
