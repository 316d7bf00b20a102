package com.elneren.maxlauncher;

/**
 * A drawer page whose header apps follow its app list source; the launcher tells it when they
 * change.
 */
public interface AppsPageListener {
    /** Filters the page's apps through its source again and shows the result. */
    void refreshAdapter();
}
