/*
 * Finishes in onCreate right after super.onCreate and never sets a layout. Its only effect comes
 * from being started.
 */
package com.elneren.loscreenshot;

import android.app.Activity;
import android.os.Bundle;

/**
 * An invisible screen, started as a screenshot is taken: coming to the front, it has the system
 * close its panels over the launcher, and it finishes at once.
 */
public class HidenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
