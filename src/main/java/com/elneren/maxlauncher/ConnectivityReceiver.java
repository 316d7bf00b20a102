/*
 * Keeps the LauncherService's Wi-Fi and mobile-data flags in step with broadcasts and refreshes
 * its notification after each update.
 */
package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {
    final LauncherService service;

    ConnectivityReceiver(LauncherService service) {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // This action carries the mobile-data state in the "mobile_state" extra, which
                // defaults to false when the extra is absent.
                if ("con.lo.launcher.ACTION_MOBILE_STATE".equals(action)) {
                    service.networkOn = intent.getBooleanExtra("mobile_state", false);
                    service.refreshNotification();
                    return;
                } else {
                    // Any other action is treated as a connectivity change, and both flags are
                    // read again from the system.
                    ConnectivityManager connectivitymanager;
                    NetworkInfo wifiInfo;
                    try {
                        connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
                        connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        wifiInfo = connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // If the Wi-Fi NetworkInfo is null, this call throws, and the catch below
                        // returns without updating either flag or refreshing.
                        service.wifiOn = wifiInfo.isConnectedOrConnecting();
                        // Mobile data comes from the service's own check rather than from the
                        // broadcast.
                        service.networkOn = service.isMobileDataEnabled();
                        service.refreshNotification();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }
    }
}
