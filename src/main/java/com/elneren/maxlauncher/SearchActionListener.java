/*
 * One method, run to open search.
 */
package com.elneren.maxlauncher;

/**
 * What the launcher's search button runs.
 */
interface SearchActionListener {
    void openSearch();
}
