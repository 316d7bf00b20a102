/*
 * Names pool threads in creation order from 0, such as "myThreadPool thread:0", then ":1".
 */
package com.example.demo.adUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger mThreadNum = new AtomicInteger();

	public final Thread newThread(Runnable r) {
		return new Thread(r, "myThreadPool thread:" + this.mThreadNum.getAndIncrement());
	}
}
