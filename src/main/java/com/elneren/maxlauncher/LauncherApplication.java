/*
 * Keeps the running Application reachable statically and sets up AppContext once each superclass
 * onCreate has run.
 */
package com.elneren.maxlauncher;

import android.content.Context;

/**
 * The app's Application. Its superclasses are the bundled parts' own Application classes, so each
 * of their onCreate runs too.
 */
public class LauncherApplication extends com.example.demo.Utils.MyApplication {
    private static LauncherApplication instance;

    public static LauncherApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so getInstance called before that returns null.
        instance = this;
        // Set up after super.onCreate; getContext only passes the call on to AppContext.
        AppContext.init(this);
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * The advertising id the app keeps; it keeps none, so this is null and a screen that needs the
     * id fetches it itself.
     */
    public String getCachedAdId() {
        return null;
    }
}
