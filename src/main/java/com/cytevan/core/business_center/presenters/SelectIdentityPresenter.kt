/*
 * Drives the first identity step. loadOptions gives the view the names from
 * IdentityHelper.originalIdentityInfo, with null names shown as empty strings. selectOption opens
 * SelectIdentityItemActivity for the chosen entry and then finishes the current screen. The
 * register flag read in initData is passed on unchanged, so initData must run before selectOption
 * or false is used.
 */
package com.cytevan.core.business_center.presenters

import android.app.Activity
import android.os.Bundle
import com.cytevan.core.business_center.activity.user.SelectIdentityItemActivity
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.IdentityHelper

class SelectIdentityPresenter(view: SelectIdentityProtocol.View) : BasePresenterImpl<SelectIdentityProtocol.View>(view), SelectIdentityProtocol.Presenter {

    private var isRegister = false

    override fun initData(intentExtras: Bundle?) {
        super.initData(intentExtras)
        // Both missing extras and a missing key give false.
        isRegister = intentExtras?.getBoolean("IDENTITY_IS_REGISTER") ?: false
    }

    override fun loadOptions() {
        val firstIdentities = IdentityHelper.originalIdentityInfo.map {
            it.name ?: ""
        }
        view.onLoadOptionsSuccess(firstIdentities)
    }

    override fun selectOption(position: Int) {
        val option = IdentityHelper.getIdentityOption(position)
        // If getIdentityOption returns null, the next screen still opens, with an empty item list
        // and an empty title and name.
        val secondIdentities = option?.items ?: listOf()
        val firstIdentity = option?.name ?: ""
        val firstTitle = option?.title ?: ""
        // Both this call and finish cast the context, so the presenter must be attached to an
        // Activity.
        SelectIdentityItemActivity.goActivity(
                context as Activity,
                firstTitle,
                firstIdentity,
                secondIdentities.toTypedArray(),
                isRegister
        )
        (context as Activity).finish()
    }
}
