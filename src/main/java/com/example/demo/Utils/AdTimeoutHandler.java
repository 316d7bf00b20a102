/*
 * Receives the timeout message that each load posts; a manager still LOADING then falls back to
 * NONE, so the next getAd call can start a new load.
 */
package com.example.demo.Utils;

import android.os.Handler;
import android.os.Message;

final class AdTimeoutHandler extends Handler {
  final FacebookAdManager manager;

  AdTimeoutHandler(FacebookAdManager manager) {
    super();
    this.manager = manager;
  }

  @Override public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1001:
        if (this.manager.state == AdLoadState.LOADING) {
          this.manager.state = AdLoadState.NONE;
        }
        break;
    }
  }
}
