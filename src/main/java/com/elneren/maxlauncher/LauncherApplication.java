package com.elneren.maxlauncher;

import android.content.Context;

/**
 * The app's Application. Its superclasses are the bundled parts' own Application classes, so each
 * of their onCreate runs too.
 */
public class LauncherApplication extends com.example.demo.Utils.MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
