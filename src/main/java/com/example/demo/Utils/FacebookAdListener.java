package com.example.demo.Utils;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.ae;

final class FacebookAdListener implements ae {
  final FacebookAdManager manager;

  FacebookAdListener(FacebookAdManager manager) {
    super();
    this.manager = manager;
  }

  /**
   * Marks LOADED, broadcasts a package-scoped action, then stores the time that the two-hour check
   * reads.
   */
  @Override public final void a() {
    this.manager.state = AdLoadState.LOADED;
    this.manager.context.sendBroadcast(
        new Intent(this.manager.context.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION"));
    //记录当前加载成功时间
    FacebookAdManager.recordLoadSuccess(this.manager.context);
  }

  /**
   * FAILED lets the next getAd call start a new load.
   */
  @Override public final void a(com.facebook.ads.g error) {
    Log.e("FacebookAdManager", "onAdError Charging " + error.a());
    this.manager.state = AdLoadState.FAILED;
  }
}
