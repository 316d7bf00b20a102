/*
 * Declares an empty final class that holds no state and has no behavior.
 */
package com.elneren.widget.yahooweather;

public final class Placeholder
{
}
