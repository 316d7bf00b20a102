/*
 * Performs a blocking HTTP GET whose query string is built from a Bundle's string values, and
 * returns the response body. get only delegates to request, which opens the connection, reads the
 * body line by line and closes both streams in finally.
 */
package com.lib.net;

import android.os.Bundle;

import com.elneren.maxlauncher.util.IOUtils;
import com.example.demo.adUtils.AdDeviceLinkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

public final class HttpGetter {

	/** 发起GET请求，返回响应正文 **/
	public static String get(String url, Bundle params) throws IOException {
		return request(url, params);
	}

	private static String request(String url, Bundle params) throws IOException {
		InputStream is = null;
		BufferedReader reader = null;
		try {
			StringBuffer result = new StringBuffer();
			StringBuffer urlBuilder = new StringBuffer();
			urlBuilder.append(url);
			Set<String> keys = params.keySet();
			Iterator<String> iterator = keys.iterator();
			// Keys a and b with values "1" and null give url?a=1&b=; key order follows the
			// Bundle's key set.
			if (iterator.hasNext()) {
				urlBuilder.append("?");
			}
			while (iterator.hasNext()) {
				String key = iterator.next();
				urlBuilder.append(key);
				urlBuilder.append("=");
				String value = params.getString(key);
				if (value != null) {
					urlBuilder.append(AdDeviceLinkUtils.urlEncode(value));
				}
				if (iterator.hasNext()) {
					urlBuilder.append("&");
				}
			}

			HttpURLConnection conn = (HttpURLConnection) new URL(urlBuilder.toString()).openConnection();
			// Both timeouts are 30 seconds; a timeout reaches the caller as an IOException.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			// No-cache headers ask caches along the way not to serve a stored response.
			conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			conn.addRequestProperty("Pragma", "no-cache");
			conn.setRequestMethod("GET");
			conn.connect();

			is = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			// readLine drops line terminators, so a multi-line body comes back joined with no
			// newlines.
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			return result.toString();
		} finally {
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(reader);
		}
	}

}
