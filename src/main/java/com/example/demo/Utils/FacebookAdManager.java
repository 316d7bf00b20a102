/*
 * Keeps one native ad loader for the process and hands out its latest loaded batch. The first
 * getInstance call builds it, starts a load and registers a receiver for screen-on and
 * connectivity broadcasts. loadAd sets LOADING and posts a five-minute timeout; FacebookAdListener
 * later sets LOADED or FAILED, and AdTimeoutHandler turns a LOADING still pending into NONE.
 * setPlacementIds must run before the first getInstance, because loadAd reads the static placement
 * id.
 */
package com.example.demo.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

public final class FacebookAdManager {

  private static FacebookAdManager instance;

  private static String placementId;
  private static String appId;
  Context context;
  AdLoadState state = AdLoadState.NONE;

  private NativeAdsManager ad;
  private BroadcastReceiver receiver;

  private static int adsCount = 4;

  private AdTimeoutHandler handler;
  private final int timeoutMessage = 1001;

  public static void setPlacementIds(String placementId,String appId) {
    FacebookAdManager.placementId = placementId;
    FacebookAdManager.appId = appId;
  }

  private FacebookAdManager(Context context) {
    this.context = context.getApplicationContext();
    // Handler() binds to the calling thread's Looper, so the first getInstance call needs a looper
    // thread such as the main thread.
    this.handler = new AdTimeoutHandler(this);
    this.loadAd();

    receiver = new FacebookAdReceiver(this);
    // An exception from either registration is ignored and construction still completes.
    try{
      this.context.registerReceiver(receiver, new IntentFilter("android.intent.action.SCREEN_ON"));
      this.context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }catch (Exception e){

    }
  }

  public static FacebookAdManager getInstance(Context context) {
    if (instance == null) {
      instance = new FacebookAdManager(context);
    }
    return instance;
  }

  /**
   * 获取的广告对象为在每一次load返回成功时赋值
   */
  public final NativeAdsManager getAd() {
    // NONE or FAILED starts a load and returns null; the batch is only handed out after
    // onAdsLoaded sets LOADED.
    if (this.state == AdLoadState.NONE || this.state == AdLoadState.FAILED) {
      loadAd();
      return null;
    } else if (this.state == AdLoadState.LOADING) {
      return null;
    } else if (this.state == AdLoadState.LOADED) {
      NativeAdsManager tmp = this.ad;
      //判断上次加载成功的时间是否过了2小时
      SharedPreferences msp = context.getSharedPreferences("pick_demo_fb_pref",
          Context.MODE_MULTI_PROCESS);
      long savedT = msp.getLong("pref_fb_ad_suc_time", -1L);
      // Example: a success saved 7,300,000 ms ago is over 7,200,000 (two hours), so a reload
      // starts; no saved time reads as -1 and also reloads.
      boolean isNeedRelo = savedT < 0L || System.currentTimeMillis() - savedT > 7200000L ? true
          : false;
      if (isNeedRelo) {
        //离上次加载已超2小时就重新加载
        state = AdLoadState.NONE;
        loadAd();
      }
      return tmp;
    }
    return null;
  }

  private void loadAd() {

    if (this.state == AdLoadState.LOADED || this.state == AdLoadState.LOADING) return;

    FacebookAdListener adListener = new FacebookAdListener(this);

    this.ad = new NativeAdsManager(context, placementId, adsCount);
    this.ad.setListener(adListener);

    this.state = AdLoadState.LOADING;

    ad.loadAds(NativeAd.MediaCacheFlag.ALL);

    if (handler != null) {
      Message msg = handler.obtainMessage();
      msg.what = timeoutMessage;
      // The message arrives five minutes later even if the load has finished; the handler only
      // acts while the state is LOADING.
      handler.sendMessageDelayed(msg, 5 * 60 * 1000L);
    }
  }

  public static void recordLoadSuccess(Context context) {
    //记录广告加载成功时间
    SharedPreferences msp = context.getSharedPreferences("pick_demo_fb_pref",
        Context.MODE_MULTI_PROCESS);
    msp.edit().putLong("pref_fb_ad_suc_time", System.currentTimeMillis()).commit();
  }
}
