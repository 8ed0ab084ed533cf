/*
 * Supplies the country or region code list, either from the static data source or by parsing a
 * cached JSON string. The base class, under the key "CountryCodeUseCase", decides which of the two
 * builders runs.
 */
package com.cytevan.core.business_center.domain.interactor

import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseCacheUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.models.RegionModelResult
import com.cytevan.core.support.json.XGsonUtil
import rx.Observable

class CountryCodeUseCase : BaseCacheUseCase<List<RegionModelResult>?>("CountryCodeUseCase") {

    override fun buildSourceObservable(params: UseCaseParams): Observable<List<RegionModelResult>?> {
        // The empty map only widens the element type to the nullable list the base class expects.
        return (StaticDataSource.Factory.get() as StaticDataSource).getCountryCode(false).map<List<RegionModelResult>?> { it }
    }

    override fun buildCacheObservable(cacheContent: String?): Observable<List<RegionModelResult>?> {
        // A null cache string emits null instead of an empty list.
        return Observable.just(cacheContent?.let {
            XGsonUtil.jsonToList<RegionModelResult>(cacheContent, object : TypeToken<List<RegionModelResult>>() {}.type)
        })
    }

}
