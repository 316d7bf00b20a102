/*
 * A white, centred line of text on the menu background colour, built in code; the launcher shows
 * or hides it through setVisible.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The teaching view: over the desktop, it tells how the app drawer opens. It is the launcher's
 * AppsOverlay, so the drawer's transition hides it.
 */
final class TeachingView extends TextView implements Launcher.AppsOverlay {

    TeachingView(Context context) {
        super(context);
        setText(R.string.teaching_all_apps);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.menu_background);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
