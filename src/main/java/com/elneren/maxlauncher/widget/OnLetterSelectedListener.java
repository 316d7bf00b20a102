/*
 * Callback through which a letter ruler reports the letter under the user's touch.
 */
package com.elneren.maxlauncher.widget;

/**
 * Hears the letter touched on a ruler.
 */
public interface OnLetterSelectedListener {
    void onLetterSelected(String letter);
}
