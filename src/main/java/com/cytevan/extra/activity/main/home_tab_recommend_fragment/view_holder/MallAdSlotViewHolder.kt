/*
 * A mall-promotion ad-slot card that logs a page-hit event under the host page name. The event is
 * sent on each tap of the card or its title suffix, before the base class navigates.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.MallAdSlotBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class MallAdSlotViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : AdSlotViewHolder<MallAdSlotBean>(itemView, adapter) {

    override fun onClickItemAction() {
        super.onClickItemAction()
        // The event is sent only when an item is bound, and none of the item's fields are used.
        itemBindingData?.let {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(hostPageName).apply {
                action("商城推广-点击进入详情页")
            }.build())
        }
    }
}
