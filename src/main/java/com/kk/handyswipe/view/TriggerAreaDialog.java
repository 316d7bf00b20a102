/*
 * Builds a non-cancelable multi-choice dialog for picking swipe trigger areas. The constructor
 * loads labels and values from resources, reads the saved comma-joined selection, derives the
 * initial checkbox states from it and schedules ApplyAreaRunnable to show that selection on a new
 * SwipeManager. AreaChoiceListener then edits selectedAreas and the helper as boxes change, and
 * AreaClickListener saves and tears them down on OK or Cancel.
 */
package com.kk.handyswipe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.kk.handyswipe.ArrayResources;
import com.kk.handyswipe.SwipeManager;
import com.kk.handyswipe.StringRes;

public final class TriggerAreaDialog extends AlertDialog.Builder {
	/**
	 * Package-private so the listener classes can read and rewrite it; holds chosen values, each
	 * preceded by a comma.
	 */
	String selectedAreas = new String();
	SwipeManager helper;

	private CharSequence[] labels;
	CharSequence[] values;
	private DialogInterface.OnClickListener clickListener = new AreaClickListener(this);

	public TriggerAreaDialog(Context context){
		super(context, 0);
		setCancelable(false);
		helper = new SwipeManager(getContext());
		final Resources resources = context.getResources();
		labels = resources.getStringArray(ArrayResources.optionValues);
		values = resources.getStringArray(ArrayResources.triggerAreaPositions);
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getContext());
		selectedAreas = p.getString("trigger_area_position", null);
		// Handler binds to the calling thread's Looper, so the constructor must run on a looper
		// thread such as the UI thread.
		new Handler().postDelayed(new ApplyAreaRunnable(this), 100);
		boolean[] itemFlags = computeCheckedStates();
		setTitle(StringRes.triggerAreaTitle);
		setNegativeButton(getContext().getString(StringRes.cancel), clickListener);
		setPositiveButton(getContext().getString(StringRes.ok), clickListener);
		setMultiChoiceItems(labels, itemFlags, new AreaChoiceListener(this));	
	}

	private boolean[] computeCheckedStates() {
		CharSequence[] v = values;
		int item_count = v.length;
		String d = selectedAreas;
		boolean[] itemFlags = new boolean[item_count];
		for(int i = 0; i < item_count; i++){
			// Item i starts checked when its value text appears anywhere in the saved string.
			itemFlags[i] = d.contains(v[i].toString());
		}
		return itemFlags;
	}

}
