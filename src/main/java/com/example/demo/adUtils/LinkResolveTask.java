/*
 * Resolves an ad link's redirect chain on a background thread and then opens the result. On
 * success, doInBackground records "original;;resolved" through BatMobiAdService. onPostExecute
 * opens the link, dismisses the dialog and cancels the timeout timer. When resolution fails, the
 * original link is opened instead.
 */
package com.example.demo.adUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;

import com.example.demo.Utils.NetUtils;

/**
 * params[0] is the link, params[1] the click tracking URL.
 */
public final class LinkResolveTask extends AsyncTask<String, Void, String> {
	/**
	 * Cancelled after opening the link so the timeout task cannot open it a second time.
	 */
	Timer timer;
	/**
	 * Set from params[1] on the background thread and read in onPostExecute, which AsyncTask runs
	 * after doInBackground.
	 */
	String clickTrackingUrl;
    Context context;
    ProgressDialog dialog;
    String userAgent;

    
    @Override
	protected String doInBackground(String... params) {
		return resolveLink(params);
	}

	@Override
	protected void onPostExecute(String result) {
		AdDeviceLinkUtils.openLink(context, result, clickTrackingUrl);
        if(dialog != null)
        	dialog.dismiss();
        timer.cancel();
        super.onPostExecute(result);
	}

	public LinkResolveTask(ProgressDialog progressDialog,Context context,Timer timer,String userAgent){
		dialog=progressDialog;
		this.context=context;
		this.timer=timer;
		this.userAgent=userAgent;
    }


	private String resolveLink(String[] params) {
		String url=null;
		clickTrackingUrl=params[1];
		try {
			// Every exception is swallowed, so any failure just leaves url null.
			url=HttpRedirectUtils.resolveRedirectUrl(params[0], userAgent);
		}catch (ClientProtocolException e) {
		
		} catch (IOException e) {
		
		} catch (URISyntaxException e) {
		
		}
		catch (Exception e) {
		}
		// Only successful resolutions are cached, keyed by params[0], the string openLink and
		// openAdLink later look up.
		if(url!=null)
			BatMobiAdService.saveResolvedLink(context,params[0]+";;"+url);
		if(url==null)
			url=params[0];
		NetUtils.log();
		return url;
	}
	

}
