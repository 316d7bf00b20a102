/*
 * When MainActivity's search icon is tapped, starts SearchActivity with a plain intent that
 * carries no data.
 */
package com.example.hotword;

import android.content.Intent;
import android.view.View;

final class MainSearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}

}
