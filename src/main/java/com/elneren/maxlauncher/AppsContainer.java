package com.elneren.maxlauncher;

import android.view.View;

/**
 * The view group that holds a page's icons.
 */
public interface AppsContainer {
    int getChildCount();

    View getChildAt(int index);
}
