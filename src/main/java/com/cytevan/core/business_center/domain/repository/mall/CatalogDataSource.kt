/*
 * Declares the catalog reads a goods page relies on, each keyed by goods id and returned as an
 * RxJava 1 Observable: full detail, status, spec groups, sorted spec categories and live
 * properties.
 */
package com.cytevan.core.business_center.domain.repository.mall

import com.cytevan.core.business_center.domain.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel

import rx.Observable

interface CatalogDataSource {
    fun goodsDetail(
        id: String,
        saleMode: String?
    ): Observable<GoodsModel>

    fun goodsStatus(
        id: String,
        saleMode: String?
    ): Observable<GoodsModel>

    fun goodsCategories(
        id: String,
        saleMode: String?
    ): Observable<GoodsSpecInfoModel>

    fun goodsCategoriesSpec(
        id: String,
        sortby: String,
        saleMode: String?
    ): Observable<GoodsCategoriesSpecPojo>

    /**
     * The only read here that takes no saleMode parameter.
     */
    fun goodsProperties(id: String): Observable<GoodsPropertyModel>
}
