/*
 * Helpers the tools' tests share, all acting on the Robolectric application that context returns.
 * installApp and runProcesses fill the shadow package and activity managers before a tool starts.
 * startTool launches a tool through a launcher intent that the manifest must resolve. waitFor
 * advances the main looper in steps until a condition holds.
 */
package com.mirevik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** What the tools' tests share: apps, running processes and starting a tool as the launcher does. */
final class ToolsTestSupport {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app, with an APK file; a system app carries FLAG_SYSTEM. */
    static ApplicationInfo installApp(String pkg, CharSequence label, boolean system) throws IOException {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        // The process name equals the package, just as runProcesses uses the name as each
        // process's only package.
        packageInfo.applicationInfo.processName = pkg;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // sourceDir names a real, empty file, deleted when the JVM exits.
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        packageInfo.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
        // Returned so a caller can attach it to other components, as StartupFragmentTest does for
        // a receiver.
        return packageInfo.applicationInfo;
    }

    /** Makes processes of the given names, with pids from firstPid on, the running ones. */
    static void runProcesses(int firstPid, String... names) {
        ArrayList<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : names) {
            // Pids count up from firstPid, so runProcesses(101, "a", "b") gives 101 and 102; each
            // process lists only its own name as its package.
            processes.add(new ActivityManager.RunningAppProcessInfo(name, firstPid + processes.size(),
                    new String[] { name }));
        }
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(processes);
    }

    /**
     * Starts a tool as the tools notification starts a configured tool: a launcher intent for its
     * component, which the manifest must declare.
     */
    static <T extends Activity> T startTool(Class<T> type) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(context(), type));
        // Fails here if the manifest does not declare the tool for the launcher intent, before the
        // activity is built.
        assertNotNull(context().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, letting background work and delayed posts happen, until done. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 300 rounds, each a 5 ms real sleep and 50 ms of looper time, so 15 seconds of
        // looper time in all; the real sleep lets background threads post.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }
}
