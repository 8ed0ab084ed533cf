/*
 * Contract for the message screen: the view gets list updates, a load-complete signal and an
 * account-change refresh, while the presenter loads data and tracks view counts per flag.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class MessageProtocol {

    interface View : com.cytevan.core.business_center.mvp.BaseView {

        fun onMessageListChanged(list: List<TypeViewModel>)

        fun onLoadDataComplete()

        fun onUpdateViewByChangeAccount()
    }

    interface Presenter {
        fun loadData()

        fun updateAdapterViewCount(@MessagePresenter.MessageCountFlag flag: String, count: Int)

        fun getAdapterViewCount(@MessagePresenter.MessageCountFlag flag: String): Int

        fun checkAccountChange()

        fun loadMoreActivityNotice()

    }
}
