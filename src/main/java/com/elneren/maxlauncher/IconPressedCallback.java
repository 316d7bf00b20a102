/*
 * One callback that receives the PagedViewIcon now shown pressed.
 */
package com.elneren.maxlauncher;

/**
 * Told which app icon of a pane is shown pressed.
 */
public interface IconPressedCallback {
    void iconPressed(PagedViewIcon icon);
}
