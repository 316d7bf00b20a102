/*
 * A multiple-choice list of the model's apps, filtered and sorted by title. start builds the
 * intent with the title, the preselected components and the exclusion string. onCreate copies the
 * model's app list under its lock, drops excluded packages, sorts, and checks the preselected
 * rows. OK gathers checked rows by position, lets putResult write them and finishes with
 * RESULT_OK. Subclasses can change the first checks through isSelected and the result through
 * putResult.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Chooses apps from all launchable ones but those left out, by label, with those given checked
 * already. OK gives the chosen ones back in "intent_key_apps".
 */
public class ChoseAppsActivity extends Activity implements View.OnClickListener {
    protected static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_SELECTED = "extra_selected";
    static final String EXTRA_EXCLUDED = "extra_excluded";
    protected static final String EXTRA_APPS = "intent_key_apps";

    /**
     * Sorted apps, filled once in onCreate; index i is list row i, so checked positions map back
     * here.
     */
    final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private ListView listView;

    /** Starts the chooser for a result, with the given components checked. */
    static void startForResult(Activity activity, ArrayList<ComponentName> selected, String title,
            int requestCode) {
        // Passes null exclusions, so every app is offered.
        start(activity, selected, null, title, requestCode);
    }

    /**
     * Starts the chooser for a result, with the given components checked and the apps of the
     * excluded packages (each followed by ";", as the hidden apps are kept; null for none) left out.
     */
    static void start(Activity activity, ArrayList<ComponentName> selected, String excluded, String title,
            int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class)
                .putExtra(EXTRA_TITLE, title).putParcelableArrayListExtra(EXTRA_SELECTED, selected)
                .putExtra(EXTRA_EXCLUDED, excluded), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps);
        ((TextView) findViewById(R.id.chooser_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        LauncherModel model = AppContext.getInstance().getModel();
        String excluded = getIntent().getStringExtra(EXTRA_EXCLUDED);
        // Copying under the list's lock keeps this loop in step with writers that take the same
        // lock.
        synchronized (model.appList) {
            for (AppInfo app : (ArrayList<AppInfo>) model.appList.allApps) {
                // A substring match of "package;" against the exclusion string, the same test used
                // for hidden apps; e.g. "com.a;" leaves out com.a's apps.
                if (excluded == null || !excluded.contains(app.componentName.getPackageName() + ";")) {
                    apps.add(app);
                }
            }
        }
        // Sorted before labels and checks are built, so list positions match indices into apps.
        Collections.sort(apps, new AppTitleComparator());
        ArrayList<String> labels = new ArrayList<String>();
        for (AppInfo app : apps) {
            labels.add(app.title);
        }
        listView = (ListView) findViewById(R.id.chooser_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < apps.size(); i++) {
            // isSelected reads the extra anew for each app, so n apps with m preselected cost
            // about n x m comparisons.
            listView.setItemChecked(i, isSelected(apps.get(i)));
        }
        findViewById(R.id.chooser_ok).setOnClickListener(this);
    }

    /** Whether an app starts checked. */
    protected boolean isSelected(AppInfo app) {
        ArrayList<ComponentName> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        // A missing extra means nothing starts checked.
        return selected != null && selected.contains(app.componentName);
    }

    /** Puts the chosen apps in the result: their components. */
    protected void putResult(Intent result, ArrayList<AppInfo> chosen) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (AppInfo app : chosen) {
            components.add(app.componentName);
        }
        // Components go out in the sorted list's order.
        result.putParcelableArrayListExtra(EXTRA_APPS, components);
    }

    @Override
    public void onClick(View v) {
        ArrayList<AppInfo> chosen = new ArrayList<AppInfo>();
        // Checked state is kept by position; rows never reorder after onCreate, so position i is
        // apps.get(i).
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < apps.size(); i++) {
            // Positions never touched read as false.
            if (checked.get(i)) {
                chosen.add(apps.get(i));
            }
        }
        Intent result = new Intent();
        putResult(result, chosen);
        // Leaving by back skips this, so the caller gets RESULT_CANCELED.
        setResult(RESULT_OK, result);
        finish();
    }
}
