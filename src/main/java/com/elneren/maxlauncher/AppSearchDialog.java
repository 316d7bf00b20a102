package com.elneren.maxlauncher;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The launcher's app search: a field over the apps whose label holds the typed text; a tap starts
 * the app.
 */
final class AppSearchDialog extends Dialog implements TextWatcher, AdapterView.OnItemClickListener {
    private final Launcher launcher;
    private final List<AppInfo> apps;
    private final ArrayList<AppInfo> matches = new ArrayList<AppInfo>();
    private final ArrayAdapter<String> adapter;

    AppSearchDialog(Launcher launcher, List<AppInfo> apps) {
        super(launcher);
        this.launcher = launcher;
        this.apps = new ArrayList<AppInfo>(apps);
        setContentView(R.layout.app_search);
        adapter = new ArrayAdapter<String>(launcher, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.app_search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.app_search_input)).addTextChangedListener(this);
        afterTextChanged(null);
    }

    @Override
    public void afterTextChanged(Editable text) {
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.getDefault());
        matches.clear();
        adapter.clear();
        for (AppInfo app : apps) {
            String title = String.valueOf(app.title);
            if (title.toLowerCase(Locale.getDefault()).contains(query)) {
                matches.add(app);
                adapter.add(title);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        launcher.launchIntent(matches.get(position).intent);
    }
}
