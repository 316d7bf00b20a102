package com.elneren.maxlauncher;

import android.content.DialogInterface;

final class DebugLogDialogListener implements DialogInterface.OnClickListener {
    final DebugLogPreferenceListener owner;

    DebugLogDialogListener(DebugLogPreferenceListener debuglogpreferencelistener) {
        super();
        owner = debuglogpreferencelistener;
    }

    /**
     * Does nothing. The dialog button only dismisses the notice.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
