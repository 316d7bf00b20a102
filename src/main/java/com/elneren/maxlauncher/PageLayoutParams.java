/*
 * Width and height params for edit mode's pages, with no extra fields.
 */
package com.elneren.maxlauncher;

import android.view.ViewGroup;

/**
 * Layout params of one page of edit mode's pane.
 */
public class PageLayoutParams extends ViewGroup.LayoutParams {
    public PageLayoutParams(int width, int height) {
        super(width, height);
    }
}
