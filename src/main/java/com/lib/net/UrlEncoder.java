package com.lib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {

	/** The value encoded as UTF-8 for a URL's query. */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
