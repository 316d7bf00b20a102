/*
 * Lets the user pick the apps of one drawer group. The group is named by the id in the starting
 * intent. onCreate reads the group's shown state into the check box and wires the shown row,
 * apply, cancel and list taps. It then starts a LoadAppsTask for the apps. Taps flip components in
 * selectedComponents and redraw the list. saveSelectedApps writes, through groupHelper, only the
 * chosen components still found in allApps, then the group's shown state.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elneren.maxlauncher.data.AppGroupDataHelper;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chooses a drawer group's apps: the group's apps first, then the others by label, each with a
 * check box. Apply keeps the choice and whether the group shows; cancel drops it.
 */
public class AppsDrawerGroupSelectAppsActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra with the id of the group to edit; a missing extra reads as 0.
     */
    static final String EXTRA_GROUP_ID = "extra_group_id";

    SelectAppsAdapter adapter;
    /**
     * The list prepareApps filters in place; it must be set before prepareApps runs.
     */
    ArrayList apps;
    /**
     * Components now checked; the toggle in onItemClick keeps each one at most once.
     */
    ArrayList<ComponentName> selectedComponents = new ArrayList<ComponentName>();
    AppGroupDataHelper groupHelper;
    long groupId;
    ListView listView;
    LauncherModel model;
    Drawable defaultIcon;
    /** Whether the group shows in the drawer. */
    CheckBox checkBox;
    /**
     * Every app, as given by setAllApps; starts empty. saveSelectedApps keeps only selections
     * found here, so a checked component that is not in it is dropped.
     */
    private ArrayList allApps = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_group_apps);
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        model = AppContext.getInstance().getModel();
        defaultIcon = getPackageManager().getDefaultActivityIcon();
        checkBox = (CheckBox) findViewById(R.id.group_shown);
        // State 1 means shown. For an unknown id, group() returns a fresh AppGroup, whose default
        // state then sets the box.
        checkBox.setChecked(group().state == 1);
        findViewById(R.id.group_shown_row).setOnClickListener(new ToggleCheckClickListener(this));
        findViewById(R.id.apply).setOnClickListener(new ApplyClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        adapter = new SelectAppsAdapter(this);
        listView = (ListView) findViewById(R.id.app_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        new LoadAppsTask(this).execute();
    }

    /**
     * Linear search of the stored groups by id. It falls back to a new AppGroup rather than null,
     * so callers can read its state without a check.
     */
    private AppGroup group() {
        for (AppGroup group : AppGroupDataHelper.getInstance(this).getGroups()) {
            if (group.id == groupId) {
                return group;
            }
        }
        return new AppGroup();
    }

    /** Leaves out the apps that the drawer hides. */
    void prepareApps() {
        String hidden = SettingsPrefs.getHiddenApps(this);
        for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
            // Hidden apps are one string of package names, each ending in ';', and a plain
            // substring test against "package;" decides. Every activity of a hidden package goes;
            // e.g. hidden "com.a;com.b;" removes the apps of com.b.
            if (hidden.contains(((AppInfo) iterator.next()).componentName.getPackageName() + ";")) {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            }
        }
    }

    void setAllApps(ArrayList apps) {
        allApps = apps;
    }

    /** A tap on an app puts it in the group or takes it out. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComponentName component = ((AppInfo) adapter.getItem(position)).componentName;
        // remove returns false when the component was not selected, so one call both unchecks and
        // tells whether to add; a second tap undoes the first.
        if (!selectedComponents.remove(component)) {
            selectedComponents.add(component);
        }
        // Redraws the rows so their check boxes follow selectedComponents.
        adapter.notifyDataSetChanged();
    }

    /** Keeps the chosen apps that are still installed, and whether the group shows. */
    void saveSelectedApps() {
        ArrayList<ComponentName> kept = new ArrayList<ComponentName>();
        // Looping over allApps rather than the selection writes the kept apps in allApps' order
        // and skips components no longer in it.
        for (Object app : allApps) {
            if (selectedComponents.contains(((AppInfo) app).componentName)) {
                kept.add(((AppInfo) app).componentName);
            }
        }
        groupHelper.setGroupApps(groupId, kept);
        // Groups are fetched after setGroupApps and saved back as a whole list, with only this
        // group's state changed.
        ArrayList<AppGroup> groups = groupHelper.getGroups();
        for (AppGroup group : groups) {
            if (group.id == groupId) {
                // 1 for shown, 0 for hidden, as read in onCreate.
                group.state = checkBox.isChecked() ? 1 : 0;
            }
        }
        groupHelper.saveGroups(groups);
    }
}
