/*
 * Loads a goods item's reviews from GoodsRepository page by page and feeds them to the view. Each
 * call to loadGoodsReviews either refreshes or appends the next page. A refresh (Update.Top)
 * resets the paging offset, clears the shared reviews list and also pushes the review counts and
 * the satisfaction value. toReviewBeans maps each GoodsReviewPojo to a GoodsReviewBean and adds it
 * to reviews, which the view reads after onLoadGoodsReviewsSuccess.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.enums.Update
import com.cytevan.mall.Config
import com.cytevan.mall.model.pojo.GoodsReviewPojo
import com.cytevan.mall.model.repository.GoodsRepository
import com.cytevan.mall.view.adapter.GoodsReviewBean

class GoodsReviewPresenter(view: GoodsReviewProtocol.View) : BasePresenterImpl<GoodsReviewProtocol.View>(view), GoodsReviewProtocol.Presenter {

    private val repository: GoodsRepository = GoodsRepository.create(context)
    /**
     * Paging offset sent with each request. It is reset to 0 on refresh and advanced by 24 only
     * when a page comes back non-empty, so an empty or failed page leaves it unchanged.
     */
    private var offset: Int = 0
    override val reviews: MutableList<GoodsReviewBean> = mutableListOf()

    override fun loadGoodsReviews(goodsId: String, type: String, update: Update) {
        if (update == Update.Top) {
            offset = 0
        }

        val observable = repository
                .getGoodsReviews(goodsId, type, offset)
                .doOnNext {
                    if (!it.reviews.isNullOrEmpty()) {
                        offset += 24
                    }
                }

        compositeSubscription?.add(observable.serviceSubscribeBy(
                onNext = {
                    if (update == Update.Top) {
                        reviews.clear()
                        it.counts?.let {
                            view.onRefreshReviewCount(it)
                        }
                        var satisfaction = it.satisfaction ?: ""
                        // only the integer part is compared with the threshold
                        if (satisfaction.indexOf('.') > 0) {
                            satisfaction = satisfaction.substring(0, satisfaction.indexOf('.'))
                        }
                        val percent = satisfaction.toFloatOrNull()
                        // The view gets the untruncated string. The flag is true only when the
                        // parsed integer part is at least Config.MIN_COMMENT_PERCENT.
                        view.onRefreshSatisfaction(it.satisfaction
                                ?: "", percent != null && percent - Config.MIN_COMMENT_PERCENT >= 0)
                    }

                    if (it.reviews.isNullOrEmpty()) {
                        // An empty page reports not-found only on refresh. On load-more it changes
                        // nothing and just reaches onLoadFinally.
                        if (update == Update.Top) {
                            view.onDataNotFound()
                        }
                    } else {
                        reviews.addAll(toReviewBeans(it.reviews))
                        view.onLoadGoodsReviewsSuccess()
                    }
                },
                onError = { _, _ ->
                    if (update == Update.Top) {
                        // An error during load-more reports nothing here, so the reviews already
                        // shown stay in place.
                        view.onDataNotFound()
                    }
                },
                onFinally = {
                    view.onLoadFinally()
                }
        ))

    }

    /**
     * A null list maps to an empty list. Within each review, null fields become empty strings or
     * an empty image list, while rating and reviewTime are copied as they are.
     */
    private fun toReviewBeans(list: List<GoodsReviewPojo>?): List<GoodsReviewBean> {
        return list?.map {
            GoodsReviewBean().apply {
                goodsId = it.id ?: ""
                userName = it.user?.user_name?.toString() ?: ""
                avatar = it.user?.avatar ?: ""
                headwearMark = it.user?.hanging_mark ?: ""
                vipLevel = it.user?.vip_level ?: ""
                this.recommendedMark = it.recommended_mark ?: ""
                rating = it.rating
                content = it.content.toString()
                type = it.type ?: ""
                reviewTime = it.review_time
                images = it.images ?: mutableListOf()
                reply = it.reply?.content ?: ""
            }
        } ?: mutableListOf()
    }
}
