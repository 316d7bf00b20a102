/*
 * A page that can clear its views and report its cell count.
 */
package com.elneren.maxlauncher;

/**
 * A page of a paged pane, which can drop its content.
 */
public interface PageContent {
    /** Drops the page's views. */
    void clearAll();

    int getCellCount();
}
