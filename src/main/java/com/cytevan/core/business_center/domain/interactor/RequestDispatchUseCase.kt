/*
 * Loads the request-dispatch configuration and combines it with a map from original host to backup
 * host. StaticDataSource supplies levels, rules and site backups; each result moves to an IO pool,
 * is merged with the backup map stored under SITE_BACKUP_CACHE_KEY and is returned with null
 * entries removed. Callers record or drop host replacements with putSiteBackupHost and
 * removeSiteBackupHost, and each change rewrites the stored copy on a background pool. The map is
 * locked on itself while it is changed, merged or written.
 */
package com.cytevan.core.business_center.domain.interactor

import com.cytevan.core.business_center.BusinessApp
import com.cytevan.core.business_center.data.pojo.RequestDispatchPojo
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseUseCase
import com.cytevan.core.business_center.domain.model.RequestDispatchBean
import com.cytevan.core.business_center.domain.model.SiteBackupBean
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XExecutorUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.io.Serializable
import java.util.HashMap
import rx.Observable

/**
 * 定制接口控制（请求分发请求）
 */
class RequestDispatchUseCase private constructor() : BaseUseCase<RequestDispatchBean, UseCaseParams>() {

    /**
     * Maps an original host to its backup host and the time it was recorded; the map object is
     * also the lock.
     */
    private val siteBackupMap = HashMap<String, SiteBackupBean>()
    /**
     * Returns the live map, not a copy, so RequestDispatchBean and other holders see later
     * additions and removals.
     */
    val siteBackupSuccessMap: MutableMap<String, SiteBackupBean>
        get() = siteBackupMap

    private fun saveSiteBackupCache() {
        // The write runs on a pool thread and takes the map lock, so the serialized snapshot
        // cannot change mid-write.
        XExecutorUtil.getInstance().getFixedPool().execute {
            val mCacheManager = CacheManager.get(AppContextHelper.getContext())
            synchronized(siteBackupMap) {
                mCacheManager.put(SITE_BACKUP_CACHE_KEY, siteBackupSuccessMap as Serializable)
            }
        }
    }

    fun putSiteBackupHost(oldHost: String?, newHost: String?) {
        if (oldHost == null) {
            return
        }
        synchronized(siteBackupMap) {
            // The first backup recorded for a host is kept; a repeat call for the same host
            // neither replaces it nor triggers a save.
            if (!siteBackupMap.containsKey(oldHost)) {
                siteBackupMap[oldHost] = SiteBackupBean(newHost, System.currentTimeMillis())
                saveSiteBackupCache()
            }
        }
    }

    fun removeSiteBackupHost(oldHost: String?) {
        if (oldHost != null) synchronized(siteBackupMap) { siteBackupMap.remove(oldHost) }
        // Saves even when oldHost is null and nothing changed.
        saveSiteBackupCache()
    }

    override fun buildObservable(params: UseCaseParams): Observable<RequestDispatchBean> {
        // Cache reading is requested only when readCacheOption is exactly 991; any other value
        // passes false.
        val isReadCache = params.readCacheOption == 991
        return (StaticDataSource.Factory.get() as StaticDataSource)
                .getRequestDispatch(isReadCache, false) //获取定制接口数据
                .observeOn(XExecutorUtil.getInstance().getIoPoolScheduler()) //更换到异步线程执行
                .map { pojo: RequestDispatchPojo ->
                    //读取site_back缓存结果
                    synchronized(siteBackupMap) {
                        // putAll lets stored entries overwrite in-memory ones for the same host,
                        // while entries present only in memory remain.
                        val cacheObj = CacheManager.get(BusinessApp.getInstance()).getAsObject(SITE_BACKUP_CACHE_KEY)
                        if (cacheObj != null && cacheObj is Map<*, *>) {
                            siteBackupSuccessMap.putAll((cacheObj as Map<String, SiteBackupBean>))
                        }
                    }
                    // Null levels, rules or site_backup become empty collections and null elements
                    // or values are dropped; the live backup map goes in as the last argument.
                    RequestDispatchBean(pojo.levels?.filterNotNull() ?: emptyList(),
                            pojo.rules?.filterValues { it != null } ?: emptyMap(),
                            pojo.site_backup?.filterValues { it != null } ?: emptyMap(),
                            siteBackupSuccessMap)
                }
                .compose(RxHelper.applySchedule())
    }

    companion object Factory : Provider<RequestDispatchUseCase>() {

        /**
         * The same key is used for writing in saveSiteBackupCache and for reading in
         * buildObservable.
         */
        const val SITE_BACKUP_CACHE_KEY = "siteBackCache"

        /**
         * With the constructor private, this is the only way to create an instance.
         */
        override fun create() = RequestDispatchUseCase()
    }

}
