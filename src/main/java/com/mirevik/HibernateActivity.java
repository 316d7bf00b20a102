/*
 * Loading runs off the UI thread: HibernateTask is started on a fresh thread, both in onCreate and
 * after every hibernate. loadApps builds a new list and swaps it into loadedItems with one
 * assignment. HibernateHandler, on message 1, copies loadedItems into items, which is the list the
 * adapter shows. Taps reach hibernate through HibernateClickListener, and each tap starts the load
 * again.
 */
package com.mirevik;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The running apps, user apps and system apps each under a pinned section header. A tap on an app
 * hibernates it: its background processes are stopped and the list is loaded again.
 */
public class HibernateActivity extends Activity {
	PackageManager packageManager;
	/**
	 * The list the adapter reads; HibernateHandler clears it and refills it from loadedItems.
	 */
	final ArrayList items = new ArrayList();
	/** The list loadApps made, shown by the handler. */
	ArrayList loadedItems = new ArrayList();
	Handler handler;
	HibernateListAdapter hibernateListAdapter;
	ActivityManager activityManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.hibernateLayout);
		packageManager = getPackageManager();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		handler = new HibernateHandler(this);
		hibernateListAdapter = new HibernateListAdapter();
		// The adapter gets its activity before it is set on the list, so from its first use it can
		// reach items.
		hibernateListAdapter.activity = this;
		PinnedSectionListView listView = (PinnedSectionListView) findViewById(ViewRes.hibernateList);
		listView.setAdapter(hibernateListAdapter);
		listView.setOnItemClickListener(new HibernateClickListener(this));
		new Thread(new HibernateTask(this)).start();
	}

	/** Lists the running apps into loadedItems; this app itself is left out. */
	void loadApps() {
		ArrayList userApps = new ArrayList();
		ArrayList systemApps = new ArrayList();
		HashSet<String> packages = new HashSet<String>();
		// A null result leaves both sections empty, and the list then has no rows.
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// A process "package:name" belongs to its package.
				String packageName = process.processName.split(":")[0];
				// Several processes of one package, e.g. "p" and "p:remote", give only one row,
				// because add returns false the second time. This app's own package is skipped
				// first.
				if (packageName.equals(getPackageName()) || !packages.add(packageName)) {
					continue;
				}
				try {
					// A package the manager cannot resolve is dropped. FLAG_SYSTEM decides which
					// of the two groups the app joins.
					ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
					((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? systemApps : userApps)
							.add(new HibernateItem(this, app, process.uid));
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}
		// Built in a local list and then assigned in one step, so loadedItems is replaced, not
		// filled in place.
		ArrayList loaded = new ArrayList();
		addSection(loaded, StringRes.hibernateUserApps, userApps);
		addSection(loaded, StringRes.hibernateSystemApps, systemApps);
		loadedItems = loaded;
	}

	private void addSection(ArrayList list, int title, ArrayList apps) {
		// An empty group gets no header, so with no system apps the list holds only the user
		// section.
		if (!apps.isEmpty()) {
			// Headers are HibernateItems too, made from the title's text.
			list.add(new HibernateItem(this, getString(title), 0));
			list.addAll(apps);
		}
	}

	/** Stops the app's background processes, then loads the list again. */
	void hibernate(HibernateItem item) {
		// Only background processes are stopped. The list reloads straight away so it shows what
		// is still running.
		activityManager.killBackgroundProcesses(item.packageName);
		new Thread(new HibernateTask(this)).start();
	}
}
