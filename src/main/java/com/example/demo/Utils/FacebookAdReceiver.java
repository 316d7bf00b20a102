/*
 * Reacts to any broadcast it is registered for by calling getAd on the manager it was built with,
 * but only when an active network exists and is available; the intent's action is never read.
 */
package com.example.demo.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * On screen-on and connectivity broadcasts, asks the manager for its ad while a network is up,
 * which loads one again when needed.
 */
final class FacebookAdReceiver extends BroadcastReceiver {

  final FacebookAdManager manager;

  FacebookAdReceiver(FacebookAdManager manager) {
    this.manager = manager;
  }

  @Override public final void onReceive(Context context, Intent intent) {
    // getActiveNetworkInfo returns null when no network is active, so the null check must come
    // before isAvailable.
    NetworkInfo activeNetInfo =
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
      manager.getAd();
    }
  }
}
