/*
 * Keeps the LauncherService passed in, readable from within its own package.
 */
package com.elneren.sidebar.manager;

import com.elneren.maxlauncher.LauncherService;

/**
 * The sidebar's owner in the process, made once by the first LauncherService.
 */
public final class SidebarManager {
    final LauncherService service;

    public SidebarManager(LauncherService service) {
        this.service = service;
    }
}
