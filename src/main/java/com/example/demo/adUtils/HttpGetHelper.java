/*
 * Performs a blocking HTTP GET with query parameters taken from a Bundle and returns the response
 * body as one string. Parameters follow the Bundle's key order, and values are encoded through
 * AdDeviceLinkUtils.urlEncode. Line breaks in the body are lost because lines are joined without
 * separators.
 */
package com.example.demo.adUtils;

import android.os.Bundle;

import com.elneren.maxlauncher.util.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class HttpGetHelper {

	public static String fetchWithParams(String urlString, Bundle params) throws IOException {

		return doGet(urlString, params);
	}

	/**
	 * Network calls are forbidden on Android's main thread, so this must run elsewhere.
	 * paramsBundle must be non-null; values are read with getString, so a non-String value counts
	 * as null.
	 */
	private static String doGet(String urlString, Bundle paramsBundle) throws IOException {
		InputStream is=null;
		BufferedReader reader=null;
		try{
			final StringBuffer url = new StringBuffer();
			url.append(urlString);
			Iterator<String> iterator = paramsBundle.keySet().iterator();
			// "?" is added only when there is at least one parameter; {a=1, b="x y"} gives
			// "url?a=1&b=x+y", in key-set order.
			if (iterator.hasNext())
				url.append("?");
			
			while (iterator.hasNext()) {
				String key=iterator.next();
				// Keys are appended unencoded; only values pass through urlEncode.
				url.append(key);
				url.append("=");
				String value=paramsBundle.getString(key);
				// A null value yields "key=" with nothing after it.
				if(value!=null)
					url.append(AdDeviceLinkUtils.urlEncode(value));
				if(iterator.hasNext())
					url.append("&");
			}
			HttpURLConnection conn=(HttpURLConnection)new URL(url.toString()).openConnection();
			// Thirty-second limits apply to connecting and to each read; a timeout reaches the
			// caller as an IOException.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			conn.addRequestProperty("Pragma", "no-cache");
			conn.setRequestMethod("GET");
			conn.connect();
			is = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuffer sb = new StringBuffer();
			while (true) {
				String temp = reader.readLine();
				if (temp == null)
					break;
				sb.append(temp);
			}
			return sb.toString();
		}finally{
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(reader);
		}
	}
}
