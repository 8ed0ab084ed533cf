/*
 * Links the identity-item screen to its presenter: postOptions sends the two chosen identities,
 * and the view learns the outcome through the success or failure callback.
 */
package com.cytevan.core.business_center.presenters

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class SelectIdentityItemProtocol {
    interface View : BaseView {
        fun onPostOptionsSuccess()
        fun onPostOptionsFail()
    }

    interface Presenter : BasePresenter {
        fun postOptions(firstOption: String, secondOption: String)
    }
}
