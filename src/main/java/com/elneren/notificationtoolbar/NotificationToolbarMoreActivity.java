/*
 * Builds a list of entry keys and a parallel list of labels: the five tools come first, then every
 * launcher activity as a flattened ComponentName. The saved choice, a string joined with ';',
 * fills chosen and sets the check marks. Each tap updates chosen, saves it and sends the
 * notification action to LauncherService. entries and labels must stay in the same order, because
 * one list position indexes both.
 */
package com.elneren.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.maxlauncher.LauncherService;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "more" screen of the tools notification: every tool and every app, with a check on those in
 * the notification. A tap adds or removes one, up to the five slots, and the notification is
 * rebuilt.
 */
public class NotificationToolbarMoreActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String TOOL_BOOST = "tool_boost";
    public static final String TOOL_WIFI = "tool_wifi";
    public static final String TOOL_DATA = "tool_data";
    public static final String TOOL_FLASHLIGHT = "tool_flashlight";
    public static final String TOOL_ALL_APPS = "tool_all_apps";
    /**
     * The most entries the notification holds; a tap that would go past it is refused.
     */
    private static final int SLOTS = 5;

    /**
     * Tool keys, in the same order as the labels built in onCreate; app keys are appended after
     * them.
     */
    private final List<String> entries = new ArrayList<String>(
            Arrays.asList(TOOL_BOOST, TOOL_WIFI, TOOL_DATA, TOOL_FLASHLIGHT, TOOL_ALL_APPS));
    /**
     * Keys in the order they were picked, which is also the order they are saved in.
     */
    private final List<String> chosen = new ArrayList<String>();
    private ListView list;

    public static void start(Context context) {
        // NEW_TASK allows starting from a context that is not an activity.
        context.startActivity(new Intent(context, NotificationToolbarMoreActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> labels = new ArrayList<String>(Arrays.asList(getString(R.string.lo_switch_boost),
                getString(R.string.switcher_wifi), getString(R.string.lo_switch_apnswitch),
                getString(R.string.lo_switch_torch), getString(R.string.lo_switch_all_apps)));
        Intent appsIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(appsIntent, 0)) {
            entries.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString());
            labels.add(info.loadLabel(getPackageManager()).toString());
        }
        // Empty pieces are skipped, such as the single piece an empty saved string splits into.
        for (String item : PreferenceStore.SettingsPrefs.getToolsNotifyItems(this).split(";")) {
            if (!item.isEmpty()) {
                chosen.add(item);
            }
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < entries.size(); i++) {
            // A saved key with no matching entry stays in chosen and takes up a slot, but checks
            // no row.
            list.setItemChecked(i, chosen.contains(entries.get(i)));
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String entry = entries.get(position);
        // If remove returns true, the entry was chosen and is now dropped. Otherwise the entry is
        // added, provided a slot is free.
        if (!chosen.remove(entry)) {
            if (chosen.size() >= SLOTS) {
                // The list has already toggled the check mark on the tap, so a refused sixth pick
                // has to be unchecked by hand.
                list.setItemChecked(position, false);
                return;
            }
            chosen.add(entry);
        }
        // Example: chosen [tool_boost, tool_wifi] is saved as "tool_boost;tool_wifi". The choice
        // is saved before the service is asked to act.
        PreferenceStore.SettingsPrefs.setToolsNotifyItems(this, TextUtils.join(";", chosen));
        startService(new Intent(this, LauncherService.class)
                .setAction("com.elneren.maxlauncher.LauncherService.ACTION_NOTIFICATION")
                .putExtra("extra_tools_notify_operation", 8));
    }
}
