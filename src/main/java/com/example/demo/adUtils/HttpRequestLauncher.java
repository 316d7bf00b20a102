/*
 * Queues fire-and-forget GET requests on TaskExecutor's shared pool. fetchUrl builds the URL on
 * the caller's thread, so a malformed link throws there; it then submits a request that may be
 * retried once.
 */
package com.example.demo.adUtils;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class HttpRequestLauncher {
	static String logTag = "AsynHttpRequest";

	public static void fetchUrl(Context context, String urlString) throws MalformedURLException {
		// Type 2, no params or callback, retry count 0, and retrying allowed.
		submitRequest(2, null, context, null, new URL(urlString), false,0,true);
	}

	public static void submitRequest(int type, Map params, Context context, RequestCallback callback, URL url,
			boolean forceReload, int retryCount,boolean retry) {
		TaskExecutor.execute(new HttpRequestTask(type, params, context, callback, url, forceReload,retryCount,retry));
	}
	
}
