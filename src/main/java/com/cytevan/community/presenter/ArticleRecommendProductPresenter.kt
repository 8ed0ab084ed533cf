/*
 * Loads the goods recommended for an article and passes them to the attached view as
 * RecommendGoodsBean items, calling showLoading and hideLoading around the request. attachView
 * must be called first, because getGoodsList returns without making a request while no view is
 * set. Each request's subscription is collected in one CompositeSubscription, created on first
 * use.
 */
package com.cytevan.community.presenter

import com.cytevan.community.view.dialog.RecommendGoodsBean
import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import rx.functions.Func1
import rx.subscriptions.CompositeSubscription

class ArticleRecommendProductPresenter : ArticleRecommendProductProtocol.Presenter {

    private var view: ArticleRecommendProductProtocol.View? = null
    private var subscriptions: CompositeSubscription? = null

    override fun attachView(view: ArticleRecommendProductProtocol.View) {
        this.view = view
    }

    override fun getGoodsList(articleId: Int) {
        if (view == null) return
        // The result of CommunityDataSource.Factory.get() is cast to CommunityDataSource to reach
        // getArticleRecommendGoods.
        val observable = (CommunityDataSource.Factory.get() as CommunityDataSource)
                .getArticleRecommendGoods(articleId)
                .map(RecommendProductMapper)
        val subscription = observable.serviceSubscribeBy(
                onSubscribe = {
                    view?.showLoading()
                },
                onSuccess = {
                    view?.showGoodsList(it)
                },
                onFinal = {
                    view?.hideLoading()
                },
        )
        subscriptions = subscriptions ?: CompositeSubscription()
        subscriptions?.add(subscription)
    }

    /**
     * Stateless mapper. Missing ids, names and covers become empty strings, and the item id comes
     * from the first goods item. The price is salePrice, falling back to mallPrice, or null when
     * there is no price_info.
     */
    private object RecommendProductMapper : Func1<List<GoodsModel>, List<RecommendGoodsBean>> {
        override fun call(goods: List<GoodsModel>): List<RecommendGoodsBean> {
            return goods.map {
                RecommendGoodsBean(
                        it.goods_id ?: "",
                        it.preview?.name ?: "",
                        it.preview?.cover ?: "",
                        it.goods_items?.getOrNull(0)?.item_id ?: "",
                        it.price_info?.run {
                            salePrice ?: mallPrice
                        }
                )
            }
        }

    }
}
