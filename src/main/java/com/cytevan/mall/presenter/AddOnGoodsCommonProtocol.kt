/*
 * Pairs the add-on goods presenter's sale-rule request with the view callback that receives the
 * total amount and tip as strings.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface AddOnGoodsCommonProtocol {

    interface Presenter : BasePresenter {

        fun loadSaleRuleResult(autoSelectedVoucher: Boolean)

    }

    interface View : BaseView {

        fun onLoadSaleRuleResultSuccess(totalAmount: String, tip: String)

    }
}
