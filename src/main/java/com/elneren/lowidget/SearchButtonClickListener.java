/*
 * Gives haptic feedback and opens the launcher's search over all its apps. It needs the bar's
 * context to be the launcher activity itself, since that context is cast directly.
 */
package com.elneren.lowidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.elneren.maxlauncher.Launcher;

final class SearchButtonClickListener implements View.OnClickListener
{

	final SearchBarWidget owner;
	SearchButtonClickListener(SearchBarWidget searchBarWidget) 
	{
		this.owner = searchBarWidget;
	}

	@Override
	public final void onClick(View view) {
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Launcher launcher=(Launcher)owner.context;
		launcher.openSearch(launcher.getModel().appList.allApps);
	}
}
