package com.mirevik;

import android.view.View;

/**
 * Opens the app details screen for the item of the clicked row.
 */
final class RankRowClickListener implements View.OnClickListener {
	RankRowClickListener(RankAdapter a, AppUsageItem i) {
		adapter = a;
		item = i;
	}

	private final AppUsageItem item;
	final RankAdapter adapter;

	@Override
	public final void onClick(View view) {
		ConsumptionRankActivity.openAppDetails(adapter.activity, item.getPackageName());
	}
}
