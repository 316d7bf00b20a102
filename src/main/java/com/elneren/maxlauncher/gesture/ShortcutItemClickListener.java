/*
 * Starts the shortcut-creating activity behind the tapped row and waits for a result.
 * AppChooserActivity.onActivityResult receives the created shortcut under requestCode and stores
 * it.
 */
package com.elneren.maxlauncher.gesture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ShortcutItemClickListener implements
		AdapterView.OnItemClickListener {
	final AppChooserActivity activity;

	ShortcutItemClickListener(AppChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = this.activity.shortcutAdapter
				.getShortcutIntent(position);
		this.activity.startActivityForResult(intent, AppChooserActivity.requestCode);
	}
}
