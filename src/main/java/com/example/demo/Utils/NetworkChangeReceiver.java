/*
 * Registered by FacebookGameAdManager for screen-on and connectivity broadcasts; whenever an
 * active network is available it calls getAd, which starts a load when the state is NONE or FAILED
 * or the last success is over two hours old.
 */
package com.example.demo.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkChangeReceiver extends BroadcastReceiver {

  final FacebookGameAdManager manager;

  NetworkChangeReceiver(FacebookGameAdManager manager) {
    super();
    this.manager = manager;
  }

  @Override public final void onReceive(Context context, Intent intent) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active, hence the null check before
    // isAvailable.
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
      manager.getAd();
    }
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        return;
    }

  }
}
