/*
 * onCreate sets up the list with its RankAdapter, a RankHandler and a PowerUsageSource, then
 * starts DataLoaderThread. Each of these helpers is handed this activity, so they share the
 * package-visible fields below rather than passing data to each other. openAppDetails is a static
 * helper that turns a row's package, or its absence, into the matching system settings screen.
 */
package com.mirevik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * Ranks the apps and the system's consumers by their use, loaded off the UI thread. A tap on a row
 * opens its details.
 */
public class ConsumptionRankActivity extends Activity {
	RankAdapter adapter;
	Handler handler;
	List items;
	View loadingView;
	PowerUsageSource usageSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.rankLayout);
		loadingView = findViewById(ViewRes.rankLoading);
		adapter = new RankAdapter(this);
		((ListView) findViewById(ViewRes.rankList)).setAdapter(adapter);
		handler = new RankHandler(this);
		usageSource = new PowerUsageSource(this);
		// Started last, after adapter, handler and usageSource are set, because the thread is
		// given the whole activity and may read them at once.
		new DataLoaderThread(this).start();
	}

	/**
	 * Opens an app's details page, or for a system entry (no package) the system's battery use
	 * page.
	 */
	static void openAppDetails(ConsumptionRankActivity activity, String packageName) {
		// A package p opens the details page at the URI package:p. A null package goes to the
		// system's battery usage summary instead.
		Intent intent = packageName == null ? new Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
				: new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", packageName, null));
		// If no screen on the device handles the intent, the call does nothing instead of ending
		// the activity with an exception.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
