/*
 * Search bar for the launcher, with a search button and a voice button styled from a chosen search
 * package or from theme image files. The constructor keeps each button only if its system intent
 * can be built, wires the click listeners, then applies the look. Voice taps come back through
 * startVoiceSearch, which launches via launchIntent and falls back to launchIntentWithToast when
 * no activity handles the targeted intent.
 */
package com.elneren.lowidget;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.BitmapUtils;

public final class SearchBarWidget extends LauncherWidgetView
{
	
	/**
	 * Context the widget was built with; launches use it, and the search button listener casts it
	 * to the launcher.
	 */
	Context context;
	private View searchButtonContainer;
	private View voiceButtonContainer;
	
    /**
     * Package whose resources style the bar, read from settings.
     */
    public String searchPackage;
    /**
     * Theme folder under the theme root, used when searchPackage is not taken as a resource
     * source.
     */
    public String searchDir;
    /**
     * Resources the drawables are looked up in: the search package's, or this view's own when that
     * package's context cannot be created.
     */
    private Resources resources;
    /**
     * Resource ids found by name in resources; 0 means the name was not found, and the layout's
     * default stays.
     */
    private int searchFrameId;
    private int searchButtonImageId;
    private int voiceButtonImageId;
	
	public SearchBarWidget(Context context) 
	{		
		super(context);
		this.context = context;
		LayoutInflater globalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		globalInflater.inflate(R.layout.search_bar_layout_widget, this);
		boolean hasSearchButton=true;
		searchButtonContainer = findViewById(R.id.search_widget_button_container);
		// A button whose intent cannot be built is removed from the layout rather than hidden, so
		// it takes no space.
		if (getGlobalSearchIntent(context) != null) {
			searchButtonContainer.setOnClickListener(new SearchButtonClickListener(this));
		} else {
			removeView(searchButtonContainer);
			hasSearchButton=false;
		}
		boolean hasVoiceButton=true;
		voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
		if (getVoiceSearchIntent(context) != null) {
			voiceButtonContainer.setOnClickListener(new VoiceButtonClickListener(this));
		} else {
			removeView(voiceButtonContainer);
			hasVoiceButton=false;
		} 
		// With neither button available the bar has nothing to tap, so the user is told at once.
		if(!hasSearchButton&&!hasVoiceButton) {
			Toast.makeText(context, R.string.lo_search_widget_no_search_and_voice, Toast.LENGTH_SHORT).show();
		}
		
		searchPackage = PreferenceStore.SettingsPrefs.getSearchPackage(this.context);
        searchDir = PreferenceStore.SettingsPrefs.getSearchDir(this.context);

        final RelativeLayout frame = (RelativeLayout) findViewById(R.id.search_widget_qsb);
		final ImageView searchButton = (ImageView)findViewById(R.id.search_widget_button);
		final ImageView voiceButton = (ImageView)findViewById(R.id.voice_widget_button);
        
        // An installed package or either of the two built-in names is treated as a resource
        // source; anything else is treated as a theme folder name.
        if (ActivityUtil.isPackageInstalled(context, searchPackage) || searchPackage.equals("com.elneren.maxlauncher.androidL")||searchPackage.equals("native")) {
    		Resources resources;
        	
            String pkgName = PreferenceStore.SettingsPrefs.getSearchPackage(context);
			try {
				// CONTEXT_IGNORE_SECURITY lets the bar read another package's resources; a missing
				// package falls back to this view's own resources.
				Context pkgContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
				resources = pkgContext.getResources();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				resources = null;
			}
			if(resources == null) {
				this.resources = getResources();
			} else {
				this.resources = resources;
			}
			
			Resources r = this.resources;
			String resPackage = PreferenceStore.SettingsPrefs.getSearchPackage(context);
			// Names are looked up in resPackage, and each lookup that returns 0 leaves that part
			// unstyled.
			searchFrameId = r.getIdentifier("search_frame","drawable",resPackage);					
			searchButtonImageId = r.getIdentifier("search_widget_button_image", "drawable",resPackage);
			voiceButtonImageId = r.getIdentifier("voice_widget_button_image", "drawable",resPackage);

			if (searchFrameId != 0) {
				frame.setBackgroundDrawable(this.resources.getDrawable(searchFrameId));
			}
			if (searchButtonImageId != 0) {
				searchButton.setImageDrawable(this.resources.getDrawable(searchButtonImageId));
			}
			if (voiceButtonImageId != 0) {
				voiceButton.setImageDrawable(this.resources.getDrawable(voiceButtonImageId));
			}
        } else {
        	// Files are read from themeRootPath + searchDir + "/" + file name;
        	// Drawable.createFromPath returns null for a file it cannot read.
        	String searchFramePath = PreferenceStore.SettingsPrefs.themeRootPath + searchDir + "/" + "search_frame.9.png";
    		String searchButtonImagePath = PreferenceStore.SettingsPrefs.themeRootPath + searchDir + "/" + "search_widget_button_image.png";
    		String voiceButtonImagePath = PreferenceStore.SettingsPrefs.themeRootPath + searchDir + "/" + "voice_widget_button_image.png";

    		frame.setBackgroundDrawable(Drawable.createFromPath(searchFramePath));
    		searchButton.setImageBitmap(BitmapUtils.decodeFile(searchButtonImagePath));
    		voiceButton.setImageBitmap(BitmapUtils.decodeFile(voiceButtonImagePath));
        }
	}

