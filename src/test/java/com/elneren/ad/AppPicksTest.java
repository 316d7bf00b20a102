/*
 * Robolectric tests for the app picks: a local ConfigServer answers from a routes file, and each
 * test points the app at it through the picks.server system property. The tests drive the
 * recommend activity, the two link openers, the config service and the picks grid fragments. They
 * step the paused main looper through waitFor until views, started activities, broadcasts or
 * server hit counts reach the expected state. Hit counts from server.count(path) show how many
 * requests the app really sent, which is how the tests check redirect limits and single tracking
 * calls.
 */
package com.elneren.ad;

import static com.elneren.maxlauncher.LauncherTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.maxlauncher.R;
import com.example.demo.Utils.PicksRepository;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.example.demo.adapter.TabPagerAdapter;
import com.example.demo.apppicks.AppPicksFragment;
import com.example.demo.ads.AdItem;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppPicksTest {
    /**
     * A new server for each test, stopped after it; expected links are built from its url().
     */
    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the routes file decides what each path answers.
        server = ConfigServer.start(0, new File("stubs/localserver/picks/routes.txt"));
        System.setProperty("picks.server", server.url());
    }

    @After
    public void stopServer() {
        // Cleared first so the next test class cannot read a url whose server is gone.
        System.clearProperty("picks.server");
        server.stop();
    }

    /**
     * Runs the main looper, letting background work and delayed posts happen, until done; work
     * over the network may take its time on a busy machine.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 60 seconds of real time: each pass sleeps 10 ms so background threads
        // can run, then advances the paused main looper by 50 ms so posted and delayed work runs
        // too.
        for (long end = System.currentTimeMillis() + 60000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.call());
    }

    /** Runs the config service that the app last started, as the system would, to its end. */
    static void runStartedConfigService() throws Exception {
        // Robolectric records started services instead of running them; this takes the oldest
        // unread one, so calls must match starts one for one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppPicksConfigService.class.getName(), intent.getComponent().getClassName());
        ServiceController<AppPicksConfigService> service =
                Robolectric.buildService(AppPicksConfigService.class, intent).create().startCommand(0, 1);
        // The service is finished once it calls stopSelf, which the shadow records.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /** Waits for the app to start an activity and gives its intent. */
    static Intent nextStartedActivity() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent in place; getNext below takes it, so the next call sees the
        // following activity.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    static View row(ListView list, int row) {
        // ListView child indexes count header rows first, and only laid-out rows are children, so
        // row 0 is child getHeaderViewsCount().
        return list.getChildAt(row + list.getHeaderViewsCount());
    }

    static String rowTitle(ListView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.titleId)).getText().toString();
    }

    @Test
    public void recommendedAppsListTheConfigsPicksNotInstalledAndOpenTheirLinks() throws Exception {
        // Marks one pick as installed, so the list must leave it out.
        installApp("com.example.installed", "Camera Plus");
        // setup runs create, start and resume, which here starts the config service that the next
        // line runs.
        AdAppRecommendActivity activity = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
        runStartedConfigService();
        ListView list = (ListView) activity.findViewById(R.id.picks_list);
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Notes", rowTitle(list, 0));
        assertEquals("Weather", rowTitle(list, 1));
        assertEquals("Music", rowTitle(list, 2));
        // Each icon is downloaded and kept; the placeholder is twice its size.
        ImageView icon = (ImageView) row(list, 0).findViewById(R.id.iconId);
        // The row keeps the same ImageView, so polling its drawable sees the downloaded icon
        // replace the placeholder.
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 48);
        assertTrue(new File(AppPicksConfigService.getIconPath("com.example.notes")).exists());

        // A store link opens at once.
        row(list, 1).performClick();
        // A market: link starts at once, with no dialog and no request to the server.
        assertEquals("market://details?id=com.example.weather", nextStartedActivity().getDataString());
        // A tracking link is resolved behind a wait dialog, and its end opens.
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is the activity's own window, which needs no overlay permission.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        assertEquals("market://details?id=com.example.notes", nextStartedActivity().getDataString());
        waitFor(() -> !dialog.isShowing());
        // The tracking link was requested once only, even though it was opened behind a dialog.
        assertEquals(1, server.count("/click/notes"));
        // Resolved links are kept as the tracking url and its end joined by ;;.
        assertTrue(BatMobiAdService.getResolvedLinks(activity)
                .contains(server.url() + "/click/notes;;market://details?id=com.example.notes"));
        // A link that resolves nowhere opens as it is.
        row(list, 2).performClick();
        // The music route leads to no store link, so the tracking url itself is what opens.
        assertEquals(server.url() + "/click/music", nextStartedActivity().getDataString());
    }

    @Test
    public void anUnansweredLinkOpensAfterFiveSecondsUnlessItsDialogIsCancelled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The socket is bound but never read or answered, so a request to it hangs and only the
        // wait can end; try-with-resources closes it after the test.
        try (ServerSocket silent = new ServerSocket(0)) {
            String link = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            AdAppRecommendActivity.openAdItem(activity, "", link + "cancelled", null, 0);
            ShadowDialog.getLatestDialog().cancel();
            // Runs what the cancel posted before the second link is opened.
            shadowOf(Looper.getMainLooper()).idle();
            AdAppRecommendActivity.openAdItem(activity, "", link + "waited", null, 0);
            // Sleeps in real time past five seconds, then runs what the wait posted to the main
            // looper.
            Thread.sleep(5500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(link + "waited", nextStartedActivity().getDataString());
            // Only the waited link started an activity; the cancelled one started nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void linksWhoseRedirectsLoopOpenAsTheyAreAndTheirResolvingEnds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The loop routes redirect between /loop/a and /loop/b and never reach an end.
        String loop = server.url() + "/loop/a";
        AdAppRecommendActivity.openAdItem(activity, "", loop, null, 0);
        assertEquals(loop, nextStartedActivity().getDataString());
        // The second opener must handle the same loop the same way.
        com.example.demo.adUtils.AdDeviceLinkUtils.openAdLink(activity, "", loop, null, 0);
        assertEquals(loop, nextStartedActivity().getDataString());
        // Each resolution gives up after twenty hops.
        Thread.sleep(500);
        // Two resolutions of at most twenty hops each make at most 40 requests on both paths; the
        // half-second sleep lets any hops still running arrive before counting.
        assertTrue(server.count("/loop/a") + server.count("/loop/b") <= 40);
    }

    @Test
    public void configServiceKeepsAChangedConfigAndTheListFollowsIt() throws Exception {
        AdAppRecommendActivity activity = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
        // Until a config is fetched the bundled one is shown.
        assertEquals("com.example.weatherplus", ((AdItem) activity.picks.get(1)).packageName);
        // Before this line picks index 1 is the bundled weatherplus entry; after the fetch it must
        // change to the server's weather entry.
        runStartedConfigService();
        assertTrue(AppPicksConfigService.getConfigJson().contains(server.url() + "/click/notes"));
        waitFor(() -> "com.example.weather".equals(((AdItem) activity.picks.get(1)).packageName));
        // The same config again is no change: nothing is announced.
        AppPicksConfigService.loadConfig(activity, AdManager.getConfigKey(activity));
        // The reload started with the same key is run to its end like the first.
        runStartedConfigService();
        // Two fetches reached the server, but the broadcast below was sent only for the first,
        // which changed the config.
        assertEquals(2, server.count("/app_picks_config"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().endsWith(".ACTION_UPDATE_APP_PICKS")).count());
    }

    @Test
    public void aStoreLinkOpenedWithATrackingLinkSendsOneTrackingRequestOnEachPath() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each opener gets a store link plus a tracking url; the store page opens and the tracking
        // url is requested once.
        AdAppRecommendActivity.openLink(activity, "market://details?id=com.example.notes", server.url() + "/track");
        com.example.demo.adUtils.AdDeviceLinkUtils.openLink(activity, "market://details?id=com.example.notes",
                server.url() + "/track");
        waitFor(() -> server.count("/track") == 2);
        // Waits a little longer so a late duplicate request would still be counted.
        Thread.sleep(200);
        assertEquals(2, server.count("/track"));
    }

    /** The picks grid's two tabs in a pager, as a host shows them; the second tab lists url. */
    static ViewPager startGrid(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragment transactions attach fragments to a container by id, so the pager needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new TabPagerAdapter(activity, activity.getSupportFragmentManager(), url, 1));
        // Lets the fragment transactions commit and the tabs create their views.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    static AppPicksFragment tab(ViewPager pager, int page) {
        // Relies on the fragment manager listing the pager's fragments in tab order, page 0 first.
        return (AppPicksFragment) ((FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments().get(page);
    }

    static RecyclerView grid(ViewPager pager, int page) {
        return (RecyclerView) tab(pager, page).getView().findViewById(R.id.recycler_view);
    }

    static String gridTitle(RecyclerView grid, int position) {
        // getChildAt counts laid-out children, which match adapter positions only while the grid
        // is at its top.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.content_title)).getText().toString();
    }

    /**
     * Fetches the picks config, then shows the grid with the top picks list in its second tab; gives
     * it once the first tab shows the config's four picks and the footer.
     */
    ViewPager startGridWithConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppPicksConfigService.loadConfig(app, AdManager.getConfigKey(app));
        runStartedConfigService();
        ViewPager pager = startGrid(server.url() + "/top_picks");
        RecyclerView ads = grid(pager, 0);
        // Five items and five children: the four picks and the footer are all laid out.
        waitFor(() -> ads.getAdapter().getItemCount() == 5 && ads.getChildCount() == 5);
        return pager;
    }

    /** Turns to the second tab and gives its grid once it shows its first twelve picks. */
    static RecyclerView showTopPicks(ViewPager pager) throws Exception {
        pager.setCurrentItem(1);
        RecyclerView top = grid(pager, 1);
        // 13 items is twelve picks plus the footer; more than one child means a pick is laid out,
        // not just the footer.
        waitFor(() -> top.getAdapter().getItemCount() == 13 && top.getChildCount() > 1);
        return top;
    }

    @Test
    public void picksGridShowsConfigPicksAndPagesItsTopListTwelveAtATime() throws Exception {
        ViewPager pager = startGridWithConfig();
        assertEquals("Notes", gridTitle(grid(pager, 0), 0));
        RecyclerView top = showTopPicks(pager);
        ImageView image = (ImageView) top.getChildAt(0).findViewById(R.id.content_image);
        waitFor(() -> image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        // Scrolled to its end, the list gets its next page, the last three, after a moment.
        top.smoothScrollToPosition(12);
        // 16 items is the first 12, the last 3 and the footer.
        waitFor(() -> top.getAdapter().getItemCount() == 16);
        top.smoothScrollToPosition(15);
        // Scrolling to the end of a list with nothing left gives this toast.
        waitFor(() -> "No more apps.".equals(ShadowToast.getTextOfLatestToast()));
        // Fetched again, a newer version of the list replaces it. Nothing in the app fetches
        // twice; the fragment's own repository is asked as a refresh would ask it.
        Field loader = AppPicksFragment.class.getDeclaredField("loader");
        // The fragment's private field is read by name, so renaming it breaks this test only when
        // it runs.
        loader.setAccessible(true);
        ((PicksRepository) loader.get(tab(pager, 1))).fetchPicks(server.url() + "/top_picks_v2");
        waitFor(() -> top.getAdapter().getItemCount() == 3 && "Quiz".equals(gridTitle(top, 0)));
    }

    @Test
    public void aLongTopListPagesTwelveAtATimeToItsEnd() throws Exception {
        RecyclerView top = showTopPicks(startGrid(server.url() + "/top_picks_long"));
        // Each scroll to the end shows the footer's loading view again, then the next page.
        for (int shown = 24; shown < 40 + 12; shown += 12) {
            int count = Math.min(shown, 40) + 1;
            // The last item is the footer, so this scrolls to the very end each time.
            top.smoothScrollToPosition(top.getAdapter().getItemCount() - 1);
            waitFor(() -> top.getAdapter().getItemCount() == count);
        }
    }

    @Test
    public void tabsWhoseViewsAreMadeAgainStillFollowTheirListsAndLeaveNoReceiverWhenGone() throws Exception {
        ViewPager pager = startGridWithConfig();
        RecyclerView top = showTopPicks(pager);
        FragmentManager fragments = ((FragmentActivity) pager.getContext()).getSupportFragmentManager();
        AppPicksFragment ads = tab(pager, 0);
        AppPicksFragment picks = tab(pager, 1);
        // Detach and attach destroy and rebuild each tab's view while keeping the same fragment
        // objects; commitNow applies each step at once.
        for (AppPicksFragment page : new AppPicksFragment[] {ads, picks}) {
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        // Made again, the pages show what they had, not their loading state.
        assertFalse(picks.getView().findViewById(R.id.state_loading).isShown());
        // The rebuilt view shows the grid it had, not the loading view from a first start.
        assertTrue(picks.getView().findViewById(R.id.recycler_view).isShown());
        // A newer version of the list still reaches its tab.
        Field loader = AppPicksFragment.class.getDeclaredField("loader");
        loader.setAccessible(true);
        ((PicksRepository) loader.get(picks)).fetchPicks(server.url() + "/top_picks_v2");
        // The reflection reaches the kept fragment's repository, so the update proves the rebuilt
        // view is still linked to it.
        waitFor(() -> top.getAdapter().getItemCount() == 3 && "Quiz".equals(gridTitle(top, 0)));
        // Gone, the ad tab leaves no receiver of ad updates behind.
        fragments.beginTransaction().remove(ads).commitNow();
        Context app = RuntimeEnvironment.getApplication();
        // No receiver is left for the action built from the package name once the ad tab is
        // removed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(app.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION")).isEmpty());
    }

    @Test
    public void withoutNetworkBothTabsShowTheirEmptyState() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so both tabs' fetches
        // fail.
        ViewPager pager = startGrid("http://127.0.0.1:1/top_picks");
        pager.setCurrentItem(1);
        // Page 1 was shown by setCurrentItem, so both tabs have views to check.
        for (int page = 0; page < 2; page++) {
            View root = tab(pager, page).getView();
            TextView empty = (TextView) root.findViewById(R.id.state_empty);
            waitFor(() -> empty.isShown());
            assertEquals("No recommended apps right now.", empty.getText().toString());
            assertFalse(root.findViewById(R.id.recycler_view).isShown());
            assertFalse(root.findViewById(R.id.state_loading).isShown());
        }
    }

    @Test
    public void gridPicksOpenStoreLinksAtOnceAndOtherLinksThroughTheirRedirects() throws Exception {
        ViewPager pager = startGridWithConfig();
        // Notes has a tracking link, resolved behind a wait dialog.
        grid(pager, 0).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The wait dialog is an application window of the activity, as on the recommend screen.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        assertEquals("market://details?id=com.example.notes", nextStartedActivity().getDataString());
        waitFor(() -> !dialog.isShowing());
        // The config from startGridWithConfig sends Notes through the /hop route, reached once.
        assertEquals(1, server.count("/hop/notes"));
        // A top pick's store link opens with no dialog.
        showTopPicks(pager).getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.atlas",
                nextStartedActivity().getDataString());
        // The same latest dialog means the store link opened without a new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
