/*
 * Keeps key-value data in two layers, a memory map of soft references and a disk cache. Writes go
 * to both layers, and reads try memory first and then fall back to disk. The disk format is chosen
 * from the simple name of the reified type: text for String, Int, Double and Float, and serialized
 * objects otherwise. The rx and async variants wrap the same synchronous calls in an Observable
 * scheduled through RxHelper.applySchedule. Only remove and removeAll are synchronized, and
 * asyncRemove hands its work to RemoveTask on a fixed thread pool.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.support.utils.XExecutorUtil
import java.io.Serializable
import java.lang.ref.SoftReference
import rx.Observable

/**
 * cacheData (memory) and diskCache (disk) are the ones of CacheHelperKt.kt. cacheData holds
 * SoftReference wrappers rather than raw values, so the collector can drop entries under memory
 * pressure; the disk cache stays the lasting copy.
 */

object CacheHelper {

    /**
     * Prints only the memory map, so entries that live only on disk do not appear.
     */
    fun toCacheString(): String {
        return "cacheData：" + cacheData
    }

        inline fun <reified T> get(key: String): T? {
            if (cacheData.containsKey(key)) {
                // A cleared reference, or a stored value that is not of type T, gives null here
                // and sends the lookup on to disk.
                val softReference = cacheData[key] as SoftReference<*>?
                val value = softReference?.get() as? T
                if (value != null) return value
            }
            // Falls back to the disk cache, whose format is chosen by the simple name of T
            return when (T::class.java.simpleName) {
                // A disk hit is returned without being copied back into memory; a numeric text
                // that fails to parse gives null.
                String::class.java.simpleName -> diskCache.getAsString(key)
                Int::class.java.simpleName -> diskCache.getAsString(key).toIntOrNull()
                Double::class.java.simpleName -> diskCache.getAsString(key).toDoubleOrNull()
                Float::class.java.simpleName -> diskCache.getAsString(key).toFloatOrNull()
                Serializable::class.java.simpleName -> diskCache.getAsObject(key)
                else -> diskCache.getAsObject(key)
            } as? T
        }

    inline fun <reified T> rxGet(key: String): Observable<T?> {
        // Runs the lookup on subscription, emits exactly one value, possibly null, and then
        // completes.
        return Observable.unsafeCreate<T?> {
            it.onNext(get<T>(key))
            it.onCompleted()
        }
    }

    /**
     * Skips the memory layer but uses the same type-to-format mapping as get.
     */
    inline fun <reified T> getValueInDiskCache(key: String): T? {
        return when (T::class.java.simpleName) {
            String::class.java.simpleName -> diskCache.getAsString(key)
            Int::class.java.simpleName -> diskCache.getAsString(key).toIntOrNull()
            Double::class.java.simpleName -> diskCache.getAsString(key).toDoubleOrNull()
            Float::class.java.simpleName -> diskCache.getAsString(key).toFloatOrNull()
            Serializable::class.java.simpleName -> diskCache.getAsObject(key)
            else -> diskCache.getAsObject(key)
        } as? T
    }

    inline fun <reified T> asyncGet(key: String, crossinline callBack: ((T?) -> Unit)) {
        // The callback gets the lookup result, or null when the chain reports an error; its thread
        // depends on RxHelper.applySchedule.
        rxGet<T>(key)
                .compose(RxHelper.applySchedule<T?>())
                .onTerminateDetach()
                .subscribeBy(
                        onNext = {
                            callBack.invoke(it)
                        },
                        onError = {
                            callBack.invoke(null)
                        }
                )
    }

    inline fun <reified T> rxPut(key: String, value: T): Observable<Unit> {
        return Observable.unsafeCreate<Unit> {
            put(key, value)
            // The emitted item only signals that the put has finished.
            it.onNext(null)
            it.onCompleted()
        }
    }

    inline fun <reified T> put(key: String, value: T) {
        // Memory is written first, so a value that is not Serializable is already cached in memory
        // when the cast below throws.
        cacheData.put(key, SoftReference(value))
        when (T::class.java.simpleName) {
            String::class.java.simpleName -> diskCache.put(key, "$value")
            Int::class.java.simpleName -> diskCache.put(key, "$value")
            Double::class.java.simpleName -> diskCache.put(key, "$value")
            Float::class.java.simpleName -> diskCache.put(key, "$value")
            Serializable::class.java.simpleName -> diskCache.put(key, value as Serializable)
            else -> diskCache.put(key, value as Serializable)
        }
    }

    /**
     * Leaves memory untouched, so get may keep returning an older in-memory value until it is
     * collected or replaced.
     */
    inline fun <reified T> putValueInDiskCache(key: String, value: T) {
        when (T::class.java.simpleName) {
            String::class.java.simpleName -> diskCache.put(key, "$value")
            Int::class.java.simpleName -> diskCache.put(key, "$value")
            Double::class.java.simpleName -> diskCache.put(key, "$value")
            Float::class.java.simpleName -> diskCache.put(key, "$value")
            Serializable::class.java.simpleName -> diskCache.put(key, value as Serializable)
            else -> diskCache.put(key, value as Serializable)
        }
    }

    inline fun <reified T> asyncPut(key: String, value: T) {
        // No callback is passed, so the caller cannot learn when or whether the write finished.
        rxPut(key, value)
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribeBy()
    }

    /**
     * Locks on the CacheHelper object; get and put take no lock.
     */
    @Synchronized
    fun remove(key: String) {
        cacheData.remove(key)
        diskCache.remove(key)
    }

    fun asyncRemove(key: String) {
        // RemoveTask does the same two removals but without taking the CacheHelper lock.
        XExecutorUtil.getInstance().fixedPool.execute(RemoveTask(key))
    }

    @Synchronized
    fun removeAll() {
        cacheData.clear()
        diskCache.clear()
    }
}
