/*
 * Contract for recommended goods: the presenter receives its view through attachView, then
 * getGoodsList drives the view's loading and list callbacks.
 */
package com.cytevan.community.presenter

import android.content.Context
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class ArticleRecommendProductProtocol {

    interface View {
        fun getContext(): Context?
        fun showLoading()
        fun hideLoading()
        fun showGoodsList(data: List<TypeViewModel>)
    }

    interface Presenter {
        fun attachView(view: View)
        fun getGoodsList(articleId: Int)
    }
}