	/**
	 * Builds the voice search intent, used here only to decide whether the voice button is shown.
	 * It targets the global search activity's package when one exists and otherwise any handler;
	 * the ActivityNotFoundException branch builds the same intent without a package.
	 */
	private static PendingIntent getVoiceSearchIntent(Context context) 
	{
        ComponentName searchActivity;
        PendingIntent voiceIntent;
    
        try {
            SearchManager searchManager =
                    (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            searchActivity = searchManager.getGlobalSearchActivity();
            
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        
            if (searchActivity != null) 
            {
                intent.setPackage(searchActivity.getPackageName());
            }
            voiceIntent=PendingIntent.getActivity(context, 0, intent, 0);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        

            voiceIntent=PendingIntent.getActivity(context, 0, intent, 0);;
        }

        return voiceIntent;
    }
	
	
	/**
     * Returns an intent which launches the global search activity.
     */
    private static PendingIntent getGlobalSearchIntent(Context context) 
    {
        // Returns null when no global search activity is set or any step throws, which removes the
        // search button. The intent is addressed to that activity and carries the caller's package
        // name under "source" in its app_data bundle.
        try {
            SearchManager searchManager =
                    (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            ComponentName searchActivityName = searchManager.getGlobalSearchActivity();
            if (searchActivityName == null) {
                return null;
            }
            String action = "android.search.action.GLOBAL_SEARCH";
            Intent intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(searchActivityName);
            Bundle bundle = new Bundle();
            if (!bundle.containsKey("source")) {
                bundle.putString("source", context.getPackageName());
            }
            intent.putExtra("app_data", bundle);
            String initialQuery = null;
            if (!TextUtils.isEmpty(initialQuery)) {
                intent.putExtra("query", initialQuery);
            }
            return PendingIntent.getActivity(context, 0, intent, 0);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Starts the voice search.
     */
    public final void startVoiceSearch() {  
    	// First tries the voice intent aimed at the global search package. If that throws
    	// ActivityNotFoundException, it retries without a package so any handler may take it, with
    	// a toast if that fails too.
    	try {
            SearchManager searchManager =
                (SearchManager)context.getSystemService(Context.SEARCH_SERVICE);
            ComponentName searchActivity = searchManager.getGlobalSearchActivity();
            
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        
            if (searchActivity != null) 
            {
                intent.setPackage(searchActivity.getPackageName());
            }
            launchIntent(intent, "onClickVoiceButton");
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        
            launchIntentWithToast(intent, "onClickVoiceButton");
        }
    }
    
    
    /**
     * Returns true only when startActivity returned normally. A SecurityException shows a toast
     * and is logged, and a NullPointerException is printed. ActivityNotFoundException is not
     * caught here and reaches the caller, which is what lets startVoiceSearch fall back.
     */
    private boolean launchIntent(Intent intent, Object tag) {
        boolean success = false;
        // setting the flag in case the click happened from outside an activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
        	context.startActivity(intent);
            success = true;
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, e);
        }catch (NullPointerException e){
        	e.printStackTrace();
        }
        return success;
    }
    
    /**
     * Launches an intent and shows a Toast in case the activity was not found.
     * @param tag optional tag to launch with the intent
     */
    private boolean launchIntentWithToast(Intent intent, Object tag) 
    {
        boolean success = false;
        // launchIntent can throw ActivityNotFoundException; it is swallowed here so the toast
        // below covers every failure.
        try{
        	success = launchIntent(intent, tag);
        }catch(ActivityNotFoundException e)
        {
        	
        }
        if(!success)
        {
           Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        
        return success;
    }
}
