/*
 * Describes one source launcher for import through the three LauncherInfo getters: the authority
 * of its settings provider, its package name and a display label.
 */
package com.elneren.maxlauncher.importer;

public final class StockLauncherInfo extends LauncherInfo {
    private final String settingsAuthority;
    private final String packageName;
    private final String label;

    /**
     * The values are fixed here and never change afterwards.
     */
    public StockLauncherInfo() {
        this.settingsAuthority = "com.android.launcher2.settings";
        this.packageName = "com.android.launcher";
        this.label = "Native Launcher";
    }

    @Override
    public final String getSettingsAuthority() {
        return this.settingsAuthority;
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }
}
