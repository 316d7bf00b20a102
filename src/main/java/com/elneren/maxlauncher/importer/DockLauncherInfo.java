package com.elneren.maxlauncher.importer;

/**
 * A home app whose dock is its own container, -200, rather than a hotseat; its dock items are
 * imported into the hotseat.
 */
public abstract class DockLauncherInfo extends LauncherInfo {
}
