/*
 * Backs the app list. updateList drops entries whose package is in packageNames, folds later
 * entries of the same package into the first one, and adds what remains. getView binds the icon,
 * label, live enabled state and busy progress, and gives each row a toggle listener. Toggle work
 * goes through startEntryTask onto a single-thread executor, so tasks run one at a time in
 * submission order, and uiHandler refreshes the list when it receives messages.
 */
package com.mirevik;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppListAdapter extends ArrayAdapter {

	 /**
	  * Scanned package names plus this app's own package; any entry whose package is listed here
	  * is left out of the list.
	  */
	 private final ArrayList packageNames;
	private final LayoutInflater inflater;
	ExecutorService executor ;
	
	boolean refreshing = false;
	Handler uiHandler = new AppListHandler(this);
	
public AppListAdapter(Context context) {

		super(context,android.R.layout.simple_list_item_2);		

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One worker thread, so component toggles never overlap.
		executor = Executors.newSingleThreadExecutor();

		packageNames = AppScanner.scanPackageNames(getContext().getPackageManager());
		try {
			PackageInfo thisAppInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// Adding the own package keeps this app out of its own list.
			packageNames.add(thisAppInfo.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Clearing first makes each call replace the contents; a null list leaves the adapter empty.
	 */
	public final void updateList(List objects) {
		clear();



			List packageOrderedEntries = new ArrayList();
			
			if (objects != null) { 
			String previousPackageName = ""; 
			
			for (Iterator itr = objects.iterator(); itr.hasNext();) {
				
				AppEntry ae = (AppEntry) itr.next();
				// Starts from the previous match, which is either the empty string or a listed
				// name. Example with packageNames [x] and entries a, x, b: a keeps the empty
				// string and stays, x matches and is dropped, b starts from x, finds no match and
				// stays.
				String packageName = previousPackageName;				
				for (Iterator nameItr = packageNames.iterator(); nameItr.hasNext();) {
					String name = (String) nameItr.next();
					if (ae.getPackageName().equals(name)) {
						packageName = name;
						break;
					}
				}

				// entries whose package is in packageNames are left out
				if (!packageName.equals(ae.getPackageName())) { 
					packageOrderedEntries.add(ae);
				}
				previousPackageName = packageName; 
			}

			// Indices folded into an earlier entry; only the keys are read. The loop counters are
			// Integer, so they match these boxed keys.
			Map removeMap = new HashMap();
			for (Integer i = 0; i < packageOrderedEntries.size(); i++) {
				// Folded entries are skipped. Each surviving entry first records its own activity
				// name and excluded flag in its own map.
				if (removeMap.containsKey(i))
					continue;

				((AppEntry) packageOrderedEntries.get(i)).putComponentState(
						((AppEntry) packageOrderedEntries.get(i))
								.getResolveInfo().activityInfo.name,
						((AppEntry) packageOrderedEntries.get(i))
								.isExcluded());
				// Every later entry of the same package adds its activity and flag to the first
				// entry and is marked folded. Example: entries p/A, q/B, p/C give two rows, with p
				// holding A and C and q holding B.
				for (Integer j = i + 1; j < packageOrderedEntries.size(); j++) {
					if (((AppEntry) packageOrderedEntries.get(i))
							.getPackageName().equals(
									((AppEntry) packageOrderedEntries.get(j))
											.getPackageName())) {

						((AppEntry) packageOrderedEntries.get(i))
								.putComponentState(
										((AppEntry) packageOrderedEntries
												.get(j)).getResolveInfo()
												.activityInfo.name, // name
										((AppEntry) packageOrderedEntries
												.get(j)).isExcluded());


						removeMap.put(j, null);

					}
				}

				// Only the first entry of each package is added, in order of first appearance.
				add(packageOrderedEntries.get(i));

			}
		}

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(LayoutRes.appListItemLayout, parent,
					false);
			view.setOnClickListener(null);
		}

		final AppEntry item = (AppEntry) getItem(position);

		ImageView image = (ImageView) view.findViewById(ViewRes.appIcon);
		image.setImageDrawable(item.getIcon());

		TextView label = (TextView) view.findViewById(ViewRes.appLabel);

		label.setText(item.getLabel());

		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(ViewRes.appProgress);
		TextView stateView = (TextView) view.findViewById(ViewRes.appState);

		// Queries the PackageManager on every bind, so a redraw after notifyDataSetChanged shows
		// the current setting.
		if (item.isComponentEnabled()) {
			stateView.setBackgroundResource(DrawableRes.enabledStateBackground);
			stateView.setText(StringRes.enabledStateText);
		} else {
			stateView.setBackgroundResource(DrawableRes.disabledStateBackground);			
			stateView.setText(StringRes.disabledStateText);
		}
		if (item.isBusy()) {
			progressBar.setVisibility(View.VISIBLE);
		} else
			progressBar.setVisibility(View.GONE);

		// A new listener is set on each bind because recycled views move between items.
		stateView.setOnClickListener(new AppToggleClickListener(this, item));

		return view;
	}

	/**
	 * Queues the toggle of one component (name to flag) for this entry on the single worker
	 * thread.
	 */
	public final void startEntryTask(final AppEntry ae,
			final Map.Entry<String, Boolean> e) {
		executor.execute(new ComponentToggleTask(this, e, ae));
	}

}
