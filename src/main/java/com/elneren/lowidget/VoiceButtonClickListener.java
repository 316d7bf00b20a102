/*
 * Gives haptic feedback and starts the bar's voice search, which handles its own launch failures
 * and shows its own toasts.
 */
package com.elneren.lowidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class VoiceButtonClickListener implements View.OnClickListener
{

	final SearchBarWidget owner;
	VoiceButtonClickListener(SearchBarWidget searchBarWidget) 
	{
		this.owner = searchBarWidget;
	}

	@Override
	public final void onClick(View view) 
	{
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		owner.startVoiceSearch();
	}
}
