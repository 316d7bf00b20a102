package com.elneren.maxlauncher;

import android.view.View;

/**
 * Told when a widget tile is pressed, so a widget can be prepared before a long press drags it.
 */
public interface WidgetShortPressListener {
    void onShortPress(View v);

    void cleanUpShortPress();
}
