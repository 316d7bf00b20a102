/*
 * Final class with only a public no-argument constructor and no constants.
 */
package com.kk.handyswipe;

public final class NoResources {

    public NoResources() {
    }
}
