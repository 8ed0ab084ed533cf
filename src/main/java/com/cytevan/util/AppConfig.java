/*
 * Holds a single compile-time constant flag, ENABLED, always set to true.
 */
package com.cytevan.util;

public final class AppConfig {
	public static final boolean ENABLED = true;
}
