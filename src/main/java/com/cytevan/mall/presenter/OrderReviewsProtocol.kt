/*
 * Declares the contract for the order review screen. The presenter loads the order rating and the
 * goods awaiting review, posts either kind, and counts the unposted goods reviews. It also keeps
 * its state across a saved Bundle and handles photo results. The view gets the goods list, the
 * rating, single-item refreshes and a signal to move on.
 */
package com.cytevan.mall.presenter

import android.content.Intent
import android.os.Bundle
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.view.adapter.GoodsCommentBean
import com.cytevan.mall.view.adapter.OrderRatingBean

interface OrderReviewsProtocol {
    interface View : BaseView {
        fun notifyAdapterItem(position: Int)
        fun onGettingOrderReviewsGoods(data: List<GoodsCommentBean>)
        fun onGettingOrderRating(data: OrderRatingBean)
        fun showToNextView()
    }
    interface Presenter : BasePresenter {
        fun getNextPackageReview()
        fun postOrderRating()
        fun checkOrderRating(): Boolean
        fun getFirstUnPostGoodReviewPosition(): Int
        fun getUnPostGoodReviewCount(): Int
        fun getOrderRating()
        fun getOrderReviewsGoods()
        fun getOrderId(): String
        /**
         * Both take a nullable Bundle, like the Activity callbacks of the same names.
         */
        fun onSaveInstanceState(outState: Bundle?)
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
        /**
         * Uses the same parameters as Activity.onActivityResult, so the view can pass a result on
         * unchanged.
         */
        fun handlePhotoActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun exitPostOrderRating()
        /**
         * Takes the adapter position of the goods item and the position within its photos.
         */
        fun deletedImage(data: GoodsCommentBean, adapterPosition: Int, childPosition: Int)
        fun setCurrentAddPhotoAdapterItem(data: GoodsCommentBean)
        fun postGoodsReview(data: GoodsCommentBean)

        fun putGoodsReview(data: GoodsCommentBean)
    }

}
