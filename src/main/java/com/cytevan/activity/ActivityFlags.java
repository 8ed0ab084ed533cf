/*
 * Holds DEBUG, a static final boolean constant set to false.
 */
package com.cytevan.activity;

public final class ActivityFlags {
	
	// 调试模式开关
	public static final boolean DEBUG = false;

	
}
