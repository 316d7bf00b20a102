/*
 * A variant of the app chooser that works with packages: start passes the packages to preselect,
 * isSelected marks an app checked when its package is listed, and putResult sends back the package
 * of every chosen app under EXTRA_APPS. The result arrives with REQUEST_CHOSE_ITEMS.
 */
package com.elneren.maxlauncher.hide;

import android.app.Activity;
import android.content.Intent;

import com.elneren.maxlauncher.AppInfo;
import com.elneren.maxlauncher.ChoseAppsActivity;

import java.util.ArrayList;

/**
 * Chooses apps by package, such as the apps the drawer hides: those of the given packages
 * (";"-joined) start checked, and the chosen packages come back in "intent_key_apps".
 */
public class ChoseCustomItemActivity extends ChoseAppsActivity {
    /** The request code of its result. */
    public static final int REQUEST_CHOSE_ITEMS = 33;
    private static final String EXTRA_PACKAGES = "extra_packages";

    public static void start(Activity activity, String packages, String title) {
        activity.startActivityForResult(new Intent(activity, ChoseCustomItemActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_PACKAGES, packages),
                REQUEST_CHOSE_ITEMS);
    }

    @Override
    protected boolean isSelected(AppInfo app) {
        String packages = getIntent().getStringExtra(EXTRA_PACKAGES);
        // The package is matched with its ";", so the given string must end every package with
        // one, the last included.
        return packages != null && packages.contains(app.componentName.getPackageName() + ";");
    }

    @Override
    protected void putResult(Intent result, ArrayList<AppInfo> chosen) {
        ArrayList<String> packages = new ArrayList<String>();
        for (AppInfo app : chosen) {
            packages.add(app.componentName.getPackageName());
        }
        result.putStringArrayListExtra(EXTRA_APPS, packages);
    }
}
