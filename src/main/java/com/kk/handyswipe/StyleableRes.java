/*
 * Gathers the styleable ids of the panel's custom views: CircleButton, MemoryProgressBar and
 * ViewPagerIndicator. Each int array lists a view's attribute ids for obtainStyledAttributes, and
 * the prefixed int constants are indexes into that array.
 */
package com.kk.handyswipe;

/**
 * Attributes of the swipe panel's custom views.
 */
public final class StyleableRes {
    /**
     * The CircleButton_ constants below index into this array. Their order is set by the resource
     * build, so read them by constant and never by position.
     */
    public static final int[] CircleButton = R.styleable.CircleButton;
    public static final int CircleButton_color = R.styleable.CircleButton_color;
    public static final int CircleButton_strokeWidth = R.styleable.CircleButton_strokeWidth;
    /**
     * The eight MemoryProgressBar_ constants that follow are indexes into this array.
     */
    public static final int[] MemoryProgressBar = R.styleable.MemoryProgressBar;
    public static final int MemoryProgressBar_drawStyle = R.styleable.MemoryProgressBar_drawStyle;
    public static final int MemoryProgressBar_maxProgress = R.styleable.MemoryProgressBar_maxProgress;
    public static final int MemoryProgressBar_progressColor = R.styleable.MemoryProgressBar_progressColor;
    public static final int MemoryProgressBar_ringColor = R.styleable.MemoryProgressBar_ringColor;
    public static final int MemoryProgressBar_ringWidth = R.styleable.MemoryProgressBar_ringWidth;
    public static final int MemoryProgressBar_showText = R.styleable.MemoryProgressBar_showText;
    public static final int MemoryProgressBar_textColor = R.styleable.MemoryProgressBar_textColor;
    public static final int MemoryProgressBar_textSize = R.styleable.MemoryProgressBar_textSize;
    /**
     * This array has a single attribute, read at index ViewPagerIndicator_columnCount.
     */
    public static final int[] ViewPagerIndicator = R.styleable.ViewPagerIndicator;
    public static final int ViewPagerIndicator_columnCount = R.styleable.ViewPagerIndicator_columnCount;
}
