/*
 * Describes one source launcher for import through the three LauncherInfo getters: the authority
 * of its settings provider, its package name and a display label.
 */
package com.elneren.maxlauncher.importer;

public final class NovaLauncherInfo extends LauncherInfo {
    private final String settingsAuthority;
    private final String packageName;
    private final String label;

    /**
     * The values are fixed here and never change afterwards.
     */
    public NovaLauncherInfo() {
        this.settingsAuthority = "com.teslacoilsw.launcher.settings";
        this.packageName = "com.teslacoilsw.launcher";
        this.label = "Nova Launcher";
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
