/*
 * Defines the contract for an article detail screen: the presenter loads an article by integer ID
 * and changes praise and collect state by string ID, while the view gets the row models and goods
 * icon state.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class NewArticleDetailProtocol {
    interface View: BaseView {
        /**
         * The count and a flag for whether to show the icon are passed separately.
         */
        fun updateGoodsIcon(count:Int, show:Boolean)
        fun onLoadArticleSuccess(data: List<TypeViewModel>)
        fun onCollectSuccess()
    }

    interface Presenter: BasePresenter {
        fun loadData(articleId:Int)
        fun deletePraise(articleId: String)
        fun postPraise(articleId: String)
        fun getShareEntity(): ShareEntityModel?
        fun deleteCollect(articleId: String)
        fun postCollect(articleId: String)
    }

}
