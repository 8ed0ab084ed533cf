/*
 * Contract between the goods review screen and GoodsReviewPresenter. The view requests pages
 * through loadGoodsReviews and reads the presenter-owned reviews list. The presenter reports
 * counts, satisfaction, success, not-found and completion back to the view.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.support.enums.Update
import com.cytevan.mall.model.pojo.GoodsReviewCountPojo
import com.cytevan.mall.view.adapter.GoodsReviewBean

interface GoodsReviewProtocol {

    interface View : BaseView {

        fun onDataNotFound()

        fun onLoadGoodsReviewsSuccess()

        fun onRefreshReviewCount(data: List<GoodsReviewCountPojo>)

        /**
         * show is true when the integer part of satisfaction reaches the presenter's minimum
         * percentage.
         */
        fun onRefreshSatisfaction(satisfaction: String, show: Boolean)

        fun onLoadFinally()

    }

    interface Presenter : BasePresenter {

        fun loadGoodsReviews(goodsId: String, type: String, update: Update)

        val reviews: MutableList<GoodsReviewBean>

    }

}
