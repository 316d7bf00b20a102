/*
 * Checks an entry against the stored guest password and closes with RESULT_OK on a match. start
 * passes the request code, an optional title and an optional prompt as extras, and onCreate uses
 * them to set the title and pick the message: the given prompt, or the PIN or pattern text chosen
 * by the request code. A wrong entry only changes the message, as PatternInputActivity has already
 * cleared the cells.
 */
package com.elneren.maxlauncher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Asks for the guest-mode password, a PIN (request 1105) or a pattern (1106), and ends with
 * RESULT_OK once it is entered right; a wrong entry is refused and may be tried again.
 */
public class UnlockPatternActivity extends PatternInputActivity {
    static final int REQUEST_PIN = 1105;
    private static final String EXTRA_REQUEST = "extra_unlock_request";
    private static final String EXTRA_TITLE = "extra_unlock_title";
    private static final String EXTRA_PROMPT = "extra_unlock_prompt";

    /** Opens the screen for a result; a given title or prompt replaces the default one. */
    public static void start(Activity activity, int requestCode, CharSequence title, CharSequence prompt) {
        // The request code also goes in as an extra, since the started activity has no other way
        // to read it; a null title or prompt reads back as null and leaves the default.
        Intent intent = new Intent(activity, UnlockPatternActivity.class).putExtra(EXTRA_REQUEST, requestCode)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_PROMPT, prompt);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getCharSequenceExtra(EXTRA_TITLE) != null) {
            setTitle(getIntent().getCharSequenceExtra(EXTRA_TITLE));
        }
        CharSequence prompt = getIntent().getCharSequenceExtra(EXTRA_PROMPT);
        if (prompt != null) {
            message.setText(prompt);
        } else {
            message.setText(getIntent().getIntExtra(EXTRA_REQUEST, 0) == REQUEST_PIN
                    ? R.string.lock_enter_pin : R.string.lock_draw_to_unlock);
        }
    }

    @Override
    void onEntered(String entered) {
        // PINs and patterns are both digit strings, so one comparison covers either kind.
        if (entered.equals(SettingsPrefs.getGuestPassword(this))) {
            setResult(RESULT_OK);
            finish();
        } else {
            message.setText(R.string.lock_wrong_pattern);
        }
    }
}
