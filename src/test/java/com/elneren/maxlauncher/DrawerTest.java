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

    /** Drags a view to the middle of another view, or of a cell of a desktop page. */
    static void dragTo(Launcher launcher, int x, int y) {
        idle();
        touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(launcher.dragLayer, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static int[] centerOf(Launcher launcher, View view) {
        idle();
        int[] pos = launcher.dragController.positionInDragLayer(view);
        return new int[] { pos[0] + view.getWidth() / 2, pos[1] + view.getHeight() / 2 };
    }

    static int[] cellCenter(Launcher launcher, CellLayout page, int x, int y) {
        int[] pos = launcher.dragController.positionInDragLayer(page);
        return new int[] { pos[0] + page.getPaddingLeft() + x * page.getCellWidth() + page.getCellWidth() / 2,
                pos[1] + page.getPaddingTop() + y * page.getCellHeight() + page.getCellHeight() / 2 };
    }

    @Test
    public void dragsPutDrawerAppsOnTheDesktopMoveAndRemoveIconsAndReachTheTargets() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps");
        CellLayout page = LauncherTest.page(launcher, 0);
        launcher.showAllApps(false, DrawerPage.Applications, true);

        // A drawer app dropped on a desktop cell: the drawer closes, the store and the cell hold it.
        drawerIcon(launcher, "Mail").performLongClick();
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
        int[] cell = cellCenter(launcher, page, 2, 1);
        dragTo(launcher, cell[0], cell[1]);
        assertNull(launcher.appsPanel);
        View mail = viewAt(page, 2, 1);
        assertEquals("Mail", ((BubbleTextView) mail).getText().toString());
        ItemInfo stored = LauncherModel.loadAllItems(context()).get(0);
        assertEquals(2, stored.cellX);

        // The desktop icon moves to another cell, in the store too.
        mail.performLongClick();
        cell = cellCenter(launcher, page, 0, 3);
        dragTo(launcher, cell[0], cell[1]);
        assertEquals(mail, viewAt(page, 0, 3));
        stored = LauncherModel.loadAllItems(context()).get(0);
        assertEquals(0, stored.cellX);
        assertEquals(3, stored.cellY);

        // Info and edit show only for drawer drags: info opens the app's details page, edit hands
        // the app to its editor; the drawer comes back.
        launcher.showAllApps(false, DrawerPage.Applications, true);
        drawerIcon(launcher, "Maps").performLongClick();
        InfoDropTarget info = (InfoDropTarget) launcher.findViewById(R.id.info_target);
        int[] target = centerOf(launcher, info);
        dragTo(launcher, target[0], target[1]);
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        drawerIcon(launcher, "Maps").performLongClick();
        target = centerOf(launcher, launcher.findViewById(R.id.edit_target));
        dragTo(launcher, target[0], target[1]);
        ArrayList<ItemInfo> edited = DebugLogger.getLauncherHelper(null, ContainerType.APPS_CUSTOMIZE).items;
        assertEquals("Maps", edited.get(edited.size() - 1).title);
        launcher.onBackPressed();

        // Dropped on the delete target, a desktop icon leaves the desktop and the store.
        mail.performLongClick();
        target = centerOf(launcher, launcher.findViewById(R.id.delete_target));
        dragTo(launcher, target[0], target[1]);
        assertNull(viewAt(page, 0, 3));
        assertTrue(LauncherModel.loadAllItems(context()).isEmpty());
    }

    @Test
    public void longPressingSearchOpensTheDesktopSearchWhichFindsAppsByLabel() throws Exception {
        Launcher launcher = startWithApps("Mail", "Maps", "Zoo");
        launcher.findViewById(R.id.search_button).performLongClick();
        Intent intent = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(DesktopSearchActivity.class.getName(), intent.getComponent().getClassName());

        DesktopSearchActivity search = Robolectric.buildActivity(DesktopSearchActivity.class, intent).setup().get();
        android.widget.EditText input = (android.widget.EditText) search.findViewById(R.id.search_input);
        android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.search_results);
        input.setText("MA");
        assertEquals("Mail", results.getAdapter().getItem(0));
        assertEquals("Maps", results.getAdapter().getItem(1));
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            assertTrue(results.getAdapter().getItem(i).toString().toLowerCase().contains("ma"));
        }
        input.setText(" ");
        assertEquals(0, results.getAdapter().getCount());
        input.setText("zo");
        results.performItemClick(null, 0, 0);
        assertEquals("com.example.zoo",
                shadowOf(search).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anOpenDrawerFollowsInstalledAndRemovedPackages() throws Exception {
        final Launcher launcher = startWithApps("Mail");
        launcher.showAllApps(false, DrawerPage.Applications, true);

        installApp("com.example.news", "News");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.news")));
        waitFor(() -> drawerTitles(launcher).contains("News"));

        shadowOf(context().getPackageManager()).removePackage("com.example.mail");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.mail")));
        waitFor(() -> !drawerTitles(launcher).contains("Mail"));
    }
}
