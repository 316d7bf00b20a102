package com.elneren.maxlauncher.theme.store;

import android.app.Activity;
import android.content.Intent;

/**
 * The themes screen, opened on one of its tabs; only its start is here.
 */
public class LOStoreTabHostActivity extends Activity {

    /** Opens the screen on a tab, e.g. "WALLPAPER". */
    public static void start(Activity activity, String tab) {
        activity.startActivity(new Intent(activity, LOStoreTabHostActivity.class).putExtra("tab", tab));
    }
}
