/*
 * Builds the themes screen's two lists from the package manager and acts on a tap in either.
 * showTab fills the items list and the adapter together, so one list position indexes both, and
 * the THEME tab puts a null entry first for the launcher's own theme. onItemClick reads the tab
 * field to tell which kind of row was tapped. A theme is broadcast to the launcher to apply, and a
 * wallpaper picker is started directly.
 */
package com.elneren.maxlauncher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.maxlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes screen, with a THEME tab (the launcher's own theme and the installed theme apps; a
 * tap applies one) and a WALLPAPER tab (the wallpaper pickers; a tap opens one). Extra "tab"
 * chooses the tab shown first.
 */
public class LOStoreTabHostActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    static final String EXTRA_TAB = "tab";
    static final String TAB_THEME = "THEME";
    static final String TAB_WALLPAPER = "WALLPAPER";
    /** The action that theme apps answer to. */
    static final String ACTION_THEME = "com.gau.go.launcherex.theme";

    /**
     * The tab on screen. Only showTab sets it, and onItemClick reads it to decide what a tap does.
     */
    String tab;
    /**
     * Holds one entry per list row, in adapter order. A null entry stands for the launcher's own
     * theme, which has no ResolveInfo.
     */
    final List<ResolveInfo> items = new ArrayList<ResolveInfo>();
    private ArrayAdapter<CharSequence> adapter;

    public static void start(Activity activity, String tab) {
        activity.startActivity(new Intent(activity, LOStoreTabHostActivity.class).putExtra(EXTRA_TAB, tab));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_store);
        findViewById(R.id.store_tab_theme).setOnClickListener(this);
        findViewById(R.id.store_tab_wallpaper).setOnClickListener(this);
        adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.store_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        String first = getIntent().getStringExtra(EXTRA_TAB);
        // Any extra other than "WALLPAPER", including a missing one, opens the THEME tab.
        showTab(TAB_WALLPAPER.equals(first) ? TAB_WALLPAPER : TAB_THEME);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the wallpaper tab, so also the theme tab, shows THEME.
        showTab(v.getId() == R.id.store_tab_wallpaper ? TAB_WALLPAPER : TAB_THEME);
    }

    void showTab(String tab) {
        this.tab = tab;
        // Both lists are emptied first. Showing a tab again, even the one already on screen,
        // rebuilds it from the apps installed now.
        items.clear();
        adapter.clear();
        PackageManager pm = getPackageManager();
        if (TAB_THEME.equals(tab)) {
            adapter.add(getString(R.string.theme_default));
            // The null keeps items aligned with the adapter, so position 0 is the default theme in
            // both.
            items.add(null);
            items.addAll(pm.queryIntentActivities(new Intent(ACTION_THEME), 0));
        } else {
            items.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0));
        }
        // Labels are added in items' order, skipping only the null, which already has its label.
        // With two theme apps A and B, items holds null, A, B and the adapter holds the default
        // label, A, B.
        for (ResolveInfo info : items) {
            if (info != null) {
                adapter.add(info.loadLabel(pm));
            }
        }
    }

    /** A theme is applied by the launcher (its own theme has the launcher's package); a picker opens. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo info = items.get(position);
        if (TAB_THEME.equals(tab)) {
            // The broadcast stays inside this package. The theme package is this app's own for the
            // default row and the theme app's otherwise, and the name is the row's shown label.
            sendBroadcast(new Intent("com.elneren.maxlauncher.ACTION_APPLY_THEME").setPackage(getPackageName())
                    .putExtra("EXTRA_THEME_PKG", info == null ? getPackageName() : info.activityInfo.packageName)
                    .putExtra("EXTRA_THEME_NAME", adapter.getItem(position).toString()));
        } else {
            // The chosen picker is named explicitly, so the system offers no chooser.
            startActivity(new Intent(Intent.ACTION_SET_WALLPAPER)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name));
        }
    }
}
