/*
 * A yes-or-no check asked before listing an app; it takes no argument.
 */
package com.elneren.maxlauncher;

/**
 * Decides whether an app may be listed.
 */
public interface AppFilter {
    boolean shouldShowApp();
}
