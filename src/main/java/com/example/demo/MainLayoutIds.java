/*
 * Exposes the main activity layout's resource id as a static constant.
 */
package com.example.demo;

public final class MainLayoutIds {
  public static final int layoutId = R.layout.activity_main;
}
