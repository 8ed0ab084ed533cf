/*
 * Declares the voucher screen's contracts. The presenter loads available or unavailable vouchers
 * and keeps them, and the view gets each load's items, which phase it was and a result code.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface VouchersProtocol {
    interface View : BaseView {
        fun onLoadVoucherListComplete(list: List<TypeViewModel>,available: Boolean,result: Int)
    }

    interface Presenter : BasePresenter {
        fun loadVoucherList(isAvailable: Boolean)
        fun getVoucherList(): MutableList<TypeViewModel>
    }
}
