/*
 * Provides the job host region list through the cached use-case base, taking it from
 * StaticDataSource or parsing it from cached JSON.
 */
package com.cytevan.core.business_center.domain.interactor

import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseCacheUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.models.RegionModelResult
import com.cytevan.core.support.json.XGsonUtil
import rx.Observable

class JobHostRegionsUseCase : BaseCacheUseCase<List<RegionModelResult>?>("JobHostRegionsUseCase") {
    override fun buildCacheObservable(cacheContent: String?): Observable<List<RegionModelResult>?> {
        // Emits null when there is no cache text, and the parse result itself can also be null.
        return if (null != cacheContent) Observable.just(XGsonUtil.jsonToList<RegionModelResult>(cacheContent, object : TypeToken<List<RegionModelResult>>() {}.type))
        else Observable.just<List<RegionModelResult>?>(null)
    }

    override fun buildSourceObservable(params: UseCaseParams): Observable<List<RegionModelResult>?> {
        // The identity map only widens the element type to the nullable List named in the base
        // class type parameter.
        return (StaticDataSource.Factory.get() as StaticDataSource).getJobHostRegions(false).map<List<RegionModelResult>?> { it }
    }
}
