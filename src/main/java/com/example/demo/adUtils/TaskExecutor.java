/*
 * Shared pool for HttpRequestTask: five core threads, a ten-slot queue, and up to 100 threads once
 * the queue is full. Beyond that, execute throws RejectedExecutionException under the default
 * abort policy.
 */
package com.example.demo.adUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
	private static int corePoolSize=5;
	private static int maxPoolSize=100;
	/**
	 * Read as seconds, so idle extra threads linger about 2.8 hours.
	 */
	private static int keepAliveTime=10000;
	private static BlockingQueue workQueue = new ArrayBlockingQueue(10);
	private static ThreadFactory threadFactory = new NamedThreadFactory();
	
	private static ThreadPoolExecutor executor=new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue,threadFactory);
	public static void execute(Runnable task){
		executor.execute(task);
	}
}
