/*
 * Predicate over an item, a pending item and a component name.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;

public interface ComponentMatcher {
    boolean matches(ItemInfo itemInfo, ItemInfo pendingItemInfo, ComponentName component);
}
