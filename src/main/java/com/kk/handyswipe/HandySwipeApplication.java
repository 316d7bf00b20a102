/*
 * Stores the running application in a static field and starts analytics when the process is
 * created.
 */
package com.kk.handyswipe;

import android.app.Application;

import com.analytics.agent.Analytics;

public class HandySwipeApplication extends Application {

	private static HandySwipeApplication instance = null;

	@Override
	public void onCreate() {
	    super.onCreate();
	    instance = this;
        Analytics.init();
	}

}
