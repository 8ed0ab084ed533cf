/*
 * Presenter for the coupons screen that adds nothing to the base presenter.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl

class CouponsPresenter : BasePresenterImpl<CouponsProtocol.View>, CouponsProtocol.Presenter{

    constructor(view: CouponsProtocol.View):super(view)
}
