package com.elneren.maxlauncher;

/**
 * The app's Application. Its superclasses are the bundled parts' own Application classes, so each
 * of their onCreate runs too.
 */
public class LauncherApplication extends com.example.demo.Utils.MyApplication {
    private static LauncherApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
    }

    public static LauncherApplication getInstance() {
        return instance;
    }

    /** The advertising id kept from an earlier run: none, as this build has no id service. */
    public String getCachedAdId() {
        return null;
    }
}
