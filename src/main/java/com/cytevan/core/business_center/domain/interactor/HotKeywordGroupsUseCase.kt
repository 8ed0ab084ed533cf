/*
 * Provides hot keyword groups through the cached use-case base: the source path asks
 * StaticDataSource for them, and the cache path parses stored JSON into a HotKeywordGroupsModel.
 */
package com.cytevan.core.business_center.domain.interactor

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseCacheUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.support.json.XGsonUtil
import rx.Observable

class HotKeywordGroupsUseCase : BaseCacheUseCase<HotKeywordGroupsModel>("HotKeywordGroupsUseCase") {
    override fun buildCacheObservable(cacheContent: String?): Observable<out HotKeywordGroupsModel> {
        // With no cache text the stream emits a null model instead of completing empty, so
        // subscribers have to handle null.
        return if (null != cacheContent) Observable.just<HotKeywordGroupsModel>(XGsonUtil .jsonToBean(cacheContent, HotKeywordGroupsModel::class.java))
        else Observable.just<HotKeywordGroupsModel>(null)
    }

    override fun buildSourceObservable(params: UseCaseParams): Observable<out HotKeywordGroupsModel> {
        return (StaticDataSource.Factory.get() as StaticDataSource).getHotKeywordGroups(false)
    }
}
