/*
 * Describes another home app to import from; subclasses supply its provider authority, package and
 * display name.
 */
package com.elneren.maxlauncher.importer;

/**
 * Another home app whose desktop can be imported: the authority of its favorites provider, its
 * package and the name shown to the user.
 */
public abstract class LauncherInfo {
    public abstract String getSettingsAuthority();

    public abstract String getPackageName();

    public abstract String getLabel();
}
