/*
 * Keeps one static Handler that init creates and that postDelayed and runOnUiThread post to. init
 * must run first, because until then handler is null.
 */
package com.cytevan.core.support.utils;

import android.os.Handler;

/**
 * 用于在UI线程和非UI线程之间线程切换的工具类
 */
public class BackgroundTasks {

	private static Handler handler;

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * 初始化该工具类,必须确保在UI线程初始化,否则将导致Handler无法绑定UI线程.
	 */
	public static void init() {
		handler = new Handler();
	}

	/**
	 * 延时在UI线程运行任务.
	 */
	public static boolean postDelayed(Runnable task, long delayMS) {
		return handler.postDelayed(task, delayMS);
	}
	/**
	 * 在UI线程运行任务.
	 */
	public static void runOnUiThread(Runnable task) {
		handler.post(task);
	}
}
