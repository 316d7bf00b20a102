/*
 * Pairs an integer code with a link for RedirectTask, which copies both.
 */
package com.example.demo.adUtils;

public final class RedirectInfo {
	int code;
	String url;
	public RedirectInfo(int code,String url){
		this.code=code;
		this.url=url;
	}
}
