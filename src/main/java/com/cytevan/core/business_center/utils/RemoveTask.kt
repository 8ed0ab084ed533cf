/*
 * Runnable that removes one key from memory and disk caches.
 */
package com.cytevan.core.business_center.utils

internal class RemoveTask(private val key: String) : Runnable {

    override fun run() {
        cacheData.remove(key)
        diskCache.remove(key)
    }
}
