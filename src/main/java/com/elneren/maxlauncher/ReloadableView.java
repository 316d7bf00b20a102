/*
 * Lets a desktop view draw itself again from current settings, either alone or with the launcher
 * passed in.
 */
package com.elneren.maxlauncher;

/**
 * A desktop view that shows itself again after a setting it follows has changed.
 */
public interface ReloadableView {
    void reload();

    void reload(Launcher launcher);
}
