/*
 * Defines the contract between the home tab screen and its presenter. The presenter loads tabs,
 * the ad popup and gift state, and calls back into the view to render them.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.pojo.slot.HNavViewModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface HomeTabProtocol {
    interface View : BaseView {
        /**
         * Called with a tab list that differs from the one already shown, including on the first
         * load.
         */
        fun initTitleIndicator(navigators: List<HNavViewModel>)
        fun showFollowRedPoint()
        fun hideFollowRedPoint()
        fun onLoadingHomePopAdSuccess(advertisingModel: AdvertisingModel)

        /**
         * showClose controls whether the gift popup offers a close button.
         */
        fun showNewUserGift(showClose: Boolean)
        fun hideNewUserGift()

        fun showVipIntroduceGift()
        fun hideVipIntroduceGift()

        /**
         * Called instead of initTitleIndicator when a reload yields the same tabs.
         */
        fun refreshAllFragments()
    }

    interface Presenter : BasePresenter {
        fun loadHomeTab()
        fun getHomeTabIndex(): Int
        val navigators: List<HNavViewModel>
        fun checkFollowMsgCount()
        fun loadHomePopAd()

        fun isShowMallDirectly(): Boolean

        fun loadUserExtraAttribute()

        fun enableShowNewUserGift(): Boolean

        fun enableShowNewUserGiftClose(): Boolean

        fun enableShowVipIntroduceGift(): Boolean
    }
}
