/*
 * Declares an empty public final class that has no members of its own.
 */
package com.example.hotword;

public final class EmptyHolder {
}
