/*
 * View and presenter contract for coupons that adds nothing to the base MVP interfaces.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface CouponsProtocol {

    interface View : BaseView

    interface Presenter : BasePresenter
}
