/*
 * Keeps the dialog's selection string in step with each checkbox toggle and at once applies the
 * resulting edge mask, so the trigger areas show live while the dialog is open.
 */
package com.kk.handyswipe.view;

import android.content.DialogInterface;

final class AreaChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final TriggerAreaDialog dialog;
    AreaChoiceListener(TriggerAreaDialog outer) { dialog = outer; }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    	if(isChecked){
    		// Checking appends a comma and the value, so "" becomes ",A"; unchecking below removes
    		// every occurrence of the value text but leaves its comma.
    		dialog.selectedAreas += ("," + dialog.values[which].toString());
    	}
    	else {
    		dialog.selectedAreas = dialog.selectedAreas.replace(dialog.values[which].toString(), "");
    	}
        // area mask: 7 = both areas, 3 = first area only, 5 = second area only
        int mask = 0;
		String d = dialog.selectedAreas;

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
