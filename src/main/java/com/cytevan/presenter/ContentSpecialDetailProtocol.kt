/*
 * Defines the screen contract: the presenter loads a special by id and exposes its rows, keyword
 * and cover, and the view gets a numeric result when loading ends.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class ContentSpecialDetailProtocol {
    interface View : BaseView {
        fun onLoadDetailListComplete(result: Int)
    }

    interface Presenter : BasePresenter {
        fun getDataList(): List<TypeViewModel>
        fun getKeyword() : String
        fun getCover() : String
        fun loadContentSpecialDetail(id:String)
    }
}
