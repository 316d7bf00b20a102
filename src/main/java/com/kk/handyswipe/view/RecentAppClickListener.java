/*
 * Passes each click on a recent-app label or button to RecentAppsPanel.onItemClick, together with
 * the owning panel.
 */
package com.kk.handyswipe.view;

import android.view.View;

final class RecentAppClickListener implements View.OnClickListener {

	RecentAppClickListener(RecentAppsPanel recentAppsPanel) {
		panel = recentAppsPanel;
	}

	@Override
	public final void onClick(View v) {
		RecentAppsPanel.onItemClick(panel, v);
	}

	final RecentAppsPanel panel;
}
