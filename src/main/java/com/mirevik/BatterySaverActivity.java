/*
 * onCreate finds the views, reads the sticky battery broadcast to compute base, the used share of
 * the battery, and posts two runnables: one on the level bar and one on the sweep bar. onSweepStep
 * compares elapsed with target to choose between a step text and the final count. On its first
 * call it also stops the background processes of other apps. The fields are package-visible so
 * those runnables can read and change them.
 */
package com.mirevik;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

/**
 * Saves battery by stopping the background processes of the running apps. The level bar rises to
 * the battery's level while the progress bar sweeps; the sweep's end shows how many apps were
 * stopped.
 */
public class BatterySaverActivity extends Activity {
	/** The battery level bar, which OscillatingProgressTask raises to 100 - base. */
	ProgressBar levelView;
	int base;
	int level;
	boolean descending;
	/** The sweep, which ActivityProgressTicker moves from 0 to 100 - target. */
	ProgressBar progressBar;
	int target;
	/** Steps of the sweep done, -1 before the first. */
	int elapsed = -1;
	/** While true the sweep waits; nothing here holds it. */
	boolean animating;

	private TextView resultView;
	private final HashSet<String> stoppedApps = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.batterySaverLayout);
		levelView = (ProgressBar) findViewById(ViewRes.saverLevel);
		progressBar = (ProgressBar) findViewById(ViewRes.saverProgress);
		resultView = (TextView) findViewById(ViewRes.saverResult);
		// The system keeps its last battery broadcast; without a battery the level bar stays empty.
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			// Integer arithmetic: level 45 of scale 100 gives base 55, and level 3 of scale 4
			// gives 100 - 75 = 25. A missing level counts as 0, so base becomes 100.
			base = 100 - battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			levelView.post(new OscillatingProgressTask(this));
		}
		progressBar.post(new ActivityProgressTicker(this));
	}

	/** Each step of the sweep: the first stops the background apps, the last shows the result. */
	void onSweepStep() {
		// elapsed starts at -1. Every call made while it is still -1 stops apps again, and
		// stoppedApps keeps repeat packages from being counted twice.
		if (elapsed == -1) {
			stopBackgroundApps();
		}
		// While elapsed is below 100 - target, the text shows step elapsed + 1, and after that it
		// shows how many packages were stopped. For example, with target 40, steps 0 to 59 show
		// progress and step 60 shows the result.
		resultView.setText(elapsed < 100 - target ? getString(StringRes.saverProgress, elapsed + 1)
				: getString(StringRes.saverResult, stoppedApps.size()));
	}

	private void stopBackgroundApps() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// A process named "package:suffix" is cut at the colon, so every process of an app
			// maps to one package.
			String packageName = process.processName.split(":")[0];
			// This app is skipped, and add returns false for a package already seen, so each
			// package is stopped and counted once.
			if (!packageName.equals(getPackageName()) && stoppedApps.add(packageName)) {
				activityManager.killBackgroundProcesses(packageName);
			}
		}
	}
}
