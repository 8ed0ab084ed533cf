/*
 * Keeps the current user's device record in memory and supplies a location whose city falls back
 * to the often-visited city stored in that record. loadData fetches the device from
 * CommonDataSource, keeps it in the field and writes it to the memory and disk caches. When the
 * field is empty, loadDataInCache restores it from those caches. The location stream turns a
 * failure into null and then fills in a missing or empty city, so the device should be loaded
 * before subscribing.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.data.pojo.DevicePojo
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.models.LocationModel
import com.cytevan.core.business_center.network.base.RxHelper
import java.io.Serializable
import java.lang.ref.SoftReference
import rx.Observable

object DeviceHelper {
    private const val DEVICE_KEY_NAME = "KEY_DEVICE"
    private var cachedDevice: DevicePojo? = null

    fun getLocationOrOftenVisitCity(): Observable<LocationModel> {
        // The error becomes null before the map step, so LocationCityFiller treats a failure as a
        // missing location and builds one. In the reverse order the error would reach subscribers.
        return BaiDuMapUtilInit.getInstance().rxGetLocated()
            .onErrorReturn(LocationErrorFallback)
            .map(LocationCityFiller)
            .doOnNext(LocationCityChecker)
            .compose {
                it.compose(RxHelper.applySchedule())
            }
    }

    var devicePojo: DevicePojo?
        get() = cachedDevice
        set(value) {
            cachedDevice = value
        }

    /** The city the user visits most, from the last loaded device, or null. */
    val oftenVisitCity: String?
        @JvmName("oftenVisitCityOrNull")
        get() = devicePojo?.oftenVisitCity

    /** The same city, for the callers that ask for it as a function. */
    @JvmStatic
    fun getOftenVisitCity(): String? = oftenVisitCity


    fun loadData() {
        CommonDataSource.get().loadUserDevice()
            .flatMap {
                // This is set before the null check, so a null result also clears the cached
                // device.
                devicePojo = it
                if (it != null) {
                    Observable.unsafeCreate<Unit> { subscriber ->
                        // Store in the memory cache and on disk
                        cacheData[DEVICE_KEY_NAME] = SoftReference<Any>(it)
                        diskCache.put(DEVICE_KEY_NAME, it as Serializable)
                        subscriber.onNext(null)
                        subscriber.onCompleted()
                    }
                } else {
                    Observable.empty()
                }
            }
            .compose {
                it.compose(RxHelper.applySchedule())
            }
            // Errors are ignored
            .subscribeBy(onError = {
            })
    }

    fun loadDataInCache() {
        if (cachedDevice == null) {
            Observable.unsafeCreate<DevicePojo?> {
                // Memory cache first, then the disk cache
                val inMemory = if (cacheData.containsKey(DEVICE_KEY_NAME)) {
                    cacheData[DEVICE_KEY_NAME]?.get() as? DevicePojo
                } else {
                    null
                }
                // The collector may have cleared the soft reference, in which case get() gives
                // null and the disk copy is read.
                it.onNext(inMemory ?: diskCache.getAsObject(DEVICE_KEY_NAME) as? DevicePojo)
                it.onCompleted()
            }
                .compose {
                    it.compose(RxHelper.applySchedule())
                }
                .onTerminateDetach()
                .subscribeBy(onNext = {
                    devicePojo = it
                }, onError = {
                    devicePojo = null
                })
        }
    }
}
