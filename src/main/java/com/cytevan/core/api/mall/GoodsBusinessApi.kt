package com.cytevan.core.api.mall

import com.cytevan.core.business_center.api.BusinessApi
import com.cytevan.core.business_center.model.bean.GoodsBean

import rx.Observable

interface GoodsBusinessApi : BusinessApi{
    /**
     * Unlike the course lookups, the emitted goods bean is declared non-null.
     */
    fun asyncGetGoods(id: String): Observable<GoodsBean>
}
