/*
 * Robolectric tests for launcher features beyond the basic desktop, run on a 360x640 dp screen
 * with a shadowed device wallpaper. They cover staged drawer filling, the drawer fade,
 * screenshots, the memory tracker and heap dump, dropping the static load result, settings reset,
 * a cancelled result during a drag, and promotion icons. They reuse the LauncherTest and
 * DrawerTest helpers. Apart from the drawer test, they move time only by idling the main looper,
 * so every delay they check is simulated time.
 */
package com.elneren.maxlauncher;

import static com.elneren.maxlauncher.DrawerTest.drawerIcon;
import static com.elneren.maxlauncher.DrawerTest.startWithApps;
import static com.elneren.maxlauncher.LauncherTest.addItem;
import static com.elneren.maxlauncher.LauncherTest.context;
import static com.elneren.maxlauncher.LauncherTest.installApp;
import static com.elneren.maxlauncher.LauncherTest.startLauncher;
import static com.elneren.maxlauncher.LauncherTest.viewAt;
import static com.elneren.maxlauncher.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.elneren.loscreenshot.HidenActivity;
import com.elneren.loscreenshot.util.ScreenshotPathProvider;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.theme.store.LOStoreTabHostActivity;
import com.elneren.maxlauncher.theme.store.config.ThemeConfigService;
import com.example.demo.adUtils.AppPicksConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowDeviceWallpaper.class)
public class LauncherToolsTest {

