/*
 * Only holds the context it was built with; it has no methods.
 */
package com.example.hotword.utils;

import android.content.Context;

/**
 * The trends kept between starts, in the application's files.
 */
public final class TrendsCache {
  private final Context context;

  public TrendsCache(Context context) {
    this.context = context;
  }
}
