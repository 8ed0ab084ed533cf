package com.cytevan.core.api.mall

import com.cytevan.core.business_center.api.BusinessApi
import com.cytevan.core.business_center.model.bean.GoodsBean

import rx.Observable

interface GoodsBusinessApi : BusinessApi{
    /**
     * Like the course lookups, a missing goods item is emitted as a null bean.
     */
    fun asyncGetGoods(id: String): Observable<GoodsBean?>
}
