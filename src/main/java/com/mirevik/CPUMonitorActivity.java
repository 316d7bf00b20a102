/*
 * onCreate takes the first sample: the system total, and one CPU time for each running process
 * keyed by pid. It then posts the countdown and level animation and schedules refresher after
 * SAMPLE_SECONDS. doUpdate takes the second sample, rebuilds entries and signals the handler with
 * message 2. onDestroy removes the three runnables and that message, so none of them runs after
 * the activity is gone. The fields are package-visible for the helper runnables, handler and
 * adapter that share this state.
 */
package com.mirevik;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CPU use of the running apps. It reads the CPU time of each app process and of the whole system
 * from /proc when it starts and again after a countdown, then lists each app's share of that time,
 * highest first. A tap on an app opens its details page.
 */
public class CPUMonitorActivity extends Activity {
	/** Seconds between the two samples; the countdown shows them. */
	private static final int SAMPLE_SECONDS = 3;

	PackageManager packageManager;
	/**
	 * Rebuilt on each doUpdate. It is cleared first, so it holds one row for each sampled process
	 * whose package resolves.
	 */
	final ArrayList entries = new ArrayList();
	CpuListAdapter adapter;
	ListView listView;
	TextView countdownView;
	View hintView;
	View loadingView;
	Drawable batteryDrawable;
	int countdown = SAMPLE_SECONDS;
	Runnable countdownTicker = new CountdownTicker(this);
	Runnable levelAnimator = new LevelAnimator(this);
	int levelValue;
	boolean levelRising;

	private Handler handler;
	private final Runnable refresher = new CpuMonitorRefresher(this);
	/**
	 * CPU time of each process at the first sample, keyed by pid. Processes started later have no
	 * key and are skipped.
	 */
	private final HashMap<Integer, Long> startTimes = new HashMap<Integer, Long>();
	private long startTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.cpuMonitorLayout);
		packageManager = getPackageManager();
		listView = (ListView) findViewById(ViewRes.cpuList);
		countdownView = (TextView) findViewById(ViewRes.cpuCountdown);
		hintView = findViewById(ViewRes.cpuHint);
		loadingView = findViewById(ViewRes.cpuLoading);
		batteryDrawable = ((ImageView) findViewById(ViewRes.cpuLevel)).getDrawable();
		adapter = new CpuListAdapter(this, this);
		listView.setOnItemClickListener(new AppSettingsItemClickListener(this));
		handler = new CpuUpdateHandler(this);

		startTotal = readTotalTime();
		for (ActivityManager.RunningAppProcessInfo process : runningProcesses()) {
			startTimes.put(process.pid, readProcessTime(process.pid));
		}
		countdownView.post(countdownTicker);
		countdownView.post(levelAnimator);
		// Converts seconds into the milliseconds postDelayed expects, 3000 here, so the second
		// sample lands as the countdown ends.
		countdownView.postDelayed(refresher, SAMPLE_SECONDS * 1000);
	}

	@Override
	protected void onDestroy() {
		countdownView.removeCallbacks(countdownTicker);
		countdownView.removeCallbacks(levelAnimator);
		countdownView.removeCallbacks(refresher);
		// Message 2 is the one doUpdate sends. Removing it keeps a pending result from being
		// handled after destroy.
		handler.removeMessages(2);
		super.onDestroy();
	}

	/**
	 * Takes the second sample and hands the apps' shares to the handler (message 2). An app
	 * process whose times can't be read shows 0%.
	 */
	void doUpdate() {
		// Ticks that passed on all CPUs between the samples. If the second read fails the
		// difference is negative, and every share shows 0%.
		long total = readTotalTime() - startTotal;
		entries.clear();
		for (ActivityManager.RunningAppProcessInfo process : runningProcesses()) {
			Long start = startTimes.get(process.pid);
			// A pid missing from the first sample is skipped, not counted from zero.
			if (start == null) {
				continue;
			}
			long used = readProcessTime(process.pid) - start;
			// A share of all CPUs' ticks; for example 150 used of 600 total gives 25.0%. On a
			// four-core device, one process busy on one core for the whole interval shows about
			// 25%.
			float percent = total > 0 ? used * 100f / total : 0f;
			try {
				// A process "package:name" belongs to its package.
				ApplicationInfo info = packageManager.getApplicationInfo(
						process.processName.split(":")[0], 0);
				// Several processes of one package each add their own row.
				entries.add(new CpuUsageEntry(this, info, String.format("%.1f%%", percent)));
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		handler.sendEmptyMessage(2);
	}

	/** Shows in the title how many apps the list holds. */
	void showResultTitle() {
		setTitle(getString(StringRes.cpuResult, entries.size()));
	}

	private List<ActivityManager.RunningAppProcessInfo> runningProcesses() {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(
				Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		return processes != null ? processes : new ArrayList<ActivityManager.RunningAppProcessInfo>();
	}

	/** Clock ticks of every CPU in every state since boot (/proc/stat), or 0 if unreadable. */
	private static long readTotalTime() {
		try {
			long sum = 0;
			// The first line is the aggregate cpu line: a label, then counters. Starting at index
			// 1 skips the label and sums every counter.
			String[] values = readFirstLine("/proc/stat").trim().split("\\s+");
			for (int i = 1; i < values.length; i++) {
				// A field that is not a number throws NumberFormatException, caught below as a
				// RuntimeException, so the whole total becomes 0.
				sum += Long.parseLong(values[i]);
			}
			return sum;
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	/** User and system clock ticks of a process (fields 14 and 15 of its stat), or 0. */
	private static long readProcessTime(int pid) {
		try {
			String line = readFirstLine("/proc/" + pid + "/stat");
			// The fields after the command name, which is in parentheses, start at field 3.
			String[] values = line.substring(line.lastIndexOf(')') + 2).split(" ");
			// Counting from field 3 at index 0, utime (field 14) is at index 11 and stime (field
			// 15) at index 12.
			return Long.parseLong(values[11]) + Long.parseLong(values[12]);
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	private static String readFirstLine(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			// Only the first line is read. An empty file gives null, and the caller's trim or
			// lastIndexOf then throws a NullPointerException that is caught, giving 0. The finally
			// block closes the reader even when reading throws.
			return reader.readLine();
		} finally {
			reader.close();
		}
	}
}
