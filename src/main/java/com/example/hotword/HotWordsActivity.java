/*
 * Builds the trends screen: a paged list backed by visibleWords, a grid backed by allWords, and a
 * search icon and box that both lead to SearchActivity. onCreate wires the adapters and listeners,
 * then starts two threads. One refreshes the file cache. The other reads the cache, fetching if it
 * is empty, parses it and posts the words to TrendsHandler, which fills the lists and dismisses
 * the loader.
 */
package com.example.hotword;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.hotword.adapter.AllTrendsAdapter;
import com.example.hotword.adapter.TrendsAdapter;
import com.example.hotword.utils.GridSpacingDecoration;
import com.example.hotword.utils.ItemSpacingDecoration;
import com.example.hotword.utils.LoadingHelper;
import com.example.hotword.view.ScrollViewExtend;

import java.util.ArrayList;
import java.util.List;

public class HotWordsActivity extends Activity {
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
	String trendsUrl = "http://www.google.com/trends/hottrends/hotItems";
	/**
	 * trendsUrl and trendsParams are read by FetchTrendsRunnable and LoadTrendsRunnable to build
	 * the request.
	 */
	String trendsParams = "ajax=1&pn=p1&htd=&htv=l";
	/**
	 * Created during construction, so the handler binds to the main looper that builds the
	 * activity, where adapters may be notified.
	 */
	final TrendsHandler handler = new TrendsHandler(this);

	int pageIndex;
	/**
	 * TrendsHandler replaces hotWords but only appends to the other two lists. The adapters hold
	 * those two list objects, so they must be changed in place and never reassigned.
	 */
	List hotWords = new ArrayList(),
		 visibleWords = new ArrayList(),
		 allWords = new ArrayList();

	boolean loaded = false;
	private boolean dataReady = false;
	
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

		trendsAdapter.setPageListener(new HotWordsMoreListener(this));
		allTrendsAdapter.setItemListener(new HotWordItemClickListener(this));
		searchIcon.setOnClickListener(new OpenSearchClickListener(this));
		searchBox.setOnFocusChangeListener(new SearchFocusListener(this));
		
		// initialize data
		new Thread(new FetchTrendsRunnable(this)).start();
		if(!loaded) {
			new Thread(new LoadTrendsRunnable(this)).start();
		}
	}
}
