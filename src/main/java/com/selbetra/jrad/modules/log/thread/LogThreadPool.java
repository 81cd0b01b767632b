/*
 * Runs logging tasks on one worker thread, one at a time, in submission order.
 */
package com.selbetra.jrad.modules.log.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogThreadPool {
	private static ExecutorService pool= Executors.newFixedThreadPool(1);
	
	public static void execute(Runnable runnable)
	{
		pool.execute(runnable);
	}
}
