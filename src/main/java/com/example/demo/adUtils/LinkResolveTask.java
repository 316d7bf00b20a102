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
 * params[0] is the link, params[1] the click tracking URL; the url field is the User-Agent.
 */
public final class LinkResolveTask extends AsyncTask<String, Void, String> {
	Timer timer;
	String currentUrl;
    Context context;
    ProgressDialog dialog;
    String url;

    
    @Override
	protected String doInBackground(String... params) {
		return resolveLink(params);
	}

	@Override
	protected void onPostExecute(String result) {
		// result is never null: resolution falls back to the original link.
		AdDeviceLinkUtils.openLink(context, result, currentUrl);
        if(dialog != null)
        	dialog.dismiss();
        // Cancelling the timer keeps the timeout task from opening the link again.
        timer.cancel();
        super.onPostExecute(result);
	}

	public LinkResolveTask(ProgressDialog progressDialog,Context context2,Timer timer1,String url1){
		dialog=progressDialog;
		context=context2;
		timer=timer1;
		url=url1;
    }


	private String resolveLink(String[] params) {
		String url=null;
		currentUrl=params[1];
		try {
			url=HttpRedirectUtils.resolveRedirectUrl(params[0], this.url);
		}catch (ClientProtocolException e) {
		
		} catch (IOException e) {
		
		} catch (URISyntaxException e) {
		
		}
		catch (Exception e) {
		}
		// Only successful resolutions are cached, as "original;;resolved".
		if(url!=null)
			BatMobiAdService.saveResolvedLink(context,params[0]+";;"+url);
		if(url==null)
			url=params[0];
		NetUtils.log();
		return url;
	}
	

}
