/*
 * Click handler that leaves the DIY detail view on the shared EditModeTabHost: it hides the title,
 * shows the tab bar and switches the host back to the "DIY" tab.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * The back arrow of a DIY setting's title: hides the title, shows the tabs again and goes back to
 * the DIY tiles.
 */
final class DetailClickListener implements View.OnClickListener {
    private final EditModeTabHost host;

    DetailClickListener(EditModeTabHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.detailText.setVisibility(View.GONE);
        host.tabWidgetView.setVisibility(View.VISIBLE);
        host.switchToDiy("DIY");
    }
}
