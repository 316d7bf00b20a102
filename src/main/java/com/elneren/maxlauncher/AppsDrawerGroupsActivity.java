/*
 * Lists the drawer's app groups. The list is reloaded from AppGroupDataHelper on every resume, so
 * changes made in the select-apps screen show on return. A new group is appended to the same list.
 * Tapping a row opens AppsDrawerGroupSelectAppsActivity with that group's id. confirmGroupToggle
 * asks before a visibility change and hands the group and its icon to a
 * GroupVisibilityClickListener. saveGroups writes the whole list and broadcasts the change.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.elneren.maxlauncher.data.AppGroupDataHelper;

import java.util.ArrayList;

/**
 * The drawer's groups: each row opens the choice of the group's apps, and its icon shows or hides
 * the group in the drawer. A title typed above adds a group.
 */
public class AppsDrawerGroupsActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Row positions index into this list, so the adapter must be notified whenever it is replaced
     * or grows.
     */
    ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
    LayoutInflater inflater;
    private GroupTabAdapter adapter;
    private EditText titleInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_groups);
        inflater = getLayoutInflater();
        titleInput = (EditText) findViewById(R.id.group_new_title);
        findViewById(R.id.group_add).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.group_list);
        adapter = new GroupTabAdapter(this, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaced on every resume, so edits stored by the select-apps screen appear on return.
        groups = AppGroupDataHelper.getInstance(this).getGroups();
        adapter.notifyDataSetChanged();
    }

    /** Adds a group with the typed title; an empty title adds none. */
    @Override
    public void onClick(View v) {
        // Trimmed, so a title of only spaces counts as empty.
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The group returned by addGroup is appended to the shown list without reloading all
        // groups.
        groups.add(AppGroupDataHelper.getInstance(this).addGroup(title));
        // Clearing the field keeps a second tap from adding the same title again.
        titleInput.setText("");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the id travels; the select-apps screen looks the group up again from stored groups.
        startActivity(new Intent(this, AppsDrawerGroupSelectAppsActivity.class)
                .putExtra(AppsDrawerGroupSelectAppsActivity.EXTRA_GROUP_ID, groups.get(position).id));
    }

    /** Asks before a group is shown or hidden in the drawer. */
    void confirmGroupToggle(Context context, AppGroup group, android.widget.ImageView icon) {
        new AlertDialog.Builder(context)
                .setTitle(group.title)
                .setMessage(group.state == 1 ? R.string.group_hide_message : R.string.group_show_message)
                .setPositiveButton(R.string.confirm, new GroupVisibilityClickListener(this, icon, group, context))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Stores the groups; the launcher hears that they changed. */
    void saveGroups(Context context) {
        // Writes the whole in-memory list, so it must hold every group, not just the changed one.
        AppGroupDataHelper.getInstance(context).saveGroups(groups);
        // Sent after saving, so receivers read the new groups.
        context.sendBroadcast(new Intent("com.elneren.maxlauncher.ACTION_GROUPS_CHANGE"));
    }
}
