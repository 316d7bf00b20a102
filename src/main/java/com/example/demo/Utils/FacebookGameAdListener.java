/*
 * Reports load results of the game ad loader back to FacebookGameAdManager by setting its state.
 */
package com.example.demo.Utils;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

final class FacebookGameAdListener implements NativeAdsManager.Listener {
  final FacebookGameAdManager manager;

  FacebookGameAdListener(FacebookGameAdManager manager) {
    super();
    this.manager = manager;
  }

  @Override public final void onAdsLoaded() {
    // Marks LOADED, broadcasts the package-named game update action and saves the success time
    // that getAd compares against two hours.
    this.manager.state = GameAdLoadState.LOADED;
    this.manager.context.sendBroadcast(
        new Intent(this.manager.context.getPackageName() + ".UPDATE_FACEBOOK_GAME_AD.ACTION"));
    //记录当前加载成功时间
    FacebookGameAdManager.recordLoadSuccess(this.manager.context);
  }

  @Override public final void onAdError(AdError error) {
    Log.e(FacebookGameAdManager.TAG, "onAdError Game Charging " + error.getErrorMessage());
    // FAILED makes the next getAd call start another load.
    this.manager.state = GameAdLoadState.FAILED;
  }
}
