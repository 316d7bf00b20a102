/*
 * Click handler that makes the workspace's current selection the home page. The first click on an
 * unselected view selects it, shows the label unless launcher.state is 0, and logs the choice.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.widget.TextView;

import com.elneren.maxlauncher.util.EventLogger;

final class HomeSelectListener implements View.OnClickListener {
    final Launcher launcher;
    private final TextView label;

    HomeSelectListener(Launcher launcher, TextView label) {
        this.launcher = launcher;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // A click on a view that is already selected does nothing, so home is set and logged once
        // per selection.
        if (!v.isSelected()) {
            v.setSelected(true);
            if (launcher.state != 0) {
                label.setVisibility(View.VISIBLE);
            }
            launcher.workspace.selectAsHome();
            EventLogger.logEvent("EditMode", "SelectHome");
        }
    }
}
