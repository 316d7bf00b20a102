/*
 * Extends the hotword application; on create it sets the static placement ids both ad managers
 * read in loadAd, then initialises the imported ad service.
 */
package com.example.demo.Utils;

import android.app.Application;

import com.example.demo.adUtils.BatMobiAdService;

public class MyApplication extends com.example.hotword.MyApplication {

  @Override public void onCreate() {
    super.onCreate();

    FacebookAdManager.setPlacementIds("YOUR_FB_PLACEMENT_ID",
        "YOUR_FB_PLACEMENT_ID");
    FacebookGameAdManager.setPlacementId("YOUR_FB_GAME_PLACEMENT_ID");
    //batmobi ad init
    BatMobiAdService.init("YOUR_BATMOBI_APP_KEY", "im_bat_app_ads_config",
        "kkm_launcher");
  }
}
