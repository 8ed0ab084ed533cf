/*
 * Declares no methods, so a Retrofit proxy built from it sends no requests.
 */
package com.velvovex.r2.net.interfaces;

public interface ClerkHistorySalaryService
{
}
