/*
 * Turns the catalog data source's goods-detail request, which reports through an RxSubscriber
 * callback, into an RxJava 1 Observable of GoodsBean for the GoodsBusinessApi contract.
 */
package com.cytevan.mall.api

import com.cytevan.core.api.mall.GoodsBusinessApi
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.base.RxSubscriber
import rx.Observable

class GoodsBusinessApiImpl: GoodsBusinessApi {
    override fun asyncGetGoods(id: String): Observable<GoodsBean?> {
        // Each subscription starts a new goodsDetail request, with empty strings for the two extra
        // arguments.
        return Observable.unsafeCreate { subscriber ->
            CatalogDataSource.Factory.get().goodsDetail(id,"","").subscribe(object : RxSubscriber<GoodsModel>() {
                override fun onComplete() {
                    super.onComplete()
                    subscriber.onCompleted()
                }
                override fun onNext(data: GoodsModel) {
                    subscriber.onNext(data.toBean())
                }

                // A missing item is emitted as null rather than raised as an error, so subscribers
                // must accept null.
                override fun onDataNotFound() {
                    subscriber.onNext(null)
                }

                // The server error code and description are kept only as text in the exception
                // message.
                override fun onError(errorCode: Int, errorDesc: String) {
                    subscriber.onError(Exception("async get Goods fail! errorCode=$errorCode,errorDesc=$errorDesc"))
                }

            })
        }
    }
}
