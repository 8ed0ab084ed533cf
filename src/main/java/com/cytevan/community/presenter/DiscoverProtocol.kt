package com.cytevan.community.presenter

import com.cytevan.core.business_center.models.combine.CombineBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

/**
 * Contract between the discover screen and its presenter: the presenter loads four sections into
 * combineBeanList and calls onUpdateCombineComplete each time that list is rebuilt.
 */
class DiscoverProtocol {

    interface Presenter : BasePresenter {
        fun loadGroups()
        fun loadNewsPapers()
        fun loadBanners()
        fun loadAdSenseGroups()
        val combineBeanList: MutableList<CombineBean<Any>>
    }

    interface View : BaseView {
        fun onUpdateCombineComplete()
    }
}
