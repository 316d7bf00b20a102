/*
 * Runs the trending-words screens, the search page and the in-app browser against a local HTTP
 * trends server, started afresh for each test. The server's URL reaches the app through the
 * hotword.server system property, which is set before each test and cleared after it. Loads run in
 * the background and post to the main looper, so waitFor idles that looper until a screen's loaded
 * flag is set. item scrolls a RecyclerView so the holder at a position exists before it is read,
 * and startedData checks which activity the last click started and returns its data URI.
 */
package com.example.hotword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.maxlauncher.Launcher;
import com.example.hotword.model.HotWord;
import com.example.hotword.server.TrendsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The trending words, the search page and the browser, with the stand-in trends server. Its data
 * file gives region p1 24 words; the newest day's come first, "Solar eclipse", "Tom & Jerry", ...
 * the 12th is "Cooking contest", the 13th "Comet sighting".
 */
@RunWith(RobolectricTestRunner.class)
public class HotWordsTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from the server's
        // address to build the URL.
        server = TrendsServer.start(0, new File("stubs/com/example/hotword/server/trends.tsv"));
        System.setProperty("hotword.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Stops with no delay, then clears the property so no later test points at a closed port.
        server.stop(0);
        System.clearProperty("hotword.server");
    }

    /** Lets the background loads post to the main thread until done, for ten seconds at most. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is in real time; each pass sleeps 10 ms and then drains the main looper,
        // and the final assert fails the test if the condition never became true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static View item(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // A RecyclerView only binds holders for laid-out positions, so it scrolls first and idles
        // the looper for the layout; without that findViewHolderForAdapterPosition can return
        // null.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String startedData(android.app.Activity activity, Class<?> started) {
        // Takes the next started activity, so each call consumes one start; if nothing was started
        // the intent is null and the test fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent.getDataString();
    }

    @Test
    public void trendsScreenShowsTwelveWordsMorePagesOnAndTheGridHoldsAll() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.loaded);
        View strip = activity.findViewById(R.id.trends_recyclerview);
        // The strip holds 12 items: positions 0 to 10 are words and position 11 is the More item.
        assertEquals(12, ((RecyclerView) strip).getAdapter().getItemCount());
        assertEquals("Solar eclipse", ((TextView) item(strip, 0)).getText().toString());
        assertEquals("More", ((TextView) item(strip, 11)).getText().toString());

        // After More, position 0 is the 12th word and position 1 the 13th, so one page moves on by
        // 11 words.
        item(strip, 11).performClick();
        assertEquals("Cooking contest", ((TextView) item(strip, 0)).getText().toString());
        assertEquals("Comet sighting", ((TextView) item(strip, 1)).getText().toString());
        // The other region's words are not in the grid.
        assertEquals(24, ((RecyclerView) activity.findViewById(R.id.all_trends_recyclerview))
                .getAdapter().getItemCount());
    }

    @Test
    public void launcherStartCachesTheTrendsAndTheScreenShowsThemWithTheServerDown() throws Exception {
        // Only the launcher has started here, so it alone must fetch and cache the trends; the
        // server stops once the cache exists, so the screen below can only load from that cache.
        Robolectric.buildActivity(Launcher.class).setup();
        waitFor(MainActivity::hasCachedTrends);
        server.stop(0);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.loaded);
        // All 24 words come back from the cache, newest day's first.
        assertEquals(24, activity.allWords.size());
        assertEquals("Solar eclipse", ((HotWord) activity.visibleWords.get(0)).getTitle());
    }

    @Test
    public void tappingAWordOpensItsSearchOrNewsAndTheBrowserSearchesWhatIsTyped() throws Exception {
        final HotWordsActivity words = Robolectric.buildActivity(HotWordsActivity.class).setup().get();
        waitFor(() -> words.loaded);
        // Position 1 is the second word; its title goes into the search query URL-encoded, a space
        // as %20 and & as %26.
        item(words.findViewById(R.id.trends_recyclerview), 1).performClick();
        assertEquals("http://www.baidu.com/s?wd=Tom%20%26%20Jerry", startedData(words, WebViewActivity.class));
        // Grid position 12 is the 13th word, which opens its news link instead of a search.
        item(words.findViewById(R.id.all_trends_recyclerview), 12).performClick();
        String news = "https://news.example.com/comet-sighting";
        assertEquals(news, startedData(words, WebViewActivity.class));

        Intent open = new Intent(words, WebViewActivity.class).setData(android.net.Uri.parse(news));
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.webview);
        // The browser loads the URI of the intent that started it.
        assertEquals(news, shadowOf(webView).getLastLoadedUrl());
        EditText input = (EditText) browser.findViewById(R.id.web_search_input);
        View button = browser.findViewById(R.id.web_search_button);
        // The first press focuses the search bar; a press with no text loads nothing.
        button.performClick();
        input.setText("");
        button.performClick();
        assertEquals(news, shadowOf(webView).getLastLoadedUrl());
        button.performClick();
        input.setText("moon landing");
        button.performClick();
        // With text present the press loads a search for it, encoded the same way as the word
        // links.
        assertEquals("http://www.baidu.com/s?wd=moon%20landing", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void searchPageOpensFromTheIconAndTheFieldAndSearchesWhatIsTyped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the search icon and focusing the text field start SearchActivity, and the field
        // does not keep its focus afterwards.
        main.findViewById(R.id.search_icon).performClick();
        startedData(main, SearchActivity.class);
        View field = main.findViewById(R.id.edittext);
        field.requestFocus();
        startedData(main, SearchActivity.class);
        assertFalse(field.hasFocus());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("solar eclipse");
        // Nothing gives HotWordLoader a callback, so there are no suggestions to show.
        assertEquals(View.GONE, search.findViewById(R.id.layout_suggest).getVisibility());
        // The keyboard's search action opens the browser with the typed text as the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://www.baidu.com/s?wd=solar%20eclipse", startedData(search, WebViewActivity.class));
    }
}
