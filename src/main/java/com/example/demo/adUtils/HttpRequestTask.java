/*
 * Runs one GET on a pool thread and reads the body as text; only a body containing "success"
 * counts as success. Any other outcome, including an exception, resubmits the request through
 * HttpRequestLauncher with retrying turned off, so each request runs at most twice.
 */
package com.example.demo.adUtils;

import android.content.Context;

import com.elneren.maxlauncher.util.IOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpRequestTask implements Runnable{
	final int type;
	final Map params;
	final Context context;
	final RequestCallback callback;
	final URL url;
	final boolean forceReload;
	final int retryCount;
	/**
	 * When true, a failure schedules exactly one more attempt, which carries false here.
	 */
	final boolean retryOnFailure;
	
	public HttpRequestTask(int type, Map params, Context context,
			RequestCallback callback, URL url, boolean forceReload,int retryCount,boolean retryOnFailure) {
		super();
		this.type = type;
		this.params = params;
		this.context = context;
		this.callback = callback;
		this.url = url;
		this.forceReload = forceReload;
		this.retryCount=retryCount;
		this.retryOnFailure=retryOnFailure;
	}

	@Override
	public void run() {
		String str=null;
		InputStream is=null;
		HttpURLConnection conn=null;
		BufferedReader reader=null;
		try {
			// Exceptions anywhere in this block are swallowed and leave str null, which counts as
			// failure.
			conn = (HttpURLConnection) url.openConnection();
			String requestMessage = "请求的Url" + url;
			// Ten-second limits apply to connecting and to each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			conn.addRequestProperty("Pragma", "no-cache");
			conn.setRequestMethod("GET");
			conn.connect();
			is=conn.getInputStream();
			StringBuffer sb=new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // Lines are joined without separators.
            while (true){
              String temp=reader.readLine();
              if(temp==null)
                  break;
              sb.append(temp);
            }
            str=new String(sb);
		} catch (Exception e) {
		}finally{
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(reader);
			if(conn!=null)
				conn.disconnect();
		}
		// Success depends only on the body text; a 200 response without "success" is retried like
		// an error.
		if(str!=null && str.contains("success")) {
			String resultMessage = "请求成功"+str;
		} else{
			String resultMessage = "请求失败"+str;
			// The retry goes back through the pool queue rather than running on this thread.
			if(retryOnFailure)
				HttpRequestLauncher.submitRequest(type, params, context, callback, url, forceReload,retryCount,false);
		}
		try{
			if(callback!=null){
				RequestCallback requestCallback = callback;
				int count = retryCount;
			}
		}catch(Exception e){
			
		}
	}

}
