/*
 * Reads the dialog's comma-joined selection string and pushes the matching edge mask to its
 * SwipeManager; the dialog posts this once, 100 ms after it is built.
 */
package com.kk.handyswipe.view;

final class ApplyAreaRunnable implements Runnable {
    final TriggerAreaDialog dialog;
    ApplyAreaRunnable(TriggerAreaDialog outer) { dialog = outer; }

    @Override
    public final void run() {
        // area mask: 7 = both areas, 3 = first area only, 5 = second area only
        int mask = 0;
		String d = dialog.selectedAreas;
		// Matches use substring containment on the whole string, not on split tokens.
		if(d.contains(dialog.values[0]) && d.contains(dialog.values[1])){
			mask = 7;
		}
		else if(d.contains(dialog.values[0])){
			mask = 3;
		}
		else if(d.contains(dialog.values[1])){
			mask = 5;
		}
		dialog.helper.setTriggerEdges(mask);
    }
}
