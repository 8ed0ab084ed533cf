/*
 * Declares empty View and Presenter contracts that only extend the base MVP interfaces.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class IndexDiscoverProtocol {
    interface View : BaseView

    interface Presenter : BasePresenter
}
