/*
 * Fetches resource-slot data, guide boxes and home-page recommendation feeds as RxJava Observables
 * by building calls on one of two ResourceSlotApiService instances and handing each call to
 * BaseRepository.load with three flags. Slot lookups by code go through serviceV3 with snake_case
 * field selectors. Guide boxes and home-page feeds go through serviceDynamic with camel-case ones.
 * One lazily created instance is shared through get().
 */
package com.cytevan.core.business_center.network

import android.content.Context
import com.cytevan.core.business_center.model.pojo.GuideBoxPojo
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.network.apis.ResourceSlotApiService
import com.cytevan.core.business_center.network.proxy.ResourceSlotApiMiddleware
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

/**
 * Both services are default arguments, so they are resolved when the constructor runs. Each one
 * checks XCompat.isKotlinProxyConflict() separately; when it returns true, that service gets its
 * own ResourceSlotApiMiddleware instead of a proxy created by ServiceFactory.
 */
class ResourceSlotRepository (
    context: Context,
    private val serviceV3 : ResourceSlotApiService = if (XCompat.isKotlinProxyConflict()) {
        ResourceSlotApiMiddleware()
    } else {
        ServiceFactory.getInstance().createV3(ResourceSlotApiService::class.java)
    },
    private val serviceDynamic: ResourceSlotApiService = if (XCompat.isKotlinProxyConflict()) {
        ResourceSlotApiMiddleware()
    } else {
        ServiceFactory.getInstance().createDynamic(ResourceSlotApiService::class.java)
    },
) : BaseRepository(context), ResourceSlotDataSource {

    companion object {

        private fun getSingleton(): ResourceSlotRepository {
            return singletonLazy
        }

        /**
         * Kotlin's lazy is synchronized by default, so the repository is built once, with the
         * application context, on the first get() call.
         */
        private val singletonLazy : ResourceSlotRepository by lazy {
            ResourceSlotRepository(AppContextHelper.getContext())
        }

        /**
         * Returns the singleton typed as ResourceSlotDataSource, so getResourceSlotWithCache
         * cannot be reached through it without a cast.
         */
        @JvmStatic
        fun get(): ResourceSlotDataSource {
            return getSingleton()
        }
    }


    // The caller's enableReadCache becomes load's second argument; the other two flags are fixed
    // at true and false.
    override fun getResourceSlot(
        code: String,
        enableReadCache: Boolean
    ): Observable<ResourceSlotModel> {
        val mapper =
            load(serviceV3!!.getResourceSlot(code, "{id,type,style,title,extra,report_param,children}"), enableReadCache, true, false)

        return mapper
    }

    // Sends the same request as getResourceSlot, with enableReadCache forced to true.
    fun getResourceSlotWithCache(
        code: String,
    ): Observable<ResourceSlotModel> {
        val mapper =
            load(serviceV3!!.getResourceSlot(code, "{id,type,style,title,extra,report_param,children}"), true, true, false)

        return mapper
    }

    override fun getResourceSlots(code: String,offset: Int,limit: Int,enableReadCache: Boolean): Observable<List<ResourceSlotModel>> {
        val mapper =
            load(serviceV3!!.getResourceSlots(code,offset,limit, "{id,type,style,title,extra,report_param,children}"), enableReadCache, true, false)

        return mapper
    }

    // Calls the same endpoint as getResourceSlot and adds the id and city query parameters.
    override fun getSubResourceSlot(
        code: String,
        id: String,
        city: String,
        enableReadCache: Boolean
    ): Observable<ResourceSlotModel> {
        val mapper =
            load(serviceV3!!.getSubResourceSlot(code,id,city, "{id,type,style,title,extra,report_param,children}"), enableReadCache, true, false)

        return mapper
    }

    // Unlike the slot lookups, this call passes false for all three load flags.
    override fun loadGuideBoxes(): Observable<List<GuideBoxPojo>> = load(serviceDynamic.getGuideBoxes("{position,title,icon,appRoute,background,description,tips}"), false, false, false)


    // The dynamic service expects camel-case field names
    override fun loadHomePageRecommendations(map: Map<String, String>,times:Int):
            Observable<List<ResourceSlotModel>>
    = load(serviceDynamic.loadHomePageRecommendations(map, times, "{id,type,style,title,extra,reportParam,children}"), false, false, false)


    override fun loadHomePageTopFeeds(): Observable<List<ResourceSlotModel>>
            = load(serviceDynamic.loadHomePageTopFeeds("{id,type,style,title,extra,reportParam,children}"), false, false, false)
}
