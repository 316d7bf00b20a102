package com.elneren.lowidget;

/**
 * The type of PicksShowAllActivity's first-item view, which the screen never sets.
 */
final class PicksFirstView {
}
