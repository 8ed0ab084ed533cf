/*
 * Pairs the VIP course screen's contracts: the presenter's loadData ends by handing the view its
 * list through successLoadData.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class VipCourseListProtocol{
    interface View: BaseView {
        fun successLoadData(crousies:List<TypeViewModel>)
    }
    interface Presenter: BasePresenter {
        fun loadData()
    }
}
