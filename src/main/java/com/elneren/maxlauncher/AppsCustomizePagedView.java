package com.elneren.maxlauncher;

/**
 * The app drawer.
 */
public class AppsCustomizePagedView {
    /** Whether every newly installed app is bound, or only games. */
    static boolean showAllNewApps;
}
