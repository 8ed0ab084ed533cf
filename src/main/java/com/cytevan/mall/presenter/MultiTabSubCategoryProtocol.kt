/*
 * Contract for the sub-category tab page: the presenter loads navigation for a resource slot id
 * and hands the tabs to onLoadingNavSuccess.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface MultiTabSubCategoryProtocol{

    interface Presenter:BasePresenter{

        fun loadNav(resourceSlotId:String)
    }

    interface View:BaseView{

        fun onLoadingNavSuccess(tabData:List<ResourceTabBean>)

    }
}
