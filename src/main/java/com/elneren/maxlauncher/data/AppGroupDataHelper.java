/*
 * Keeps the drawer's groups and each group's apps in one preferences file, through a single
 * instance built on the application context. getGroups parses the whole JSON list on every call
 * and saveGroups rewrites all of it, so any change is a read, modify and save of the full list, as
 * addGroup does. A group's apps live under their own key, "apps_" plus the group's id, so they are
 * read and written apart from the list and tie to a group only by that id.
 */
package com.elneren.maxlauncher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.elneren.maxlauncher.AppGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's groups and the apps of each, kept in the "drawer_groups" preferences file: the
 * groups as a JSON list, each group's apps as their components joined by ";".
 */
public final class AppGroupDataHelper {
    private static AppGroupDataHelper instance;
    private final SharedPreferences prefs;

    private AppGroupDataHelper(Context context) {
        prefs = context.getSharedPreferences("drawer_groups", Context.MODE_PRIVATE);
    }

    /**
     * The application context keeps the instance from holding an activity; later calls get the
     * same instance whatever context they pass.
     */
    public static synchronized AppGroupDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppGroupDataHelper(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<AppGroup> getGroups() {
        ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
        try {
            // A missing key reads as "[]", an empty list; text that is not JSON, or any entry
            // lacking one of the four fields, throws, and then no group at all is returned, not
            // just the valid ones.
            JSONArray array = new JSONArray(prefs.getString("groups", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AppGroup group = new AppGroup();
                group.id = object.getLong("id");
                group.title = object.getString("title");
                group.state = object.getInt("state");
                group.editable = object.getBoolean("editable");
                groups.add(group);
            }
        } catch (JSONException e) {
            groups.clear();
        }
        return groups;
    }

    public void saveGroups(List<AppGroup> groups) {
        JSONArray array = new JSONArray();
        try {
            for (AppGroup group : groups) {
                array.put(new JSONObject().put("id", group.id).put("title", group.title)
                        .put("state", group.state).put("editable", group.editable));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("groups", array.toString()).apply();
    }

    /** Adds a shown, editable group after the others. */
    public AppGroup addGroup(String title) {
        ArrayList<AppGroup> groups = getGroups();
        AppGroup group = new AppGroup();
        for (AppGroup other : groups) {
            // Each step keeps the larger value, so the new id ends at least one above every
            // existing id: with ids 0, 3 and 1 it is at least 4.
            group.id = Math.max(group.id, other.id + 1);
        }
        group.title = title;
        groups.add(group);
        saveGroups(groups);
        return group;
    }

    public ArrayList<ComponentName> getGroupApps(long groupId) {
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        // split drops the trailing empty piece, so "a/b;c/d;" gives two names; a piece without
        // "/", such as the one an unset key yields, makes unflattenFromString return null and is
        // skipped.
        for (String name : prefs.getString("apps_" + groupId, "").split(";")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null) {
                apps.add(component);
            }
        }
        return apps;
    }

    public void setGroupApps(long groupId, List<ComponentName> apps) {
        StringBuilder names = new StringBuilder();
        for (ComponentName component : apps) {
            // Every component is followed by ";", the form getGroupApps splits; an empty list
            // stores a string that reads back as no apps.
            names.append(component.flattenToString()).append(';');
        }
        prefs.edit().putString("apps_" + groupId, names.toString()).apply();
    }
}
