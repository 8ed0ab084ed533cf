/*
 * Declares the catalog data contract for mall goods, with each call returning an RxJava
 * Observable. It covers brands grouped by category, goods properties, spec and category data,
 * goods details and goods status. Callers get an implementation through the Factory companion,
 * whose create() builds a CatalogRepository on the context returned by
 * AppContextHelper.getContext().
 */
package com.cytevan.core.business_center.data.repository.mall

import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.models.mall.BrandCategoryModelResult
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface CatalogDataSource {

    fun brandsInCategoryList():Observable<List<BrandCategoryModelResult>>

    fun goodsProperties(id:String, referer:String?):Observable<GoodsPropertyModel>

    fun goodsCategories(id:String, saleMode:String?, map: MutableMap<String, String>):Observable<GoodsSpecInfoModel>

    fun goodsCategoriesSpec(id:String, saleMode:String?, map: MutableMap<String, String>):Observable<GoodsCategoriesSpecPojo>

    fun goodsDetail(id:String, saleMode:String?, referer:String?):Observable<GoodsModel>

    fun goodsStatus(id:String, saleMode:String?):Observable<GoodsModel>

    /**
     * Provider subclass that serves as the entry point. create() builds the concrete
     * CatalogRepository without a service argument, so it uses the default
     * CatalogApi.Factory.get().
     */
    companion object Factory :Provider<CatalogDataSource>(){

        override fun create(): CatalogRepository {
            return CatalogRepository(AppContextHelper.getContext())
        }

    }
}
