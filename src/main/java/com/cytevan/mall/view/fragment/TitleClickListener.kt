/*
 * Handles a tab title click: it reports a tap hit for that tab, flags the fragment so the
 * following page-selected callback skips its swipe report, and collapses the scrollable layout.
 */
package com.cytevan.mall.view.fragment

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.fragment_single_sub_category.view.*

internal class TitleClickListener(private val view: View, private val fragment: SingleTabSubCategoryFragment): WrapTitleIndicator.OnTitleClickListener {
    override fun onTitleClick(index: Int) {
        val tabData = fragment.currentTabData()
        // Without tab data nothing is reported, the flag stays unset and the layout is not
        // collapsed.
        if (tabData.isNullOrEmpty()) return
        // 本次 tab 选中由用户点击产生，下一次 onPageSelected 不应再上报 hit
        fragment.suppressTabHit = true
        val model = tabData.getOrNull(index)
        model?.let {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页")
                    .pageParam(fragment.pageId)
                    .action("底部瀑布流组件_点击tab")
                    .actionParam("tab_id", it.id)
                    .build()
            )
        }
        // Collapses the header so the chosen tab's list is brought into view, even when the index
        // has no tab model.
        view.scrollableLayout.setExpanded(false)
    }

}
