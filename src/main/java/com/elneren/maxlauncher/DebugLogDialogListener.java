/*
 * Handles the confirm button of the debug-notice dialog; onClick does nothing, so pressing it just
 * dismisses the dialog.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

final class DebugLogDialogListener implements DialogInterface.OnClickListener {
    final DebugLogPreferenceListener owner;

    DebugLogDialogListener(DebugLogPreferenceListener owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
