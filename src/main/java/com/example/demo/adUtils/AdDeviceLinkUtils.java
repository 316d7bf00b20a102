/*
 * Opens ad links and gathers the device details used around them. openAdLink sends store links
 * straight to a VIEW intent. Any other link gets a progress dialog while LinkResolveTask follows
 * its redirects, and RedirectTimeoutTask gives up after five seconds; both of those end in
 * openLink. openLink and openAdLink look up earlier resolutions from BatMobiAdService, stored as
 * "original;;resolved" entries. Click tracking URLs are fired through HttpRequestLauncher once the
 * intent has been started. The small getters read the Android ID, the WebView user agent, and the
 * country or locale, preferring the SIM country over the default Locale.
 */
package com.example.demo.adUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import com.example.demo.R;
import com.example.demo.StringRes;
import com.example.demo.Utils.NetUtils;

public final class AdDeviceLinkUtils {
	/**
	 * Kept for the life of the process after the first lookup; a null result is not kept, so the
	 * next call queries Settings again.
	 */
	private static String androidId;

	/**
	 * Not synchronized; concurrent first calls may each query Settings, which only repeats the
	 * same read.
	 */
	public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }

        return androidId;
    }

    public static String getUserAgent(Context context) {
        // A WebView is created only to read its default user agent string, so callers need to be
        // on the main thread, where Android requires WebViews to be built.
        String userAgent = (new WebView(context)).getSettings().getUserAgentString();//获取UserAgent
        StringBuilder sb = new StringBuilder();

        sb.append("user agent=").append(userAgent);

        NetUtils.log();
        return userAgent;
    }

    /**
     * Returns an upper-case country code, preferring the SIM's country and falling back to the
     * default Locale; a SIM reporting "us" gives "US".
     */
    public static String getCountryCode(Context context) {
        Locale locale=Locale.getDefault();
    	String countryCode=null;
        try{
            // Any failure here is caught below and leaves countryCode null, for example a null
            // service that makes the getSimCountryIso call throw; the Locale fallback then
            // applies.
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode=telephonyManager.getSimCountryIso().toUpperCase();
        }catch(Throwable e){
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(countryCode))
            countryCode=locale.getCountry().toUpperCase();
        if(countryCode==null)
        	countryCode = "error";
        return countryCode;
    }

    /**
     * Builds "language_country" in lower case; English with SIM country "gb" gives "en_gb". The
     * language comes from the default Locale, and only the country part falls back from SIM to
     * Locale.
     */
    public static String getLocaleString(Context context) {
    	Locale locale=Locale.getDefault();
    	String localeString=null;
        try{
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            localeString=telephonyManager.getSimCountryIso();
            // An empty SIM country leaves localeString empty, which triggers the Locale fallback
            // below.
            if(!TextUtils.isEmpty(localeString))
            	localeString=String.format("%s_%s", locale.getLanguage().toLowerCase(),localeString.toLowerCase());
        }catch(Throwable e){
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(localeString))
        	localeString=String.format("%s_%s", locale.getLanguage().toLowerCase(),locale.getCountry().toLowerCase());
        if(localeString==null)
        	localeString = "error";
        return localeString;
    }

    /**
     * Returns "" for null or empty input and when encoding throws; otherwise applies form
     * encoding, so "a b&c" becomes "a+b%26c".
     */
    public static String urlEncode(String s) {

        String s1="";
        if(s!=null && !s.equals(""))
            try{
                // The bytes come from the platform default charset and are re-read as UTF-8, which
                // keeps the text unchanged when the default is UTF-8, as it is on Android.
                s1 = URLEncoder.encode(new String(s.getBytes(), "UTF-8"), "UTF-8");
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        return s1;
    }

    /**
     * url must be non-null. awaitRedirect 1 reuses a cached resolution; userAgent is passed on as
     * the User-Agent for resolving.
     */
    public static void openAdLink(Context context, String userAgent, final String url,final String clickTrackingUrl,final int awaitRedirect) {

    	// Starts as the given link and is replaced only when the cache holds an entry for exactly
    	// this url string.
    	String gotoUrl=url;
    	if(awaitRedirect==1){
    		Map<String,String> redirectCache=new HashMap();
            Set<String> cache=BatMobiAdService.getResolvedLinks(context);
            if(cache!=null)
            	for(String line:cache){
            		// Entries split on ";;" into original and resolved link; lines that don't give
            		// exactly two parts are skipped, and a later duplicate key overwrites an
            		// earlier one.
            		String[] part=line.split(";;");
            		if(part.length==2)
            			redirectCache.put(part[0],part[1]);
            	}
            cache=BatMobiAdService.getResolvedLinks(context);
            if(cache!=null)
            	for(String line:cache){
            		String[] part=line.split(";;");
            		if(part.length==2)
            			redirectCache.put(part[0],part[1]);
            	}
            if(redirectCache.containsKey(url)){
            	gotoUrl=redirectCache.get(url);
            }
    	}
    	
        // Store links are matched by substring, so a link with "play.google.com" anywhere, even in
        // its query, takes this branch without resolving.
        if(gotoUrl.contains("play.google.com") || gotoUrl.startsWith("market://"))
        {
        	//是GooglePlay的地址
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(gotoUrl));
            // Pins the Play Store app when it is installed; otherwise the system picks any handler
            // for the link.
            if(context.getPackageManager().getLaunchIntentForPackage("com.android.vending")!=null)
            	intent.setPackage("com.android.vending");
            else
            	intent.setPackage(null);
            startIntentSafely(context, intent);
            
            // Tracking fires after startIntentSafely returns, whether or not an activity started;
            // a malformed tracking URL raises MalformedURLException, an IOException, which is only
            // printed.
            if (clickTrackingUrl != null
                    && !"".equals(clickTrackingUrl))
                try {
                    HttpRequestLauncher.fetchUrl(context,
                            clickTrackingUrl);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
        }else
        {
        	//需要进行302处理
            ProgressDialog progressDialog=new ProgressDialog(context,R.style.HoloLightAlertDialog);
            progressDialog.setMessage(context.getString(StringRes.messageId));
            // A system alert window needs the overlay permission, so it is used only when the context
            // is not an Activity.
            if(!(context instanceof Activity))
            	progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progressDialog.show();

            // After 5000 ms the timeout task dismisses the dialog and opens the unresolved link,
            // unless the resolve task was cancelled first; a finished resolve task cancels this
            // timer.
            Timer timer=new Timer();
            // userAgent becomes the task's user agent; the task dismisses the dialog and cancels the
            // timer when it finishes.
            LinkResolveTask linkResolveTask = new LinkResolveTask(progressDialog, context, timer,userAgent);
            linkResolveTask.execute(gotoUrl,clickTrackingUrl);
            RedirectTimeoutTask redirectTimeOutTask = new RedirectTimeoutTask(linkResolveTask, progressDialog, context, gotoUrl, clickTrackingUrl);
            timer.schedule(redirectTimeOutTask, 5000l);
            // Cancelling the dialog, for example with the back key, cancels the resolve task, so
            // its onPostExecute never opens a link.
            progressDialog.setOnCancelListener(new CancelTaskListener(linkResolveTask));
        }
    
    }

    /**
     * Opens url, or its cached resolved form, at once without any network resolution, then fires
     * click tracking.
     */
    public static void openLink(Context context, String url, String clickTrackingUrl) {
        Map<String,String> redirectCache=new HashMap();
        Set<String> cache=BatMobiAdService.getResolvedLinks(context);
        if(cache!=null)
        for(String line:cache){
        	String[] part=line.split(";;");
        	if(part.length==2)
        		redirectCache.put(part[0],part[1]);
        }
        String gotoUrl=null;
        if(redirectCache.containsKey(url))
        	gotoUrl=redirectCache.get(url);
        else
        	gotoUrl=url;
        if(gotoUrl.contains("play.google.com") || gotoUrl.startsWith("market://"))
        {
        	//是GooglePlay的地址
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(gotoUrl));
            if(context.getPackageManager().getLaunchIntentForPackage("com.android.vending")!=null)
            	intent.setPackage("com.android.vending");
            else
            	intent.setPackage(null);
            startIntentSafely(context, intent);
        }else
        {
            // Non-store links are pinned to the first activity that handles a VIEW intent for
            // them, which avoids the chooser; with no match the plain intent is still tried.
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(gotoUrl));
            List resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            if(resolveInfoList.size() > 0){
                ResolveInfo resolveInfo = (ResolveInfo)resolveInfoList.get(0);
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
            startIntentSafely(context, intent);
            
            
        }
        
        // Unlike openAdLink, this fires tracking for both store and non-store links.
        if (clickTrackingUrl != null
                && !"".equals(clickTrackingUrl))
            try {
                HttpRequestLauncher.fetchUrl(context,
                        clickTrackingUrl);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
    }
    
    
    /**
     * Tries startActivity as given, and on any failure retries once with FLAG_ACTIVITY_NEW_TASK,
     * which a non-Activity context needs. Returns false only when that retry throws
     * ActivityNotFoundException; other exceptions from the retry propagate.
     */
    private static boolean startIntentSafely(Context context, Intent intent) {
        boolean success = true;
        try {
            try{
                context.startActivity(intent);
            }catch(Exception e)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            
        } catch (ActivityNotFoundException e) {

            success = false;
        }
        return success;
    }
    
}
