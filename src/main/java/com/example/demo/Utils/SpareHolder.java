/*
 * An empty final class that declares no fields or methods.
 */
package com.example.demo.Utils;

public final class SpareHolder {
}
