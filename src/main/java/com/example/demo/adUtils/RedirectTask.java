/*
 * Resolves a link's redirect chain in the background for BatMobiAdService and stores
 * "original;;resolved" on success, filling the cache that openLink and openAdLink read. The link
 * comes from RedirectInfo, and the user agent is the first execute argument. Failures are logged,
 * and nothing is stored.
 */
package com.example.demo.adUtils;

import android.os.AsyncTask;
import android.util.Log;

final class RedirectTask extends AsyncTask<String, Void, String>{
	final BatMobiAdService service;
	private int code;
	private String url;
	
	public RedirectTask(BatMobiAdService service,
			RedirectInfo redirectInfo) {
		this.service=service;
		this.url=redirectInfo.url;
		this.code=redirectInfo.code;
		Log.e("BatMobiAdService",url+"-->302 ");
	}
	@Override
	protected String doInBackground(String... params) {
		return resolveRedirect(params);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Null means resolution failed or threw, so nothing is cached.
		if(result!=null){
			Log.e("BatMobiAdService", "302--> "+result);
			BatMobiAdService.saveResolvedLink(service, url+";;"+result);
		}
	}

	private String resolveRedirect(String[] params) {
		String url=null;
		try {
			System.currentTimeMillis();
			// params[0] must be passed to execute as the user agent; a null or empty value sends
			// no User-Agent header.
			url=HttpRedirectUtils.resolveRedirectUrl(this.url, params[0]);
			System.currentTimeMillis();
			if(url==null)
				Log.e("BatMobiAdService", "302处理失败"+this.url);
			else
				Log.e("BatMobiAdService", "302处理成功"+this.url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}


}
