/*
 * Runs one activity of the app under Robolectric with native graphics on a 360x640 dp screen, then
 * prints its view tree and renders it to a PNG. start works in a fixed order: it builds the intent
 * from system properties, registers the bound service, sets up the activity, runs every service it
 * started, and advances the main looper about a second. Only then does it print and draw. print
 * walks the decor view depth-first, one line per view.
 */
package com.elneren.maxlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command: starts an activity of the app under Robolectric, prints the views on
 * its screen and writes a PNG of its window. System properties: activity (a class name, by default
 * the Launcher), extras ("key=value,key=value", passed as string extras) and png (the file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowDeviceWallpaper.class)
public class ScreenRunner {

    @Test
    public void start() throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // activity property stops the run before anything is built.
        Class<? extends Activity> type = Class.forName(
                System.getProperty("activity", "com.elneren.maxlauncher.Launcher")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String extras = System.getProperty("extras", "");
        // Each pair is split at its first '=' only, so a value may itself hold '=': "mode=a=b"
        // puts extra mode with value "a=b". A pair with no '=' or nothing before it (equals <= 0)
        // is skipped, which includes the single empty piece from the default empty string.
        for (String pair : extras.split(",")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                intent.putExtra(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        // The service that an activity binds runs as the system would run it: the memory dump binds
        // the memory tracker.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MemoryTracker.class),
                Robolectric.buildService(MemoryTracker.class).create().get().onBind(null));
        // The binding above is registered before setup, so a bind made while the activity is
        // created already finds the tracker. setup takes the activity through create, start,
        // resume and visible, so its window has a size when it is read below.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Services that the activity started run as the system would run them; an IntentService
        // gets up to ten seconds for its work.
        for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            // The service class comes from the started intent's component, and it gets one start
            // command with flags 0 and start id 1. The loop keeps taking intents until the queue
            // is empty, so a service that another service starts is run too.
            Service started = Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().startCommand(0, 1).get();
            // Only an IntentService is waited for, polling every 10 ms until it stops itself or
            // 1000 polls pass (the ten seconds); other services move on at once.
            for (int i = 0; i < 1000 && started instanceof IntentService && !shadowOf(started).isStoppedBySelf(); i++) {
                Thread.sleep(10);
            }
        }
        // Background loads and animations get a second to finish.
        for (int i = 0; i < 20; i++) {
            // The real sleep gives background threads time, while idleFor moves the main looper's
            // clock 50 ms and runs what is due; 20 rounds make one simulated second.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size, so the screen qualifier fixes the PNG's
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Black stands in for a wallpaper behind a see-through window.
        bitmap.eraseColor(Color.BLACK);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        // try-with-resources closes the file even when compress throws; PNG is lossless, so the
        // quality of 100 has no effect.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
    }

    /**
     * Indents two spaces per level and adds an id only when the view has one, using its resource
     * entry name or, without an entry, the raw number. A TextView's text is quoted, and shown or
     * hidden follows isShown, which is false when the view or any ancestor is not visible.
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " id=" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " id=" + view.getId();
            }
        }
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text
                + (view.isShown() ? " shown" : " hidden"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
