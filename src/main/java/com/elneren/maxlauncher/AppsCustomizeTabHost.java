/*
 * Wires the drawer's ruler, page view and menu together. setup finds the children by id, gives the
 * launcher to the page view and makes this host the listener of both ruler and menu, so it must
 * run after the layout is inflated and before any touch. Ruler letters go straight to the page
 * view, and the menu's positions choose between sorting, groups and settings.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.widget.DrawerAdapter;
import com.elneren.maxlauncher.widget.OnLetterSelectedListener;
import com.elneren.maxlauncher.widget.RulerView;
import com.elneren.maxlauncher.widget.SimpleSpinner;
import com.elneren.maxlauncher.widget.SpinnerOwner;

/**
 * The app drawer: its pages, the A-Z ruler beside them and the menu over them. A touched ruler
 * letter scrolls the page to its section; the menu sorts the list, and opens the groups and the
 * drawer settings.
 */
public class AppsCustomizeTabHost extends FrameLayout implements OnLetterSelectedListener, SpinnerOwner {
    RulerView ruler;
    AppsCustomizePagedView pagedView;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        ruler = (RulerView) findViewById(R.id.apps_ruler);
        ruler.setOnLetterSelectedListener(this);
        pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        pagedView.setup(launcher, this);
        SimpleSpinner menu = (SimpleSpinner) findViewById(R.id.apps_menu);
        menu.setAdapter(new DrawerAdapter(launcher));
        menu.setOwner(this);
    }

    /** Takes the drawer settings: the A-Z bar and the background's opacity. */
    void applySettings() {
        // When the quick A-Z bar is off, the ruler is GONE, so it takes no space in the layout.
        ruler.setVisibility(SettingsPrefs.isQuickAzBarEnabled(getContext()) ? View.VISIBLE : View.GONE);
        // mutate gives this view its own drawable state, so the alpha, taken as 0 to 255, does not
        // change other views that share the same background.
        getBackground().mutate().setAlpha(SettingsPrefs.getIconBgAlpha(getContext()));
    }

    @Override
    public void onLetterSelected(String letter) {
        pagedView.scrollToLetter(letter);
    }

    /** The menu: sort by letter, newest or oldest first; the groups; the drawer settings. */
    @Override
    public void onSpinnerItemSelected(int position) {
        // Positions 0 to 2 are stored as the section mode and the pages are rebuilt to show it; 3
        // opens the groups screen; any higher position opens the drawer settings.
        if (position <= 2) {
            SettingsPrefs.setSectionMode(getContext(), position);
            pagedView.syncPages();
        } else if (position == 3) {
            // When the pro feature check reports it locked, the groups screen is not opened.
            if (ActivityUtil.isProFeatureLocked(getContext())) {
                return;
            }
            getContext().startActivity(new Intent(getContext(), AppsDrawerGroupsActivity.class));
        } else {
            DrawerPrefActivity.start(getContext());
        }
    }
}
