/*
 * Provides the mall service model through the cached use-case base, loading it from
 * StaticDataSource or parsing it from cached JSON.
 */
package com.cytevan.core.business_center.domain.interactor

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseCacheUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.models.mall.MallServiceModel
import com.cytevan.core.support.json.XGsonUtil
import rx.Observable

class MallServiceUseCase:BaseCacheUseCase<MallServiceModel?>("MallServiceUseCase") {

    override fun buildCacheObservable(cacheContent: String?): Observable<MallServiceModel?> {
        // Missing cache text yields a null emission, which the nullable type parameter permits.
        return if (null != cacheContent) Observable.just(XGsonUtil.jsonToBean(cacheContent, MallServiceModel::class.java))
        else Observable.just(null)
    }

    override fun buildSourceObservable(params: UseCaseParams): Observable<MallServiceModel> {
        // The source stream is typed non-null, narrower than the cache stream's nullable model.
        return (StaticDataSource.Factory.get() as StaticDataSource).getMallService(false)
    }
}
