/*
 * Pairs a group's title with an app list that starts empty; AppsCustomizePagedView fills the list
 * in place after construction.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

/**
 * A drawer page of its own: a group's name and its apps.
 */
public class AppCategory {
    public final String name;
    public final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    public AppCategory(String name) {
        this.name = name;
    }
}
