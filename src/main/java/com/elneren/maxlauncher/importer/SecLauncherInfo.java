/*
 * Describes one source launcher for import through the three LauncherInfo getters: the authority
 * of its settings provider, its package name and a display label.
 */
package com.elneren.maxlauncher.importer;

public final class SecLauncherInfo extends LauncherInfo {
    private final String settingsAuthority;
    private final String packageName;
    private final String label;

    /**
     * The values are fixed here and never change afterwards.
     */
    public SecLauncherInfo() {
        this.settingsAuthority = "com.sec.android.app.launcher.settings";
        this.packageName = "com.sec.android.app.launcher";
        this.label = "Sec Launcher";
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
