/*
 * Sets up the same trends screen as HotWordsActivity, wired to the Main listeners,
 * MainFetchRunnable, MainLoadRunnable and MainTrendsHandler, which carry their own copy of the
 * request URL and parameters. It also offers static helpers that use only the file cache, so they
 * work without an instance. One reports whether cached trends exist. The other fetches into the
 * cache and reports whether any text came back.
 */
package com.example.hotword;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.hotword.adapter.AllTrendsAdapter;
import com.example.hotword.adapter.TrendsAdapter;
import com.example.hotword.utils.GridSpacingDecoration;
import com.example.hotword.utils.HttpFileCache;
import com.example.hotword.utils.ItemSpacingDecoration;
import com.example.hotword.utils.LoadingHelper;
import com.example.hotword.view.ScrollViewExtend;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	public final static String tag = MainActivity.class.getName();
				
	/*
	 * UI
	 */
	private RecyclerView				trendsRecycler, allTrendsRecycler;
	private ScrollViewExtend scrollView;
	
	EditText searchBox;
	private ImageView searchIcon;

	TrendsAdapter trendsAdapter;
	AllTrendsAdapter allTrendsAdapter;

	LoadingHelper loader;

	/*
	 * Data
	 */
	final MainTrendsHandler handler = new MainTrendsHandler(this);

	int						pageIndex;
	/**
	 * The adapters hold the visibleWords and allWords objects, so MainTrendsHandler and
	 * MainMoreListener change them in place. Only hotWords is replaced.
	 */
	List					hotWords	= new ArrayList(), visibleWords = new ArrayList(), allWords = new ArrayList();

	boolean					loaded		= false;
	private boolean			dataReady		= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new LoadingHelper(this, R.layout.activity_main);
		loader.show();

		searchIcon = (ImageView) this.findViewById(R.id.search_icon);
		searchBox = (EditText) this.findViewById(R.id.edittext);

		scrollView = (ScrollViewExtend) this.findViewById(R.id.scrollview);

		trendsRecycler = (RecyclerView) this.findViewById(R.id.trends_recyclerview);
		trendsRecycler.addItemDecoration(new ItemSpacingDecoration());
		trendsAdapter = new TrendsAdapter(this, visibleWords);
		trendsRecycler.setAdapter(trendsAdapter);

		allTrendsRecycler = (RecyclerView) this.findViewById(R.id.all_trends_recyclerview);
		allTrendsAdapter = new AllTrendsAdapter(this, allWords);
		allTrendsRecycler.addItemDecoration(new GridSpacingDecoration());
		allTrendsRecycler.setAdapter(allTrendsAdapter);

		trendsAdapter.setPageListener(new MainMoreListener(this));
		allTrendsAdapter.setItemListener(new MainItemClickListener(this));
		searchIcon.setOnClickListener(new MainSearchClickListener(this));
		searchBox.setOnFocusChangeListener(new MainSearchFocusListener(this));

		// initialize data
		new Thread(new MainFetchRunnable(this)).start();
		// loaded is false on a fresh instance, so the load thread starts here. It runs alongside
		// the fetch thread, and both reach the network when the cache is empty.
		if (!loaded) {
			new Thread(new MainLoadRunnable(this)).start();
		}
	}

	/**
	 * Run by the launcher at its start, off the UI thread: fetches the trends into the cache, so
	 * that the trends screen has them at once, and also while the server is not reachable.
	 */
	public static void startListening() {
		hasFetchedTrends();
	}

	/**
	 * TextUtils.isEmpty counts both null and an empty string as no cached trends.
	 */
	public static boolean hasCachedTrends() {
		String data = HttpFileCache.loadCache();
		return !TextUtils.isEmpty(data);
	}
	
	/**
	 * Fetches through HttpFileCache, which also stores the text, on the calling thread. It returns
	 * false for a null or empty result and true otherwise.
	 */
	public static boolean hasFetchedTrends() {
		String url = "http://www.google.com/trends/hottrends/hotItems";
		String params = "ajax=1&pn=p1&htd=&htv=l";
		String result = HttpFileCache.fetchAndCache(url, params);
		
		if(result==null || "".equals(result)) {
			return false;
		} else {
			return true;
		}
	}
}
