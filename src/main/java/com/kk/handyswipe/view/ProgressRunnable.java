/*
 * Animates the tool panel's memory bar after a clean. Each run moves progressStep one step and
 * reposts itself: down to zero, then, after memory is sampled again, up to the new used
 * percentage. It then broadcasts a toast with the gain. All state lives in ToolPanel fields shared
 * with ToolClickListener.
 */
package com.kk.handyswipe.view;

import android.content.Intent;

import com.kk.handyswipe.util.SwipeUtils;

final class ProgressRunnable implements Runnable{

	@Override
	public final void run() {
		final int toastAmount;
		
		// Integer division: with 75% free the delay is 500 / 25 = 20 ms per step.
		long delay =(long) (500 / (100-panel.progressPercent)); 

		if(panel.progressStep == 100||panel.countingDown){
			panel.countingDown = true;
			panel.progressStep--;
		}
		
		// Memory is sampled at the bottom of the sweep, after the clean thread has had time to
		// work.
		if(panel.progressStep == 0){
			panel.progressPercent = (int)((float)SwipeUtils.getAvailableMemory(panel.getContext())/SwipeUtils.getTotalMemory()*100);
			panel.currentMemory =SwipeUtils.getAvailableMemory(panel.getContext())/1024;
		}
		
		// At -1 the direction flips to upward and the step goes back to 0.
		if(panel.progressStep == -1||!panel.countingDown){
			panel.countingDown = false;
			panel.progressStep++;
		}

		// Keeps reposting itself, each step delay ms later, until the step passes the new used
		// level; the UI thread is free between steps.
		if(panel.progressStep <= 100 - panel.progressPercent){
			panel.memoryBar.setProgress(panel.progressStep);
			panel.memoryBar.postDelayed(this, delay);
			
		} else {
			panel.countingDown = true;
			panel.refreshing = false;
			panel.progressStep = 0;

			Intent toastIntent = new Intent();
			toastIntent.setAction("com.kk.handyswipe.actin_show_toast");
			// The gain is the new available amount minus the click-time baseline, both divided by
			// 1024; zero or less is sent as -1.
			toastAmount = (int) (panel.currentMemory - panel.baselineMemory);
			toastIntent.putExtra("toast_content", String.valueOf(toastAmount > 0 ? toastAmount : -1));
			panel.getContext().sendBroadcast(toastIntent);
            
			panel.baselineMemory = panel.currentMemory;
		}

	}

	final ToolPanel panel;

	ProgressRunnable(ToolPanel toolpanel) {
		panel = toolpanel;
		
	}

}
