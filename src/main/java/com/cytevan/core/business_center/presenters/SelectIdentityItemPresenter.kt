/*
 * Saves the user's chosen primary and secondary identity to the profile through
 * UserApi.putProfile. On success it stores the returned UserModel in the UserDataUtil singleton
 * and then tells the view. On error it tells the view first and then passes the call to the
 * handler's default error handling.
 */
package com.cytevan.core.business_center.presenters

import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.utils.UserDataUtil

class SelectIdentityItemPresenter(view: SelectIdentityItemProtocol.View) : BasePresenterImpl<SelectIdentityItemProtocol.View>(view), SelectIdentityItemProtocol.Presenter {

    override fun postOptions(firstOption: String, secondOption: String) {
        // The two keys are the request field names, and both are always sent even when an option
        // is an empty string.
        val parms = ArrayMap<String, String>()
        parms.put("primary_identity", firstOption)
        parms.put("secondary_identity", secondOption)
        UserApi.putProfile(context, parms, object : CallbackResponseHandler<UserModel>(UserModel::class.java) {
            override fun onError(statusCode: Int, errorMessage: String?): Boolean {
                view.onPostOptionsFail()
                // The view hears of the failure before the base handler runs, and the base
                // handler's boolean result is returned unchanged.
                return super.onError(statusCode, errorMessage)
            }

            override fun onJsonDataSuccess(user: UserModel) {
                // The user is cached before the view is notified, so code run from the success
                // callback already sees the updated user data.
                UserDataUtil.getInstance().setUserData(user)
                view.onPostOptionsSuccess()
            }

        })
    }
}