    static void idleFor(long millis) {
        // Runs every task due within millis of simulated main-looper time and advances the clock.
        // With 0, only tasks already due are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anOpenDrawerFillsAsTheModelHandsTheAppsOverARangeAtATime() throws Exception {
        for (int i = 0; i < 25; i++) {
            installApp("com.example.app" + i, "App " + i);
        }
        // The extra starts the launcher with the drawer already open.
        Intent intent = new Intent(context(), Launcher.class).putExtra("EXTRA_IS_START_ALL_APPS", true);
        // The model's loading waits while the launcher starts, and goes on once the drawer is open.
        Launcher launcher;
        // The model taken from AppContext is the one the launcher uses, so holding its app list
        // keeps the loader from handing apps over until setup has returned.
        synchronized (AppContext.getInstance().getModel().appList) {
            launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean firstRangeShown = false;
        // The 26 apps are split into ranges, and the first range the drawer shows holds 20.
        int all = 26; // the 25 apps and the launcher itself
        // Main-looper tasks are run one at a time so the intermediate state can be seen. After
        // each task the test records whether the drawer held exactly 20 apps while still loading.
        // An idle looper gets a 2 ms real sleep so the background loader can post more, for up to
        // 3000 rounds.
        for (int i = 0; i < 3000 && (launcher.appsView.allApps.size() < all || launcher.isLoading()); i++) {
            if (looper.isIdle()) {
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
            firstRangeShown |= launcher.isLoading() && launcher.appsView.allApps.size() == 20;
        }
        assertTrue(firstRangeShown);
        assertEquals(all, launcher.appsView.allApps.size());
        assertFalse(launcher.isLoading());
    }

    @Test
    public void theDrawerFadesInOverTheDesktopWhichItHidesUntilItCloses() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("pref_drawer_transition_animation", "Fade").commit();
        Launcher launcher = startLauncher();
        launcher.showAllApps(true, DrawerPage.Applications, true);
        // Right after showAllApps, the drawer has alpha 0 and a hardware layer for the fade, and
        // the desktop is still visible beneath it.
        assertEquals(0f, launcher.appsTabHost.getAlpha(), 0f);
        assertEquals(View.VISIBLE, launcher.launcherContent.getVisibility());
        assertEquals(View.LAYER_TYPE_HARDWARE, launcher.appsTabHost.getLayerType());
        idleFor(300);
        // After 300 ms the fade is done. The drawer is opaque with no layer, and the desktop is
        // hidden with its alpha left at 1.
        assertEquals(1f, launcher.appsTabHost.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, launcher.launcherContent.getVisibility());
        assertEquals(1f, launcher.launcherContent.getAlpha(), 0f);
        assertEquals(View.LAYER_TYPE_NONE, launcher.appsTabHost.getLayerType());

        launcher.onBackPressed();
        // Back makes the desktop visible again at once.
        assertEquals(View.VISIBLE, launcher.launcherContent.getVisibility());
        // Closed before its transition starts, the drawer leaves the desktop as it is.
        launcher.showAllApps(true, DrawerPage.Applications, true);
        // This back arrives before any looper time passes. The 400 ms of idling afterwards shows
        // that the transition never hides the desktop.
        launcher.onBackPressed();
        idleFor(400);
        assertEquals(View.VISIBLE, launcher.launcherContent.getVisibility());
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScreenshotSavesTheHomeScreenOverItsWallpaperAndSaysWhere() throws Exception {
        // The 720x1280 wallpaper is solid red, and native graphics mode makes the saved pixels
        // real so they can be read back.
        Bitmap wallpaper = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        WallpaperManager.getInstance(context()).setBitmap(wallpaper);
        installApp("com.example.mail", "Mail");
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        Launcher launcher = startLauncher();

        LauncherActionsTest.send(new Intent("com.elneren.maxlauncher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"));
        File[] saved = new File(ScreenshotPathProvider.getScreenshotPath()).listFiles();
        // Exactly one PNG file is written to the screenshot path, with the decor view's width.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        FileInputStream in = new FileInputStream(saved[0]);
        Bitmap shot = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(launcher.getWindow().getDecorView().getWidth(), shot.getWidth());
        // The wallpaper shows where the desktop is empty; the home screen is drawn over it.
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() - 2, shot.getHeight() / 3));
        boolean drawn = false;
        for (int y = 0; y < shot.getHeight() && !drawn; y += 4) {
            drawn = shot.getPixel(shot.getWidth() / 2, y) != Color.RED;
        }
        assertTrue(drawn);
        assertEquals("Screenshot saved in " + ScreenshotPathProvider.getScreenshotPath(),
                ShadowToast.getTextOfLatestToast());
        // After saving, the launcher starts HidenActivity.
        assertEquals(HidenActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMemoryTrackerLogsTheMemoryEveryFiveSecondsWhileItRuns() throws Exception {
        ServiceController<MemoryTracker> tracker = Robolectric.buildService(MemoryTracker.class).create();
        // The tracker logs once at create, then every 5 s. idleFor(0) gives 1 log, 5000 ms brings
        // it to 2, and a further 10000 ms to 4.
        idleFor(0);
        assertEquals(1, trackerLogs());
        idleFor(5000);
        assertEquals(2, trackerLogs());
        idleFor(10000);
        assertEquals(4, trackerLogs());
        tracker.destroy();
        // After destroy, another 10 s adds nothing, so the periodic posting stops.
        idleFor(10000);
        assertEquals(4, trackerLogs());
    }

    static int trackerLogs() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MemoryTracker")) {
            // Only INFO lines under the MemoryTracker tag that mention "java heap" are counted.
            count += item.type == Log.INFO && item.msg.contains("java heap") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theMemoryDumpWritesTheHeapAndOffersItForSharingThenFinishes() throws Exception {
        MemoryTracker tracker = Robolectric.buildService(MemoryTracker.class).create().get();
        idleFor(0);
        // This routes the dump activity's bind to this tracker instance, so the shared text must
        // equal its lastReading.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), MemoryTracker.class), tracker.onBind(null));
        Activity dump = Robolectric.buildActivity(MemoryDumpActivity.class).setup().get();
        idleFor(0);

        // The activity wraps an ACTION_SEND intent in a chooser. The heap file's URI goes in the
        // stream extra and the tracker reading in the text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri heap = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(heap.getPath().endsWith(".hprof"));
        assertEquals(tracker.lastReading, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(dump.isFinishing());
        // The activity finishes and unbinds its one connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void halfASecondAfterTheDesktopIsFirstDrawnTheLoadResultIsDropped() throws Exception {
        Launcher launcher = startLauncher();
        // The load result is held statically once the launcher has started.
        assertNotNull(Launcher.loadResult);
        launcher.workspace.getViewTreeObserver().dispatchOnDraw();
        idleFor(400);
        // It is still held 400 ms after the first draw and gone by 600 ms, so it is dropped at
        // about 500 ms.
        assertNotNull(Launcher.loadResult);
        idleFor(200);
        assertNull(Launcher.loadResult);
        // Only the first draw counts.
        Launcher.loadResult = new LoadTaskResult((byte) 0);
        launcher.workspace.getViewTreeObserver().dispatchOnDraw();
        idleFor(600);
        assertNotNull(Launcher.loadResult);
    }

    @Test
    public void afterASettingsResetTheLauncherTakesTheSettingsAgainOnItsReturn() throws Exception {
        context().getSharedPreferences(PreferenceStore.PREFS_NAME, 0).edit()
                .putInt("pref_desktop_columns", 5).commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        waitFor(() -> launcher.workspace.getPageCount() > 0);
        // The 5 columns from the stored settings reach the first page.
        assertEquals(5, LauncherTest.page(launcher, 0).getCountX());

        controller.pause();
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // The reset runs while the launcher is paused. On resume the launcher reloads and the test
        // waits for a first page of 4 columns.
        new ResetSettingsListener(settings).onClick(null, 0);
        controller.resume();
        waitFor(() -> launcher.workspace.getPageCount() > 0 && LauncherTest.page(launcher, 0).getCountX() == 4);
    }

    @Test
    public void aCancelledResultDuringADrawerDragBringsTheDrawerBack() throws Exception {
        Launcher launcher = startWithApps("Mail");
        launcher.showAllApps(false, DrawerPage.Applications, true);
        // A long click on a drawer icon starts a drag and hides the drawer.
        drawerIcon(launcher, "Mail").performLongClick();
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
        Intent chooser = new Intent(launcher, ChoseAppsActivity.class);
        launcher.startActivityForResult(chooser, 51);
        // A cancelled result for the chooser started during the drag brings the drawer back and
        // leaves spring-loaded mode.
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        DrawerTest.idle();
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        assertFalse(launcher.springLoaded);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promotionIconsAreDrawnOnTheirShapeWhileShownAndPlainWhenNot() throws Exception {
        installApp("com.example.mail", "Mail");
        ContentValues themes = new ContentValues();
        // The stored shortcut targets the theme store activity at page 0, cell (1,1). Mail at
        // (2,0) serves as the ordinary icon to compare against.
        themes.put("itemType", ItemInfo.ITEM_TYPE_SHORTCUT);
        themes.put("title", "Themes");
        themes.put("intent", new Intent().setClass(context(), LOStoreTabHostActivity.class).toUri(0));
        themes.put("container", ItemInfo.CONTAINER_DESKTOP);
        themes.put("screen", 1);
        themes.put("cellX", 1);
        themes.put("cellY", 1);
        context().getContentResolver().insert(FavoritesUris.favoritesNoNotifyUri, themes);
        addItem(ItemInfo.ITEM_TYPE_APPLICATION, "Mail", "com.example.mail", ItemInfo.CONTAINER_DESKTOP, 1, 2, 0);
        Launcher launcher = startLauncher();
        BubbleTextView theme = (BubbleTextView) viewAt(LauncherTest.page(launcher, 0), 1, 1);
        BubbleTextView mail = (BubbleTextView) viewAt(LauncherTest.page(launcher, 0), 2, 0);

        // The theme store's config says whether its icon is shown: shown until the themes are seen.
        Launcher.themeIconShown = false;
        LauncherActionsTest.send(new Intent("com.elneren.maxlauncher.ACTION_LO_THEME_ICON_CHANGE"));
        assertTrue(Launcher.themeIconShown);
        IconDrawable shown = (IconDrawable) theme.getCompoundDrawables()[1];
        // While the theme icon is shown, the shortcut's icon is drawn on the promotion shape. The
        // pixel at x 1, half way down, on the left edge, has the shape colour, and the Mail icon
        // is not an IconDrawable.
        assertEquals(context().getResources().getColor(R.color.promotion_icon_shape), shown.getBitmap().getPixel(1,
                shown.getBitmap().getHeight() / 2));
        assertFalse(mail.getCompoundDrawables()[1] instanceof IconDrawable);

        // Clearing the started services lets getNextStartedService return exactly the service
        // intent that ThemeConfigService.start sends.
        shadowOf(launcher).clearStartedServices();
        ThemeConfigService.start(launcher, false);
        Robolectric.buildService(ThemeConfigService.class, shadowOf(launcher).getNextStartedService()).create()
                .startCommand(0, 1);
        DrawerTest.idle();
        IconDrawable plain = (IconDrawable) theme.getCompoundDrawables()[1];
        // Once the config service has run, the theme icon is no longer shown, and the same pixel
        // no longer has the shape colour.
        assertTrue(plain.getBitmap().getPixel(1, plain.getBitmap().getHeight() / 2)
                != context().getResources().getColor(R.color.promotion_icon_shape));
        // The "APPS" promotion shows while the stored picks config lists picks; it touches no theme icon.
        assertFalse(AppPicksConfigService.isPicksIconEnabled(launcher));
        Files.write(new File(launcher.getFilesDir(), "app_picks_config.json").toPath(),
                "{\"picks\":[{\"pkg_name\":\"com.example.notes\"}]}".getBytes(StandardCharsets.UTF_8));
        assertTrue(AppPicksConfigService.isPicksIconEnabled(launcher));
        Launcher.picksIconShown = false;
        LauncherActionsTest.send(new Intent("com.elneren.maxlauncher.ACTION_LO_PICKS_ICON_CHANGE"));
        assertTrue(Launcher.picksIconShown);
        // Handling the picks broadcast leaves the theme shortcut's drawable as the very same
        // object.
        assertEquals(plain, theme.getCompoundDrawables()[1]);
    }
}
