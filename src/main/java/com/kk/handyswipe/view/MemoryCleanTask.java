/*
 * Runnable that calls SwipeUtils.cleanMemory with the tool panel's context; ToolClickListener runs
 * it on a new thread.
 */
package com.kk.handyswipe.view;

import com.kk.handyswipe.util.SwipeUtils;

final class MemoryCleanTask implements Runnable {

	@Override
	public final void run() {
		SwipeUtils.cleanMemory(panel.getContext());
	}

	
	final ToolPanel panel;

	MemoryCleanTask(ToolPanel toolpanel) {
		panel = toolpanel;
		
	}

}
