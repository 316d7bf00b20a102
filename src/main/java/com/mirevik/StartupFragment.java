/*
 * The list stays hidden until the loader's first result. onActivityCreated starts loader 0, and
 * its AppListHost result goes to the adapter in onLoadFinished, which then shows the list.
 * onLoaderReset clears the adapter's data. onDestroyView shuts down that adapter's executor.
 */
package com.mirevik;

import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import java.util.List;

/**
 * The startup manager: the apps that start at boot, each with its state; a tap on the state turns
 * the app's boot receivers on or off.
 */
public class StartupFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List> {
	/** The label of the app whose boot receivers are being changed. */
	static String currentName;

	private AppListAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shown when the loaded list has no apps.
		setEmptyText(getString(StringRes.startupEmpty));
		adapter = new AppListAdapter(getActivity());
		setListAdapter(adapter);
		setListShown(false);
		// initLoader reuses an existing loader 0, for instance after a configuration change, and
		// delivers its last result instead of loading again.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onDestroyView() {
		// The adapter's toggle thread ends once its queued toggles are done; a new view gets a new
		// adapter.
		adapter.executor.shutdown();
		super.onDestroyView();
	}

	@Override
	public Loader<List> onCreateLoader(int id, Bundle args) {
		return new AppListHost(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List> loader, List data) {
		adapter.updateList(data);
		setListShown(true);
	}

	@Override
	public void onLoaderReset(Loader<List> loader) {
		adapter.updateList(null);
	}
}
