/*
 * Keeps one loader of native game ads for the process and returns its latest loaded batch. The
 * first getInstance call builds it, starts a load and registers NetworkChangeReceiver for
 * screen-on and connectivity broadcasts; that receiver calls getAd whenever a network is
 * available. loadAd sets LOADING and posts a five-minute timeout; FacebookGameAdListener later
 * sets LOADED or FAILED, and GameAdTimeoutHandler turns a LOADING still pending into NONE.
 * setPlacementId must run before the first getInstance.
 */
package com.example.demo.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

public class FacebookGameAdManager {

  public static final String TAG = FacebookGameAdManager.class.getName();
  private static FacebookGameAdManager instance;

  private static String placementId;
  Context context;
  GameAdLoadState state = GameAdLoadState.NONE;

  private NativeAdsManager ad;
  private BroadcastReceiver receiver;

  private static int adsCount = 4;

  private GameAdTimeoutHandler handler;
  private final int timeoutMessage = 1001;

  public static void setPlacementId(String placementId) {
    FacebookGameAdManager.placementId = placementId;
  }

  private FacebookGameAdManager(Context context) {
    this.context = context.getApplicationContext();

    // Handler() binds to the calling thread's Looper, so the first getInstance call needs a looper
    // thread such as the main thread.
    this.handler = new GameAdTimeoutHandler(this);
    this.loadAd();

    receiver = new NetworkChangeReceiver(this);
    try{
      // An exception from either registration is ignored and construction still completes.
      this.context.registerReceiver(receiver, new IntentFilter("android.intent.action.SCREEN_ON"));
      this.context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }catch (Exception e){

    }
  }

  public static FacebookGameAdManager getInstance(Context context) {
    if (instance == null) {
      instance = new FacebookGameAdManager(context);
    }
    return instance;
  }

  /**
   * 获取的广告对象为在每一次load返回成功时赋值
   */
  public final NativeAdsManager getAd() {
    // NONE or FAILED starts a load and returns null; callers only get a batch once the listener
    // has set LOADED.
    if (this.state == GameAdLoadState.NONE || this.state == GameAdLoadState.FAILED) {
      loadAd();
      return null;
    } else if (this.state == GameAdLoadState.LOADING) {
      return null;
    } else if (this.state == GameAdLoadState.LOADED) {
      NativeAdsManager tmp = this.ad;
      //判断上次加载成功的时间是否过了2小时

      SharedPreferences msp = context.getSharedPreferences("pick_demo_fb_pref",
          Context.MODE_MULTI_PROCESS);
      // Same preference file as FacebookAdManager but its own key, so the two success times are
      // tracked apart.
      long savedT = msp.getLong("pref_fb_ad_game_suc_time", -1L);
      // Example: a success saved 7,300,000 ms ago exceeds 7,200,000 (two hours) and triggers a
      // reload; no saved time reads as -1 and also reloads.
      boolean isNeedRelo = savedT < 0L || System.currentTimeMillis() - savedT > 7200000L ? true
          : false;
      if (isNeedRelo) {
        //离上次加载已超2小时就重新加载
        state = GameAdLoadState.NONE;
        loadAd();
      }
      return tmp;
    }
    return null;
  }

  private void loadAd() {

    if (this.state == GameAdLoadState.LOADED || this.state == GameAdLoadState.LOADING) return;

    FacebookGameAdListener adListener = new FacebookGameAdListener(this);

    this.ad = new NativeAdsManager(context, placementId, adsCount);
    this.ad.setListener(adListener);

    this.state = GameAdLoadState.LOADING;

    ad.loadAds(NativeAd.MediaCacheFlag.ALL);

    if (handler != null) {
      Message msg = handler.obtainMessage();
      msg.what = timeoutMessage;
      handler.sendMessageDelayed(msg, 5 * 60 * 1000L);
    }
  }

  public static void recordLoadSuccess(Context context) {
    //记录广告加载成功时间
    SharedPreferences msp = context.getSharedPreferences("pick_demo_fb_pref",
        Context.MODE_MULTI_PROCESS);
    msp.edit().putLong("pref_fb_ad_game_suc_time", System.currentTimeMillis()).commit();
  }
}
