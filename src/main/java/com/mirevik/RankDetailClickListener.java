package com.mirevik;

import android.view.View;

/**
 * Opens the app details screen for the item of a row, from the row or its detail button.
 */
final class RankDetailClickListener implements View.OnClickListener {
	RankDetailClickListener(RankAdapter adapter, AppUsageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	private final AppUsageItem item;
	final RankAdapter adapter;

	@Override
	public final void onClick(View view) {
		ConsumptionRankActivity.openAppDetails(adapter.activity, item.getPackageName());
	}
}
