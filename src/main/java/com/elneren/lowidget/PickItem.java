/*
 * Holds one recommended app's data as package-private fields with no behavior. PicksAdapter and
 * UpdateThread read these fields.
 */
package com.elneren.lowidget;

/**
 * One recommended app of the picks config.
 */
final class PickItem {
    String packageName;
    String title;
    String summary;
    /** The path of the cached icon file. */
    String info;
    /** The icon's address, and the address of the icon to use when it fails. */
    String icon;
    String iconDefault;
    String marketUrl;
    /** Shown at the top of the list. */
    boolean topTag;
    /** The icon changed since it was cached. */
    boolean iconChanged;
}
