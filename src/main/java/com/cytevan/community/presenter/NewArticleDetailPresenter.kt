/*
 * Loads one article and sends praise and collect changes through CommunityDataSource. It adds each
 * subscription to the inherited compositeSubscription. The load caches the goods count and share
 * entity from the raw article before transforming it into rows for the view. Of the write calls,
 * only postCollect reports back to the view.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.model.transformer.ArticleTransformer
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy

class NewArticleDetailPresenter(view: NewArticleDetailProtocol.View ) :
        BasePresenterImpl<NewArticleDetailProtocol.View>(view), NewArticleDetailProtocol.Presenter {

    /**
     * Written in the load stream's doOnNext and read in its onNext, so it holds the count of the
     * latest loaded article.
     */
    private var goodsCount = 0
    private var shareEntityModel: ShareEntityModel? = null


    override fun getShareEntity(): ShareEntityModel? = shareEntityModel

    override fun postCollect(articleId: String) {
        val subscription = CommunityDataSource.get().postArticleCollect(articleId).serviceSubscribeBy(onSuccess = {
            view.onCollectSuccess()
        })
        // The safe call means the subscription is never added when compositeSubscription is null.
        compositeSubscription?.add(subscription)
    }

    override fun deleteCollect(articleId: String) {
        val subscription = CommunityDataSource.get().deleteArticleCollect(articleId).serviceSubscribeBy()
        compositeSubscription?.add(subscription)
    }

    override fun deletePraise(articleId: String) {
        val subscription = CommunityDataSource.get().deleteArticlePraise(articleId).serviceSubscribeBy()
        compositeSubscription?.add(subscription)

    }

    override fun loadData(articleId: Int) {

        val observable = CommunityDataSource.get().getArticle(articleId)
                .doOnNext {
                    // A null article or null count gives 0, which hides the icon.
                    goodsCount = it?.goodsCount ?: 0
                    shareEntityModel = it?.snsShareEntity
                }.map(ArticleTransformer())
        val subscription = observable.serviceSubscribeBy(onNext = { data ->
            view.onLoadArticleSuccess(data)
            view.updateGoodsIcon(goodsCount, goodsCount != 0)
        })
        compositeSubscription?.add(subscription)
    }

    override fun postPraise(articleId: String) {
        val subscription = CommunityDataSource.get().postArticlePraise(articleId).serviceSubscribeBy()
        compositeSubscription?.add(subscription)

    }
}
