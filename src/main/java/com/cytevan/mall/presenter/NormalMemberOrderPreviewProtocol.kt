/*
 * Defines the contract between the member order preview screen and its presenter. The View
 * receives display-ready beans, the filtered payment methods, expiry tips and the created order
 * id. The Presenter exposes loading, ordering, share data and the activity-result hook that turns
 * payment results into success or failure.
 */
package com.cytevan.mall.presenter

import android.content.Intent
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.model.pojo.PaymentMethodPojo
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean
import com.cytevan.mall.view.adapter.viewholder.MemberRuleBean
import com.cytevan.mall.view.adapter.viewholder.ProfitBean

/**
 * Only groups the two interfaces.
 */
class NormalMemberOrderPreviewProtocol {
    interface View: BaseView {

        fun updateCouponView(data: List<NormalMemberCouponBean>)

        fun updateRuleView(rule: MemberRuleBean?)

        fun updateSimpleProfitView(data: List<ProfitBean>)

        fun updatePayMethodView(method: List<PaymentMethodPojo>)

        /**
         * Receives the id of the most recent order, which can be null.
         */
        fun postVipOrderSuccess(orderId: String?)

        fun showExpireTips(tip: String)
    }

    interface Presenter: BasePresenter {
        fun loadData()

        /**
         * Accepts null, meaning no method was chosen.
         */
        fun postVipOrder(method: PaymentMethodPojo?)

        fun getShareData(): ShareEntityModel?

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    }
}
