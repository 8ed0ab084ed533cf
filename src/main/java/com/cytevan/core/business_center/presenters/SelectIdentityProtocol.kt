/*
 * Links the first identity step to its presenter: the presenter loads the top-level identity names
 * for the view and then handles the selected list position.
 */
package com.cytevan.core.business_center.presenters

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class SelectIdentityProtocol {
    interface View : BaseView {
        fun onLoadOptionsSuccess(options: List<String>)
    }

    interface Presenter : BasePresenter {
        fun loadOptions()
        fun selectOption(position: Int)
    }
}
