/*
 * Plain enum of the edit-mode tile kinds; it carries no data or behavior.
 */
package com.elneren.maxlauncher;

/**
 * The kind of tiles that edit mode's pane shows: apps, widgets, wallpapers, settings or the DIY
 * tiles.
 */
public enum EditTabMode {
    APP, WIDGET, WALLPAPER, SETTING, DIY
}
