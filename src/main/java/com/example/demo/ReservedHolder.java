/*
 * An empty final class that declares no fields or methods.
 */
package com.example.demo;

public final class ReservedHolder {
}
