/*
 * Handles both the OK and Cancel buttons of the trigger-area dialog: OK saves the selection, then
 * either button clears the live mask, tears down the SwipeManager and broadcasts a restart action
 * before dismissing.
 */
package com.kk.handyswipe.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class AreaClickListener implements DialogInterface.OnClickListener {
    final TriggerAreaDialog dialog;
    AreaClickListener(TriggerAreaDialog outer) { dialog = outer; }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE){
	        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(dialog.getContext());
	    	p.edit().putString("trigger_area_position", dialog.selectedAreas.toString()).commit();
        }
        // Cancel skips the save, so the stored preference keeps its earlier value while the mask
        // is still reset to 0; afterwards the dialog's selection and helper are both null.
        dialog.selectedAreas = null;
        dialog.helper.setTriggerEdges(0);
        dialog.helper.disable();
        dialog.helper.destroy();
        dialog.helper = null;
        final Intent intent = new Intent();
        intent.setAction("com.kk.handyswipe.action_restart_switch");
        dialog.getContext().sendBroadcast(intent);
    	d.dismiss();
    }
}
