/*
 * A single-value enum that tags items as coming from the apps customize area.
 */
package com.elneren.maxlauncher;

/**
 * Where items come from, for the launcher's record of them.
 */
public enum ContainerType {
    APPS_CUSTOMIZE
}
