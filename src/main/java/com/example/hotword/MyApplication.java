/*
 * Stores the application context in a static field during onCreate and lazily builds one shared
 * TrendsCache from it.
 */
package com.example.hotword;

import android.app.Application;
import android.content.Context;

import com.example.hotword.utils.TrendsCache;

public class MyApplication extends com.kk.handyswipe.HandySwipeApplication {

	private static Context appContext;
	private static volatile TrendsCache trendsCache;
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Double-checked locking on the volatile field creates the cache once. A call before onCreate
	 * would pass a null context.
	 */
	public static TrendsCache getTrendsCache() {
		if(trendsCache==null) {
			synchronized (TrendsCache.class) {
				if(trendsCache==null) {
					trendsCache = new TrendsCache(appContext);
				}
			}
		}
		return trendsCache;
	}
	
}
