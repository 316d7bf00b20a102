/*
 * Holds two image ids fixed at construction, one for the marker of the current page and one for
 * the other pages.
 */
package com.elneren.maxlauncher;

/**
 * The two images of a page marker: shown for the current page, and for the others.
 */
final class ActiveInactiveIcons {
    final int activeIcon;
    final int inactiveIcon;

    ActiveInactiveIcons(int activeIcon, int inactiveIcon) {
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
    }
}
