/*
 * Receives the native ad loader's results and writes them into the owning FacebookAdManager's
 * state.
 */
package com.example.demo.Utils;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

final class FacebookAdListener implements NativeAdsManager.Listener {
  final FacebookAdManager manager;

  FacebookAdListener(FacebookAdManager manager) {
    super();
    this.manager = manager;
  }

  @Override public final void onAdsLoaded() {
    // On success it marks LOADED, broadcasts an update action named after the package and saves
    // the success time that getAd's two-hour check reads.
    this.manager.state = AdLoadState.LOADED;
    this.manager.context.sendBroadcast(
        new Intent(this.manager.context.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION"));
    //记录当前加载成功时间
    FacebookAdManager.recordLoadSuccess(this.manager.context);
  }

  @Override public final void onAdError(AdError error) {
    Log.e("FacebookAdManager", "onAdError Charging " + error.getErrorMessage());
    // FAILED lets the next getAd call start a new load.
    this.manager.state = AdLoadState.FAILED;
  }
}
