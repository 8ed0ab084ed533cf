package com.cytevan.core.business_center.domain.model

import com.cytevan.core.business_center.network.base.RxRetrofit

/**
 * Where a use case reads its data: readCacheOption is one of RxRetrofit's read options
 * (991 cache only, 992 network only, 993 cache then network).
 */
class UseCaseParams private constructor(val readCacheOption: Int) {

    companion object {
        @JvmStatic
        fun cacheOnly() = UseCaseParams(RxRetrofit.ONLY_READ_CACHE)

        @JvmStatic
        fun networkOnly() = UseCaseParams(RxRetrofit.ONLY_READ_NETWORK)

        @JvmStatic
        fun cacheThenNetwork() = UseCaseParams(RxRetrofit.READ_CACHE_THEN_NETWORK)
    }
}
