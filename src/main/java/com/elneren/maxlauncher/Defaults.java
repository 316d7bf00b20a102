/*
 * Declares an empty public final class with no members.
 */
package com.elneren.maxlauncher;

public final class Defaults {
}
