/*
 * Loads collected articles page by page from CommunityDataSource and turns each into a list item
 * with toNewShopArticleBean. It keeps a running list and pushes the whole list to the view. A
 * first load (loadMore false) resets the offset and replaces the list, while a load-more appends.
 */
package com.cytevan.core.business_center.presenters

import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.model.bean.toNewShopArticleBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class ArticleCollectedPresenter(view: ArticleCollectedProtocol.View) : BasePresenterImpl<ArticleCollectedProtocol.View>(view), ArticleCollectedProtocol.Presenter {

    /**
     * Grows by 24 after each non-empty page, so requests go to 0, 24, 48. An empty page leaves it
     * unchanged, so the next load-more asks for the same offset again.
     */
    private var offset: Int = 0
    private val items: MutableList<TypeViewModel> = mutableListOf()

    override fun loadData(loadMore: Boolean) {
        if (!loadMore) {
            offset = 0
        }

        CommunityDataSource.get().getCollectedArticle(offset)
            .doOnNext {
                if (it.isNotEmpty()) {
                    offset += 24
                }
            }.map {
                it.map { article -> article.toNewShopArticleBean() }

            }
            .serviceSubscribeBy(
                onNext = {
                    if (!loadMore) {
                        items.clear()
                    }

                    items.addAll(it)
                    view.onLoadingListSuccess(items)
                },
                onError = { _, _ ->
                    if (!loadMore) {
                        view.onLoadingDataNotFound()
                    }
                },
                onComplete = {
                    view.finishLoading()
                })
    }

}
