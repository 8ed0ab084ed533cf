/*
 * Base class for a single vendor push channel. A subclass names its PushType and may override the
 * account and pause/resume hooks, which do nothing by default. parseManifestsToMap reads
 * application meta-data values for the requested keys.
 */
package com.cytevan.push

import android.content.Context
import android.content.pm.PackageManager

abstract class PushSupport {

    var debugMode = false

    abstract val pushType: PushType

    fun parseManifestsToMap(context: Context, vararg keyName: String): Map<String, String> {
        val packageName = context.packageName
        val map = mutableMapOf<String, String>()
        try {
            val appInfo = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            if (appInfo.metaData != null) {
                keyName.forEach {
                    // Each value is converted to a string and trimmed, and a missing key maps to
                    // "". When meta-data is present, the result therefore holds every requested
                    // key.
                    var value: String? = appInfo.metaData[it]?.toString()?.trim()
                    value = value ?: ""
                    map[it] = value
                }
            }
        } catch (e: Exception) {
            // On failure, the method returns only the entries collected before the exception.
            e.printStackTrace()
        }
        return map
    }

    open fun setUserAccount(context: Context, userAccount: String?) {
    }

    open fun unsetUserAccount(context: Context, userAccount: String?) {
    }

    open fun pausePush(context: Context) {
    }

    open fun resumePush(context: Context) {
    }
}
