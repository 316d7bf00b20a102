/*
 * Holds integer resource id constants for three string arrays.
 */
package com.kk.handyswipe;

public final class ArrayResources {
    public static final int optionLabels = 2131689474;
    public static final int optionValues = 2131689472;
    public static final int triggerAreaPositions = 2131689473;

    public ArrayResources() {
    }
}
