/*
 * Loads the A/B test map either only from the local cache, or from the static data source and then
 * writes that result back to the cache. Both branches drop null values and use one shared key.
 * Both then go through the same scheduling transform before reaching subscribers.
 */
package com.cytevan.core.business_center.domain.interactor

import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseUseCase
import com.cytevan.core.business_center.domain.model.ABTestBeen
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XExecutorUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

class ABTestUseCase : BaseUseCase<Map<String, ABTestBeen>, UseCaseParams>() {

    override fun buildObservable(params: UseCaseParams): Observable<out Map<String, ABTestBeen>> {
        // 991: use the cached data only
        return if (params.readCacheOption == 991) {
            Observable.just(CACHE_KEY).map {
                // A missing cache entry gives null, so the chain falls through to an empty map:
                // with nothing stored, subscribers get {} rather than an error.
                CacheManager.get(AppContextHelper.getContext()).getAsString(it)?.let { cacheStr ->
                    XGsonUtil.jsonToTargetMap<ABTestBeen>(cacheStr, object : TypeToken<Map<String, ABTestBeen>>() {}.type)
                }?.filterValues { it != null } ?: emptyMap()
            }
        }else {
            StaticDataSource.Factory.get().getABTest(false)
                    .observeOn(XExecutorUtil.getInstance().ioPoolScheduler)
                    .map { abTestMap ->
                        abTestMap?.filterValues { it != null } ?: emptyMap()
                    }
                    .doOnNext{
                        // Stores the null-filtered map as JSON, so a later 991 read returns the
                        // same content this call emitted.
                        CacheManager.get(AppContextHelper.getContext()).put(CACHE_KEY, XGsonUtil.objectToJson(it))
                    }
        }
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
    }

    companion object {
        private const val CACHE_KEY = "abtest"
    }
}
