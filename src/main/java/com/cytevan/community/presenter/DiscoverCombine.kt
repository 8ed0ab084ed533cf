/*
 * Keeps the latest result of each discover section and turns whichever are present into tagged
 * CombineBean entries; the presenter sets or clears these fields and then rebuilds its list.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.model.view_model.community.CommunityGroupBean
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.combine.CombineBean

data class DiscoverCombine(
        var groups: List<CommunityGroupBean>? = null,
        var newPaper: NavigatorGroupModel? = null,
        var advertising: AdvertisingModel? = null,
        var adSenseGroups: AdSenseGroupModel? = null
) {

    /**
     * Order is fixed (groups, banner, news paper, ad sense) whatever order the fields were set in,
     * and null fields are skipped: with only advertising and adSenseGroups set the result is
     * BANNER_TAG then AD_SENSE_TAG, and with none set it is empty.
     */
    fun getConbines(): MutableList<CombineBean<Any>> {

        val list: MutableList<CombineBean<Any>>  = mutableListOf()

        list.clear()
        groups?.apply {
            list.add(CombineBean(DiscoverPresenter.GROUP_TAG,this))
        }
        advertising?.apply {
            list.add(CombineBean(DiscoverPresenter.BANNER_TAG,this))
        }
        newPaper?.apply {
            list.add(CombineBean(DiscoverPresenter.NEW_PAPER_TAG,this))
        }
        adSenseGroups?.apply {
            list.add(CombineBean(DiscoverPresenter.AD_SENSE_TAG,this))
        }

        return list
    }

}
