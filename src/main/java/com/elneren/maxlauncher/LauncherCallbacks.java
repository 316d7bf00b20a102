/*
 * Interface with onApply and onReset hooks for implementers to receive.
 */
package com.elneren.maxlauncher;

public interface LauncherCallbacks {
    void onApply();

    void onReset();
}
