/*
 * On dialog click, starts ChooseLockPattern with request code 1102.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.DialogInterface;

import com.elneren.maxlauncher.locker.ChooseLockPattern;

final class LockPatternDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final int code;

    LockPatternDialogListener(Context context) {
        // The code is always 101, so the switch in onClick always takes its single case.
        this.code = 101;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (code) {
            case 101:
                // The value 1102 is passed unchanged to ChooseLockPattern.start.
                ChooseLockPattern.start(context, 1102);
                break;
        }
    }
}
