/*
 * Builds the guest password in two rounds on top of PatternInputActivity: onEntered keeps the
 * first entry in firstPattern, and a matching second entry is saved as a pattern password before
 * the screen closes with RESULT_OK. Any mismatch clears firstPattern, so the next entry counts as
 * a first drawing again.
 */
package com.elneren.maxlauncher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Sets the guest-mode pattern: drawn once, then again to confirm. A pattern shorter than four
 * cells, or a second drawing that differs, is refused and drawing starts over.
 */
public class ChooseLockPattern extends PatternInputActivity {
    static final int MIN_CELLS = 4;
    /** The first drawing, while the second is awaited. */
    String firstPattern;

    /** Opens the screen, for a result when started from an activity. */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        // An activity can take a result; any other context needs a new task to start an activity
        // and gets no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message.setText(R.string.lock_draw_pattern);
    }

    @Override
    void onEntered(String entered) {
        if (firstPattern == null) {
            // Each cell adds one digit, so the length is the number of cells used.
            if (entered.length() < MIN_CELLS) {
                message.setText(R.string.lock_pattern_too_short);
            } else {
                firstPattern = entered;
                message.setText(R.string.lock_confirm_pattern);
            }
        } else if (firstPattern.equals(entered)) {
            // true marks the password as a pattern, as isPatternPassword reads it back.
            SettingsPrefs.setGuestPassword(this, entered, true);
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            message.setText(R.string.lock_patterns_differ);
        }
    }
}
