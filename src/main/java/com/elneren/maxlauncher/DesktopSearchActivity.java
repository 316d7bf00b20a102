/*
 * Search screen where each edit of the input runs afterTextChanged, which rebuilds found from the
 * model's app list and mirrors the titles into the ListView's adapter. Because of this, row i in
 * the view is always found.get(i). A tap starts that app's intent and closes the screen.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Finds apps by label as the user types, and launches the one tapped. An empty query lists none.
 */
public class DesktopSearchActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
    private final ArrayList<AppInfo> found = new ArrayList<AppInfo>();
    private ArrayAdapter<String> adapter;

    /**
     * NEW_TASK is added because the given context need not be an Activity.
     */
    static void launch(Context context) {
        context.startActivity(new Intent(context, DesktopSearchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desktop_search);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView results = (ListView) findViewById(R.id.search_results);
        results.setAdapter(adapter);
        results.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.search_input)).addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Matching is a case-insensitive substring test in the default locale: the query "cam"
        // matches the title "Camera". Surrounding spaces are dropped, so a query of only spaces
        // counts as empty and lists nothing.
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        found.clear();
        if (query.length() > 0) {
            LauncherModel model = AppContext.getInstance().getModel();
            // allApps is read under the app list's own lock, the same one GameFolderLoadTask
            // takes.
            synchronized (model.appList) {
                for (Object item : model.appList.allApps) {
                    AppInfo app = (AppInfo) item;
                    if (app.title != null && app.title.toLowerCase(Locale.getDefault()).contains(query)) {
                        found.add(app);
                    }
                }
            }
            Collections.sort(found, new AppTitleComparator());
        }
        // found and the adapter are rebuilt together so that the positions onItemClick receives
        // stay aligned.
        adapter.clear();
        for (AppInfo app : found) {
            adapter.add(app.title);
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
        try {
            startActivity(found.get(position).intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
