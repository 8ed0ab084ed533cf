package com.cytevan.core.business_center.domain.interactor

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseCacheUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.domain.pojo.WechatConfigPojo
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.json.XGsonUtil
import com.google.gson.reflect.TypeToken
import rx.Observable

/**
 * The WeChat groups and accounts the app offers to add (CommonAddMjbWechatTipsDialog).
 */
class WechatConfigUseCase : BaseCacheUseCase<List<WechatConfigPojo>?>("WechatConfigUseCase") {

    companion object Factory : Provider<WechatConfigUseCase>() {
        override fun create() = WechatConfigUseCase()
    }

    override fun buildCacheObservable(cacheContent: String?): Observable<List<WechatConfigPojo>?> {
        return Observable.just(cacheContent?.let {
            XGsonUtil.jsonToList<WechatConfigPojo>(it, object : TypeToken<List<WechatConfigPojo>>() {}.type)
        })
    }

    override fun buildSourceObservable(params: UseCaseParams): Observable<List<WechatConfigPojo>> {
        return StaticDataSource.Factory.get().loadWechatConfig(false)
    }
}
