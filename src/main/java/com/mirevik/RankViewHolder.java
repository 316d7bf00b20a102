/*
 * Holds the views of one ranking row so that RankAdapter can rebind a recycled row without looking
 * them up again. All the views stay null until getView fills them.
 */
package com.mirevik;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class RankViewHolder {
	final ConsumptionRankActivity activity;

	View view;
	ImageView icon;
	TextView label;
	ProgressBar progressBar;
	ImageButton button;

	RankViewHolder(ConsumptionRankActivity a) {
		activity = a;
		view = null;
		icon = null;
		label = null;
		progressBar = null;
		button = null;
	}
}
