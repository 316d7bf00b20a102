package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.startLauncher;
import static com.elneren.maxlauncher.LauncherTest.viewAt;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    static Launcher startWithApps(String... labels) throws Exception {
        for (String label : labels) {
            installApp("com.example." + label.toLowerCase(), label);
        }
        final Launcher launcher = startLauncher();
        waitFor(() -> launcher.model.appList.allApps.size() >= labels.length);
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the open drawer's first page shows, folders and apps, in order. */
    static ArrayList<String> drawerTitles(Launcher launcher) {
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(0);
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = page.adapter.getHeaderCount(); i < page.adapter.getCount(); i++) {
            titles.add(((ItemInfo) page.adapter.getItem(i)).title);
        }
        return titles;
    }

    /** The drawer grid's icon of an app, once the grid is laid out. */
    static View drawerIcon(Launcher launcher, String title) throws Exception {
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(launcher.appsView.getCurrentPage());
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < page.gridView.getChildCount(); i++) {
                Object tag = page.gridView.getChildAt(i).getTag();
                if (tag instanceof ItemInfo && title.equals(((ItemInfo) tag).title)) {
                    found[0] = page.gridView.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void theAllAppsButtonOpensTheDrawerWithSectionsARulerAndLaunchableApps() throws Exception {
        Launcher launcher = startWithApps("Zoo", "Mail", "Maps");
        View button = viewAt(launcher.hotseat, 2, 0);
        assertEquals("Apps", ((BubbleTextView) button).getText().toString());

        button.performClick();
        idle();
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        ArrayList<String> titles = drawerTitles(launcher);
        assertTrue(titles.indexOf("Mail") < titles.indexOf("Maps"));
        assertTrue(titles.indexOf("Maps") < titles.indexOf("Zoo"));

        // A touch on the ruler's "Z" moves the grid to the Z section, whose first app grows.
        AppsPageView page = (AppsPageView) launcher.appsView.getChildAt(0);
        com.elneren.maxlauncher.widget.RulerView ruler = launcher.appsTabHost.ruler;
        float slot = ruler.getHeight() / 29f;
        touch(ruler, MotionEvent.ACTION_DOWN, 5, slot * 28.5f);
        touch(ruler, MotionEvent.ACTION_UP, 5, slot * 28.5f);
        assertEquals("Zoo", page.adapter.selectedItem.title);

        drawerIcon(launcher, "Mail").performClick();
        idle();
        assertEquals("com.example.mail",
                shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        launcher.onBackPressed();
        assertNull(launcher.appsPanel);
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());

        context().sendBroadcast(new Intent("com.elneren.maxlauncher.ACTION_ALL_APPS"));
        idle();
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
    }

    @Test
    public void aStartIntentWithTheExtraOpensTheDrawer() throws Exception {
        installApp("com.example.mail", "Mail");
        Intent intent = new Intent(context(), Launcher.class).putExtra("EXTRA_IS_START_ALL_APPS", true);
        final Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        waitFor(() -> launcher.workspace.getPageCount() > 0 && drawerTitles(launcher).contains("Mail"));
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
    }
}
