/*
 * Callbacks that SlidingUpPanelLayout calls after a tap on its panel has toggled it.
 */
package com.elneren.maxlauncher.wallpaperchange;

/**
 * Hears a SlidingUpPanelLayout's panel open and close.
 */
public interface SlidingPanelListener {
    void onPanelCollapsed();

    void onPanelExpanded();
}
