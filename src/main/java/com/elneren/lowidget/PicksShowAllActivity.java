/*
 * Full-screen list of recommended apps read from a JSON config. onCreate loads the config, builds
 * the lists through refreshPicks and parsePicks, and binds them to an adapter; a receiver
 * registered for two update actions lives until onDestroy. A background update thread runs only
 * while the window is attached and focused, and the attached flag keeps startUpdates and
 * stopUpdates from starting or stopping it twice. openPickLink opens a pick's market URL through
 * startActivitySafely.
 */
package com.elneren.lowidget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.stats.agent.Analytics;
import com.elneren.ad.AdManager;
import com.example.demo.adUtils.AppPicksConfigService;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.util.ActivityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicksShowAllActivity extends Activity
{
	protected LayoutInflater inflater;
	PicksFirstView firstView;
	PicksAdapter adapter;
	ArrayList picks;
	ArrayList topPicks;
	/**
	 * Number of times this screen was opened before the current visit, read from preferences.
	 */
	int topTagCount;
	int screenWidth;
	int screenHeight;
	
	/**
	 * Value of the extra_switch_create intent extra, 100 when absent.
	 */
	int switchCreate = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflaterLocal = LayoutInflater.from(this);
		this.inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		switchCreate = getIntent().getIntExtra("extra_switch_create", 100);
		View container = inflaterLocal.inflate(R.layout.activity_picks_showall, null);
		ListView showAllList = (ListView)container.findViewById(R.id.picks_list);
		
		// One receiver instance handles both actions; onDestroy unregisters it once and nulls the
		// field.
		registerReceiver(receiver, new IntentFilter(getPackageName() + ".ACTION_UPDATE_APP_PICKS"));
		registerReceiver(receiver, new IntentFilter("com.elneren.maxlauncher.ACTION_UPDATE_PICKS_TOP_ITEM"));
		
		AppPicksConfigService.loadConfig(this, AdManager.getConfigKey(this));
		refreshPicks();
        
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        topTagCount = prefs.getInt("pref_picks_toptag_count", 0);
        // Stores the old count plus one, so the first visit sees 0 and writes 1.
        prefs.edit().putInt("pref_picks_toptag_count", topTagCount + 1).commit();
                
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		adapter = new PicksAdapter(this, this);
		showAllList.setAdapter(adapter);

		setContentView(container);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null)
		{
		  unregisterReceiver(receiver);
		  receiver = null;
		}

		stopUpdates();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
		
	/**
	 * Rebuilds picks and topPicks from the config. topPicks collects every top-tagged pick, while
	 * picks keeps only the first of them; for example, parsed [T1, T2, A] yields picks [T1, A] and
	 * topPicks [T1, T2]. The loop walks a copy, so removing from picks does not disturb the
	 * iteration.
	 */
	final void refreshPicks()
	{		
		if (picks != null)
		{
			picks.clear();
			picks = null;
		}
		
		picks = parsePicks(this);
		if(picks != null)
		{			
			ArrayList picksCopy = new ArrayList();
			picksCopy.addAll(picks);
			
			if(topPicks == null)
				topPicks = new ArrayList();
			else
				topPicks.clear();
				
			// the first top-tagged pick stays in the list, later ones only in topPicks
			boolean firstTopTag = true;
			for(PickItem pick : (ArrayList<PickItem>) picksCopy)
			{
				if(pick.topTag == true)
				{					
					topPicks.add(pick);
					if(firstTopTag == true)
					{		
						firstTopTag = false;
					}
					else
					{
						picks.remove(pick);
					}
				}
			}						
		}
	}
	
	/**
	 * Returns the picks that are not installed, with top-tagged ones first in config order and the
	 * rest after them; for example, config order A, T1, B, T2 gives T1, T2, A, B. The remote
	 * config is tried first and the bundled raw resource only if that throws. No text gives an
	 * empty list, and a parse error returns whatever was built up to that point.
	 */
	private static ArrayList parsePicks(Context c)
	{
		String raw = null;
		int i;
		
		
		try {
			raw=AppPicksConfigService.getConfigJson();
		} catch (Exception e) {
			raw = readRawConfig(c);
		}
		
		if (raw == null)
			return new ArrayList();
		
		ArrayList ret = new ArrayList();

		JSONObject pickJson;
		
		try {
				JSONObject all = new JSONObject(raw);
				JSONArray pickJsonArr = all.getJSONArray("picks");
				
				int topTagPosition = 0;
				for (i = 0 ; i < pickJsonArr.length(); i++)
				{
					pickJson = pickJsonArr.getJSONObject(i);
					
					PickItem pick = new PickItem();
					pick.packageName = pickJson.optString("pkg_name");
					boolean toAdd = true;
					
					// Apps already installed on the device are never listed.
					if(ActivityUtil.isPackageInstalled(c, pick.packageName))
						toAdd = false;
						
					if(toAdd)
					{
						pick.title = pickJson.optString("title");
						pick.summary = pickJson.optString("summary");
						pick.info = AppPicksConfigService.getIconPath(pick.packageName);
						pick.icon = pickJson.optString("icon");
						pick.iconDefault = pickJson.optString("icon_default");
						pick.marketUrl = pickJson.optString("market_url");
						pick.topTag = (pickJson.optInt("top_tag") == 1);
						pick.iconChanged = (pickJson.optInt("is_icon_changed") == 1);
					
						if(pick.topTag)
						{					
							ret.add(topTagPosition, pick);
							topTagPosition++;	
						}
						else
							ret.add(pick);					
					}
				}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	return ret;
	}

	/**
	 * Reads the bundled config in one read of the stream's available byte count. Returns the text
	 * trimmed, or null when nothing was read or an I/O error occurred.
	 */
	private static String readRawConfig(Context context) {
		String config = null;
		InputStream inputStream = context.getResources().openRawResource(R.raw.app_picks_config);
		try {
			byte[] buffer = new byte[inputStream.available()];
			int count = inputStream.read(buffer);
			config = (count > 0) ? new String(buffer, 0, count).trim() : null;
		} catch (IOException e) {
		} finally {
			try {
				inputStream.close();
			} catch (IOException ee) {
			}
		}
		return config;
	}
	
	@Override
	public void onAttachedToWindow() {
		startUpdates();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		stopUpdates();
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			startUpdates();
		} else {
			stopUpdates();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	private Thread worker;

	private boolean attached;

	BroadcastReceiver receiver = new PicksReceiver(this);
	 	  
	/**
	 * Starts a new worker only when none is marked running, so repeated attach and focus events do
	 * not stack threads.
	 */
	private void startUpdates() {
	  if (!attached) {
		  worker = new UpdateThread(this);
		  worker.start();					 
		  attached = true;
	   }
	}
	
	/**
	 * Interrupts a live worker and clears the flag, so the next startUpdates creates a fresh
	 * thread.
	 */
	private void stopUpdates() {
	  if (attached) {
		if (worker != null && worker.isAlive()) worker.interrupt();
		attached = false;
	  }
	}
	
	/**
	 * Tries the launch as given and, on any exception, retries once with FLAG_ACTIVITY_NEW_TASK.
	 * Returns false only when the retry throws ActivityNotFoundException; other failures on the
	 * retry propagate to the caller.
	 */
	private static boolean startActivitySafely(Context context, Intent intent) {
        boolean launched=true;
		try {
            try{

                context.startActivity(intent);
                Launcher.onAppLaunched(context);
            }catch(Exception secE){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.onAppLaunched(context);
            }
		} catch (ActivityNotFoundException e) {
		    launched=false;
		} 
		
		return launched;
    }

	static void openPickLink(Context context, PickItem pick){
        // Store links get a VIEW intent with its package explicitly unset, so the system picks the
        // handler; other URLs get a plain VIEW intent. The launch result is not used.
        if(pick.marketUrl.contains("play.google.com")){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pick.marketUrl));
            intent.setPackage(null);
            startActivitySafely(context, intent);
		}else{
			startActivitySafely(context, new Intent(Intent.ACTION_VIEW,Uri.parse(pick.marketUrl)));

		}
	}
}
