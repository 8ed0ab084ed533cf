/*
 * Supplies the string key under which the cache stores and finds an entry.
 */
package cn.lorroro.android.cache

interface KeyIntent {
    fun cacheKey(): String
}
