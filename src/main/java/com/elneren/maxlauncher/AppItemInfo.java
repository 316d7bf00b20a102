package com.elneren.maxlauncher;

/**
 * An element of the launcher's app lists.
 */
public class AppItemInfo extends ItemInfo {
}
